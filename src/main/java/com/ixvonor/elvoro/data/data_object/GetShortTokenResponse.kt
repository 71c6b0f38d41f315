package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * shortToken may still be null despite its empty-string default.
 */
data class GetShortTokenResponse(
  @c("ShortToken")
  val shortToken: String? = "",
)
