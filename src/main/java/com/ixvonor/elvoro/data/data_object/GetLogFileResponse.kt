package com.ixvonor.elvoro.data.data_object

import m8.c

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
