/*
 * Gson request body sending nullable account id and token, one promote code string, and a mutable
 * UTM object that defaults to null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class RedeemPromoteCodeRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("PromoteCode") val promoteCodes: String,
    @SerializedName("Utm") var utm: ApiUtmObject? = null
)
