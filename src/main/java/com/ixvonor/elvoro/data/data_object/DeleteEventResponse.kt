/*
 * Wraps the Success field of a delete-event reply, which is held as a string rather than a
 * boolean.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DeleteEventResponse(
    @SerializedName("Success")
    val success: String = ""
)
