/*
 * Wraps the event list, which stays null when the Events key is missing.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName
import com.ixvonor.elvoro.data.data_object.EventsItem

data class EventFavorites(
	@SerializedName("Events") val events: List<EventsItem>?,
)
