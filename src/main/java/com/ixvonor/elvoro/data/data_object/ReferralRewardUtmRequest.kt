package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * All fields are mutable and default to null, so it can be built empty and filled in later.
 */
data class ReferralRewardUtmRequest(
    @c("AccountId")
    var accountId: String? = null,
    @c("CognitoToken")
    var cognitoToken: String? = null,
    @c("Utm")
    var utm: ReferralRewardUtmObject? = null,
)
