package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2
import com.google.gson.JsonObject as m

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class ShowMoreFeedback(
    @c_2("Subject")
    val subject: String = "",

    @c_2("Value")
    val value: String = "",

    @c_2("Options")
    val options: List<String> = emptyList(),

    @c_2("Metadata")
    val metadata: m = m()
)
