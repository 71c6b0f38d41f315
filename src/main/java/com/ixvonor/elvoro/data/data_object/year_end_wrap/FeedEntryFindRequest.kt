package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName

// 用途：用來打 FeedEntry/Find 拿 Content
data class FeedEntryFindRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("Type") val type: String
)
