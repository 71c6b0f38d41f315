/*
 * Gson request body for prepaid activation, carrying the account ID, the Cognito token and a
 * nullable Preview flag.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PrepaidActivateRequest(
    @SerializedName("AccountId")
    val accountId: String?, // 帳號ID

    @SerializedName("CognitoToken")
    val cognitoToken: String?,

    @SerializedName("Preview")
    val preview: Boolean?
)
