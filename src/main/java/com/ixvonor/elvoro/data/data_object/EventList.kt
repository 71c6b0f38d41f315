/*
 * Gson model pairing event type data with an optional list of events.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class EventList(

    @SerializedName("EventTypes")
    val eventTypes: EventTypesItem?,

    @SerializedName("Events")
    val events: List<EventsItem>?
)
