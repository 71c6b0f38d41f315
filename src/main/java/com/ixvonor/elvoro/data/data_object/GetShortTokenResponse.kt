package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * shortToken may still be null despite its empty-string default.
 */
data class GetShortTokenResponse(
  @c("ShortToken")
  val shortToken: String? = "",
)
