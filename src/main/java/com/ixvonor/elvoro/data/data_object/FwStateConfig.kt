/*
 * Holds a Gson-mapped remote configuration: force-upgrade versions for the app and, per device
 * variant, for firmware and lib; firmware upgrade delay times; a Zendesk category ID; a
 * maintenance version; and country and language lists. Each field is read-only and bound to one
 * snake_case JSON key through @SerializedName.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Versions and delay times are kept as strings, so callers must compare or convert them
 * themselves. A Kotlin-built instance defaults each delay to "0", the version and ID fields to
 * empty, and each list to a new empty ArrayList.
 */
data class FwStateConfig(
    @SerializedName("firmware_force_upgrade_version_v2")
    val fwForceUpgradeVersF2: String = "",
    @SerializedName("firmware_force_upgrade_version_minicam")
    val fwForceUpgradeVersMini: String = "",
    @SerializedName("firmware_force_upgrade_version_fb0025")
    val fwForceUpgradeVersF25: String = "",

    // ---- app ----
    @SerializedName("app_force_upgrade_version")
    val appForceUpgradeVersion: String = "",

    // ---- lib ----
    @SerializedName("lib_force_upgrade_version_v2")
    val libForceUpgradeVersionV2: String = "",
    @SerializedName("lib_force_upgrade_version_minicam")
    val libForceUpgradeVersMini: String = "",
    @SerializedName("lib_force_upgrade_version_fb0025")
    val libForceUpgradeVersF25: String = "",

    // ---- firmware ----
    @SerializedName("firmware_force_upgrade_delay_time_mini")
    val fwForceUpgradeDelayTimeMini: String = "0",
    @SerializedName("firmware_force_upgrade_delay_time_v2")
    val fwForceUpgradeDelayTimeF2: String = "0",
    @SerializedName("firmware_force_upgrade_delay_time_fb0025")
    val fwForceUpgradeDelayTimeF25: String = "0",

    // ---- zendesk ----
    @SerializedName("zendesk_category_id")
    val zendeskCategoryId: String = "",

    // ---- maintenance notice ----
    @SerializedName("maintenance_version_app_v3")
    val maintenanceVersionAppV3: String = "",

    // ---- force upgrade ----
    @SerializedName("firmware_force_upgrade_country_list")
    val firmwareForceUpgradeCountryList: List<String> = ArrayList(),

    // ---- tc ----
    @SerializedName("tc_country_list")
    val tcCountryList: List<String> = ArrayList(),

    @SerializedName("ada_chat_bot_language_list") val adaChatBotList: List<String> = ArrayList()
)
