package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2
import com.google.gson.JsonObject as m

/**
 * Default arguments are evaluated per construction, so instances never share one metadata object.
 */
data class MessageAttributes(

    @field:c_2("Subject")
    val subject: String = "",

    @field:c_2("Metadata")
    val metadata: m = m()
)
