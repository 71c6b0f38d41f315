package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Message and code default to empty strings when not passed to the constructor.
 */
@StabilityInferred(parameters = 1)
data class ActivePushResponse(
    @c("Message")
    val message: String = "",
    @c("Code")
    val code: String = "",
)
