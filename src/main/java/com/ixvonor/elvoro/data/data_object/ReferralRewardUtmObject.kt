/*
 * Gson model of source, medium and campaign UTM tags, each nullable, mutable and null by default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class ReferralRewardUtmObject(
    @SerializedName("UtmSource") var utmSource: String? = null,
    @SerializedName("UtmMedium") var utmMedium: String? = null,
    @SerializedName("UtmCampaign") var utmCampaign: String? = null
)
