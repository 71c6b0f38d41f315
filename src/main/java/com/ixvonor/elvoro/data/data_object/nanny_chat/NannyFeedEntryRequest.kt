/*
 * Request body naming a feed by id, plus nullable account, token and session fields.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so every argument must be supplied.
 */
data class NannyFeedEntryRequest(

    @field:SerializedName("AccountId")
    val accountId: String?,

    @field:SerializedName("CognitoToken")
    val cognitoToken: String?,

    @field:SerializedName("FeedId")
    val feedId: String,

    @field:SerializedName("SessionId")
    val sessionId: String?
)
