package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are nullable with no defaults, so a null events differs from an empty list.
 */
data class EventList(

    @c("EventTypes")
    val eventTypes: EventTypesItem?,

    @c("Events")
    val events: List<EventsItem>?
)
