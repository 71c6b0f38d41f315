/*
 * Maps the ShortToken JSON key to a value that defaults to empty but may be null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class GetShortTokenResponse(
  @SerializedName("ShortToken")
  val shortToken: String? = "",
)
