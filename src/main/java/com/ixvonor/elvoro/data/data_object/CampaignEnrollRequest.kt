/*
 * Request body enrolling an account in a named campaign; the account ID and token may be null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class CampaignEnrollRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("CampaignName") val campaignName: String,
)
