/*
 * Builds a JSON object with at most two members, propertyName and propertyValue, from a tracking
 * event property whenever Gson serializes that type through this adapter.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * GSON serializer for tracking event property.
 */
class SelfServiceEventPropertyAdapter : JsonSerializer<SelfServiceTrackingEventProperty> {
    override fun serialize(
        src: SelfServiceTrackingEventProperty?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val result = JsonObject()
        // A fresh default Gson converts the value, so adapters registered on the calling Gson do
        // not apply to it.
        val gson = Gson()

        // A null source yields an empty object; an empty name or null value is left out, e.g. name
        // "plan" with a null value gives {"propertyName":"plan"}.
        src?.let {
            // serialize property name
            if (it.propertyNameValue.isNotEmpty())
                result.addProperty("propertyName", it.propertyNameValue)

            // serialize property value
            if (it.propertyValueValue != null)
                // toJsonTree keeps the value's structure, so a list becomes a JSON array.
                result.add("propertyValue", gson.toJsonTree(it.propertyValueValue))
        }

        return result
    }
}
