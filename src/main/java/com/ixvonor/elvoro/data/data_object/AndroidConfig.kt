package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every field but apkDownLoadLink has a non-null default: empty strings, empty lists, and "0" for
 * the three delay times. Those delays are held as text and must be parsed before use. Version
 * fields come in per-model sets: F2, Mini and F25.
 */
data class AndroidConfig (
    @c("firmware_force_upgrade_version_v2")
    val fwForceUpgradeVersF2 : String = "",
    @c("firmware_force_upgrade_version_minicam")
    val fwForceUpgradeVersMini : String = "",
    @c("firmware_force_upgrade_version_fb0025")
    val fwForceUpgradeVersF25 : String = "",
    @c("android_available_version")
    val appAvailableVersion : String = "",
    @c("android_apk_download_link")
    val apkDownLoadLink : String? = null,
    @c("lib_force_upgrade_version_v2")
    val libForceUpgradeVersionV2 : String = "",
    @c("lib_force_upgrade_version_minicam")
    val libForceUpgradeVersMini : String = "",
    @c("lib_force_upgrade_version_fb0025")
    val libForceUpgradeVersF25 : String = "",
    @c("firmware_force_upgrade_delay_time_mini")
    val fwForceUpgradeDelayTimeMini : String="0",
    @c("firmware_force_upgrade_delay_time_v2")
    val fwForceUpgradeDelayTimeF2 : String="0",
    @c("firmware_force_upgrade_delay_time_fb0025")
    val fwForceUpgradeDelayTimeF25 : String="0",
    @c("zendesk_category_id")
    val zendeskCategoryId : String = "",
    @c("maintenance_version_app_v3")
    val maintenanceVersionAppV3: String = "",
    @c("firmware_force_upgrade_country_list")
    val firmwareForceUpgradeCountryList: List<String> = arrayListOf(),
    @c("tc_country_list")
    val tcCountryList: List<String> = arrayListOf(),
    @c("ada_chat_bot_language_list")
    val adaChatBotList: List<String> = arrayListOf(),
    @c("faas_expansion_country_list")
    val faasExpansionCountryList: List<String> = listOf(),
)
