package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to empty strings, giving a no-argument constructor.
 */
data class SoundListItem(
    @c("PresignedUrl")
    val presignedUrl: String = "",
    @c("CallType")
    val callType: String = ""
)
