package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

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
