/*
 * Holds an upload Url and its LastUpdateTime from JSON, which default to empty and 0L.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SnackCallUploadUrlResponse(
    @SerializedName("Url")
    val url: String = "",
    @SerializedName("LastUpdateTime")
    val lastUpdateTime: Long = 0L,
)
