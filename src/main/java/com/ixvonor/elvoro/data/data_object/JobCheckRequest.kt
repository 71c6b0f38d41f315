/*
 * Gson serializes this request with AccountId, CognitoToken and a non-null JobIds list, which may
 * still be empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class JobCheckRequest(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("JobIds")
    val jobIds: List<String>
)
