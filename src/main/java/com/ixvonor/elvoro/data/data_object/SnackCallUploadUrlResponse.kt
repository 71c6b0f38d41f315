package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * lastUpdateTime is 0L and url is empty unless given.
 */
data class SnackCallUploadUrlResponse(
    @c("Url")
    val url: String = "",
    @c("LastUpdateTime")
    val lastUpdateTime: Long = 0L,
)
