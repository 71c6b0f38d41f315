/*
 * Gson writes these fields under AccountId, CognitoToken and Events, and events defaults to null
 * when it is not given.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class MultipleDeleteRequest(
    @SerializedName("AccountId")
    val accountId: String?,
    @SerializedName("CognitoToken")
    val cognitoToken: String?,
    @SerializedName("Events")
    val events: List<DeleteEventDict>? = null
)
