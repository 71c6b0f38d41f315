package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Announcement is nullable; the empty default applies only when the argument is omitted.
 */
data class RedDotResponse(
    @c("Announcement") val announcement: String? = ""
)
