/*
 * Gson maps the capitalized JSON keys of a chat feedback payload onto this value type.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * Every field has a default, so absent keys stay empty.
 */
data class ShowMoreFeedback(
    @SerializedName("Subject")
    val subject: String = "",

    @SerializedName("Value")
    val value: String = "",

    @SerializedName("Options")
    val options: List<String> = emptyList(),

    @SerializedName("Metadata")
    val metadata: JsonObject = JsonObject()
)
