package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 *  使用者目前的方案及服務的狀態
 */
data class BeUserLicense(
    @c("AccountServiceStatus")
    val accountServiceStatus: String? = "",

    @c("ActiveFeatureSets")
    val activeFeatureSets: List<String> = ArrayList(),

    @c("AvailableFeatureSets")
    val availableFeatureSets: List<String> = ArrayList(),

    @c("License")
    val license: V5License? = null,

    @c("OfferMetadata")
    val offerMetaData: List<OfferMetaData> = ArrayList(),

    @c("AvailableOfferCode")
    val availableOfferCode: List<String>? = null,

    @c("Permission")
    val permission: List<BeUserPermission> = ArrayList()

)
