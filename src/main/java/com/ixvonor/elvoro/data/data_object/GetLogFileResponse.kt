package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * id and url are nullable with no default, so callers must check them.
 */
data class GetLogFileResponse(
  @c("ExpiredTime")
  val expiredTime: Int = 0,
  @c("Id")
  val id: String?,
  @c("Url")
  val url: String?,
)
