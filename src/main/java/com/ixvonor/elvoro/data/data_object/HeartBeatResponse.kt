/*
 * Maps the Heartbeat, Metadata and VirtualOn keys of a heartbeat reply, each defaulting to zero or
 * to an empty string.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class HeartBeatResponse(
  @SerializedName("Heartbeat")
  val heartBeat: Int = 0,
  @SerializedName("Metadata")
  val metaData: String = "",
  @SerializedName("VirtualOn")
  val virtualOn: Int = 0,
)
