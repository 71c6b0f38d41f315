package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Announcement is nullable; the empty default applies only when the argument is omitted.
 */
data class RedDotResponse(
    @c("Announcement") val announcement: String? = ""
)
