/*
 * Gson-mapped reply holding a recording upload URL and its last-update time.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class UserRecordingUploadUrlResponse(

	@SerializedName("Url")
    val url: String = "",

	@SerializedName("LastUpdateTime")
    val lastUpdateTime: Long = 0
)
