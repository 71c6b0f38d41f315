/*
 * One announcement's id and red-dot value; redDot is mutable and defaults to null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AnnouncementsItem(
    @SerializedName("Id")
    val id: String = "",

    @SerializedName("RedDot")
    var redDot: String? = null
)
