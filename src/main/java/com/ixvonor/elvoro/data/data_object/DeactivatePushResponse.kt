/*
 * Maps the Message and Code keys of a push-deactivation reply to strings, each defaulting to
 * empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DeactivatePushResponse(
    @SerializedName("Message")
    val message: String = "",

    @SerializedName("Code")
    val code: String = ""
)
