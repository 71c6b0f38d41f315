package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 *  使用者目前的方案及服務的狀態
 */
data class BeUserLicense(
    @SerializedName("AccountServiceStatus")
    val accountServiceStatus: String? = "",

    @SerializedName("ActiveFeatureSets")
    val activeFeatureSets: List<String> = ArrayList(),

    @SerializedName("AvailableFeatureSets")
    val availableFeatureSets: List<String> = ArrayList(),

    @SerializedName("License")
    val license: V5License? = null,

    @SerializedName("OfferMetadata")
    val offerMetaData: List<OfferMetaData> = ArrayList(),

    @SerializedName("AvailableOfferCode")
    val availableOfferCode: List<String>? = null,

    @SerializedName("Permission")
    val permission: List<BeUserPermission> = ArrayList()

)
