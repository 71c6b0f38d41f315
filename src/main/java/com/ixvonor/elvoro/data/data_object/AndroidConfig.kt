/*
 * Holds remote app configuration read from JSON through Gson, with each SerializedName key mapped
 * onto a Kotlin property. It covers forced firmware and library upgrade versions and delay times
 * for each device family, the available app version and its download link, a help-centre category
 * id, a maintenance version and several country or language lists.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default: empty strings for versions and ids, "0" for the delay times, and
 * empty lists for the lists. The download link is the only nullable field and defaults to null.
 */
data class AndroidConfig (
    @SerializedName("firmware_force_upgrade_version_v2")
    val fwForceUpgradeVersF2 : String = "",
    @SerializedName("firmware_force_upgrade_version_minicam")
    val fwForceUpgradeVersMini : String = "",
    @SerializedName("firmware_force_upgrade_version_fb0025")
    val fwForceUpgradeVersF25 : String = "",
    @SerializedName("android_available_version")
    val appAvailableVersion : String = "",
    @SerializedName("android_apk_download_link")
    val apkDownLoadLink : String? = null,
    @SerializedName("lib_force_upgrade_version_v2")
    val libForceUpgradeVersionV2 : String = "",
    @SerializedName("lib_force_upgrade_version_minicam")
    val libForceUpgradeVersMini : String = "",
    @SerializedName("lib_force_upgrade_version_fb0025")
    val libForceUpgradeVersF25 : String = "",
    @SerializedName("firmware_force_upgrade_delay_time_mini")
    val fwForceUpgradeDelayTimeMini : String="0",
    @SerializedName("firmware_force_upgrade_delay_time_v2")
    val fwForceUpgradeDelayTimeF2 : String="0",
    @SerializedName("firmware_force_upgrade_delay_time_fb0025")
    val fwForceUpgradeDelayTimeF25 : String="0",
    @SerializedName("zendesk_category_id")
    val zendeskCategoryId : String = "",
    @SerializedName("maintenance_version_app_v3")
    val maintenanceVersionAppV3: String = "",
    @SerializedName("firmware_force_upgrade_country_list")
    val firmwareForceUpgradeCountryList: List<String> = arrayListOf(),
    @SerializedName("tc_country_list")
    val tcCountryList: List<String> = arrayListOf(),
    @SerializedName("ada_chat_bot_language_list")
    val adaChatBotList: List<String> = arrayListOf(),
    @SerializedName("faas_expansion_country_list")
    val faasExpansionCountryList: List<String> = listOf(),
)
