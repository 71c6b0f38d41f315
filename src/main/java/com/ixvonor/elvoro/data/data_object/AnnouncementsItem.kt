package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * redDot is mutable, so it can change after construction. id defaults to empty.
 */
data class AnnouncementsItem(
    @c("Id")
    val id: String = "",

    @c("RedDot")
    var redDot: String? = null
)
