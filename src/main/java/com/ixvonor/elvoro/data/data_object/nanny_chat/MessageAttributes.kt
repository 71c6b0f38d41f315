/*
 * Gson-mapped message attributes: a subject string plus a free-form JSON object of metadata.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * Metadata defaults to a new empty JsonObject.
 */
data class MessageAttributes(

    @field:SerializedName("Subject")
    val subject: String = "",

    @field:SerializedName("Metadata")
    val metadata: JsonObject = JsonObject()
)
