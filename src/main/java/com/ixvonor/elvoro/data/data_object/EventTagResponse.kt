package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * result defaults to false, so EventTagResponse() reports false unless a value is supplied.
 */
data class EventTagResponse(
    @c("Result")
    val result: Boolean = false
)
