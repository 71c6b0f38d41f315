package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Each field defaults to an empty string when constructed without it.
 */
data class GetDeviceInfoResponse(
  @c("TimeZone")
  val timeZone: String = "",
  @c("AccountId")
  val accountId: String = "",
  @c("LocalTime")
  val localTime: String = "",
)
