package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * events defaults to null, not an empty list. accountId and cognitoToken must be passed.
 */
data class MultipleDeleteRequest(
    @c("AccountId")
    val accountId: String?,
    @c("CognitoToken")
    val cognitoToken: String?,
    @c("Events")
    val events: List<DeleteEventDict>? = null
)
