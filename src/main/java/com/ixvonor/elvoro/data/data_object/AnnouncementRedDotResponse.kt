package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * announcements may be null, which callers must handle apart from an empty list.
 */
data class AnnouncementRedDotResponse(
    @c("Announcements")
    val announcements: List<AnnouncementsItem>?
)
