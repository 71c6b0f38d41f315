/*
 * Request body carrying a nullable account id and Cognito token as JSON.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class VerifyStripe3DSRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
)
