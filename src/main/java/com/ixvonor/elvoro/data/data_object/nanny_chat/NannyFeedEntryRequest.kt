package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * feedId is the only non-null field; the other three accept null.
 */
data class NannyFeedEntryRequest(

    @field:c_2("AccountId")
    val accountId: String?,

    @field:c_2("CognitoToken")
    val cognitoToken: String?,

    @field:c_2("FeedId")
    val feedId: String,

    @field:c_2("SessionId")
    val sessionId: String?
)
