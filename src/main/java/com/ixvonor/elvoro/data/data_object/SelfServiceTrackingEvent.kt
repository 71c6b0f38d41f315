/*
 * Holds a tracking event as read by Gson: a name, a property map, a list of people properties and
 * a timer key. Each private field is exposed through a read-only ...Value getter that
 * SelfServiceTrackingEventAdapter uses.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

data class SelfServiceTrackingEvent(
    @JsonKey("eventName")
    private val eventName: String = "",
    @JsonKey("eventProperties")
    private val eventProperties: HashMap<String, Any?> = hashMapOf(),
    @JsonKey("peopleProperties")
    private val peopleProperties: List<SelfServiceTrackingEventProperty> = mutableListOf(),
    @JsonKey("timerKey")
    private val timerKey: String = "",
) {
    val eventNameValue: String
        get() = eventName
    val eventPropertiesValue: HashMap<String, Any?>
        get() = eventProperties
    val peoplePropertiesValue: List<SelfServiceTrackingEventProperty>
        get() = peopleProperties
    val timerKeyValue: String
        get() = timerKey
}
