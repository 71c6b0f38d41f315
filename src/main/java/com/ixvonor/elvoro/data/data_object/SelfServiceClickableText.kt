package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * content is var and clickAction mutable, so instances can be edited in place.
 */
data class SelfServiceClickableText(
    @c("content")
    var content: String = "",
    @c("clickAction")
    val clickAction: MutableList<SelfServiceViewAction> = mutableListOf()
) {
    val contentValue: String
        get() = content
}
