package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Numeric fields default to 0 and metaData to an empty string.
 */
data class HeartBeatResponse(
  @c("Heartbeat")
  val heartBeat: Int = 0,
  @c("Metadata")
  val metaData: String = "",
  @c("VirtualOn")
  val virtualOn: Int = 0,
)
