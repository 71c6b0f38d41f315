/*
 * Turns a SelfServiceTrackingEvent into a JSON object and drops every empty value. The name and
 * timer key are written as plain strings. The property map and the people property list are first
 * turned into JSON text by a plain Gson and stored as string values, so a reader must parse them a
 * second time.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SelfServiceTrackingEventAdapter :
    JsonSerializer<SelfServiceTrackingEvent?> {

    /**
     * Serializes SelfServiceTrackingEvent, leaving out empty values; the properties are written as JSON strings.
     */
    override fun serialize(
        root: SelfServiceTrackingEvent?,
        typeOfT: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null event skips every check and yields an empty object {}.
        val jsonObject = JsonObject()
        val delegateObject = Gson()
        if (root != null) {
            if (root.eventNameValue.isNotEmpty()) {
                jsonObject.addProperty("eventName", root.eventNameValue)
            }
            if (root.eventPropertiesValue.isNotEmpty()) {
                // A map {"plan":"pro"} becomes "eventProperties": "{\"plan\":\"pro\"}", a quoted
                // string rather than a nested object.
                jsonObject.addProperty("eventProperties", delegateObject.toJson(root.eventPropertiesValue))
            }
            if (root.peoplePropertiesValue.isNotEmpty()) {
                // Each list element is serialized by reflection, so it carries the keys
                // "propertyName" and "propertyValue".
                jsonObject.addProperty("peopleProperties", delegateObject.toJson(root.peoplePropertiesValue))
            }
            if (root.timerKeyValue.isNotEmpty()) {
                jsonObject.addProperty("timerKey", root.timerKeyValue)
            }
        }
        return jsonObject
    }
}
