/*
 * Gson request body that sends an account id, a token and a nested UTM object, each under its
 * PascalCase JSON key.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var defaulting to null, so an instance can be built empty and filled
 * in later.
 */
data class ReferralRewardUtmRequest(
    @SerializedName("AccountId")
    var accountId: String? = null,
    @SerializedName("CognitoToken")
    var cognitoToken: String? = null,
    @SerializedName("Utm")
    var utm: ReferralRewardUtmObject? = null,
)
