package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is mutable and nullable, so each can be filled later.
 */
data class ReferralRewardUtmObject(
    @c("UtmSource") var utmSource: String? = null,
    @c("UtmMedium") var utmMedium: String? = null,
    @c("UtmCampaign") var utmCampaign: String? = null
)
