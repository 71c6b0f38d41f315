package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * content is var and clickAction mutable, so instances can be edited in place.
 */
data class SelfServiceClickableText(
    @c("content")
    var content: String = "",
    @c("clickAction")
    val clickAction: MutableList<SelfServiceViewAction> = mutableListOf()
)
