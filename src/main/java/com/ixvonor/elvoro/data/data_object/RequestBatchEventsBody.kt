/*
 * Request body carrying event ids with an account id and token, each field nullable and sent under
 * a capitalized key.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class RequestBatchEventsBody (
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("EventIds") val eventIds: List<Long>?
)
