/*
 * Gson model with one Result flag, false when the key is absent.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class EventTagResponse(
    @SerializedName("Result")
    val result: Boolean = false
)
