/*
 * Gson response listing announcements; the list itself is nullable.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AnnouncementRedDotResponse(
    @SerializedName("Announcements")
    val announcements: List<AnnouncementsItem>?
)
