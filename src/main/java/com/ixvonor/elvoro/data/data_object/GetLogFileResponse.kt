/*
 * Maps a log file reply to an expiry value and to an Id and a Url, which may be null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class GetLogFileResponse(
  @SerializedName("ExpiredTime")
  val expiredTime: Int = 0,
  @SerializedName("Id")
  val id: String?,
  @SerializedName("Url")
  val url: String?,
)
