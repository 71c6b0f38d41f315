/*
 * Maps the TimeZone, AccountId and LocalTime keys of a device info reply to strings that default
 * to empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class GetDeviceInfoResponse(
  @SerializedName("TimeZone")
  val timeZone: String = "",
  @SerializedName("AccountId")
  val accountId: String = "",
  @SerializedName("LocalTime")
  val localTime: String = "",
)
