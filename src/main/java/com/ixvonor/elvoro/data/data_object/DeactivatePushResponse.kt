package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Message and Code are both Strings defaulting to "", so empty means unset.
 */
data class DeactivatePushResponse(
    @c("Message")
    val message: String = "",

    @c("Code")
    val code: String = ""
)
