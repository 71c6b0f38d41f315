/*
 * Serializes a SelfServiceViewAction to a JsonObject, writing each field only when it is set: a
 * non-empty string, a non-null Boolean or a non-empty timerKey. A null action gives an empty
 * object. Nested values are written with a plain Gson instance, not through the context argument.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SelfServiceViewActionAdapter : JsonSerializer<SelfServiceViewAction> {
    override fun serialize(src: SelfServiceViewAction?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val type: Type = object : TypeToken<Set<String>>() {}.type
        val jsonObject = JsonObject()
        // A plain Gson with no adapters registered, so trackingClickEvent is written by Gson's
        // reflective serialization, not by the SelfServiceTrackingEventAdapter that
        // SelfServiceUnitViewAdapter registers.
        val gson = Gson()

        if (src != null) {
            if (src.action.isNotEmpty()) {
                jsonObject.addProperty("action", src.action)
            }

            if (src.deeplink.isNotEmpty()) {
                jsonObject.addProperty("deeplink", src.deeplink)
            }

            if (src.inAppUrl.isNotEmpty()) {
                jsonObject.addProperty("inAppUrl", src.inAppUrl)
            }

            if (src.trackingClickEvent != null) {
                jsonObject.add(
                    "trackingClickEvent", gson.toJsonTree(src.trackingClickEvent)
                )
            }

            if (src.nextPage.isNotEmpty()) {
                jsonObject.addProperty("nextPage", src.nextPage)
            }

            // Null checks keep explicit false values. closePage = false is written as "closePage":
            // false, while null leaves the key out.
            if (src.closePage != null) {
                jsonObject.addProperty("closePage", src.closePage)
            }

            if (src.backHome != null) {
                jsonObject.addProperty("backHome", src.backHome)
            }

            if (src.recordPageSeenKey.isNotEmpty()) {
                jsonObject.addProperty("recordPageSeenKey", src.recordPageSeenKey)
            }

            if (src.swipeToNextPage != null) {
                jsonObject.addProperty("swipeToNextPage", src.swipeToNextPage)
            }

            if (src.swipeToPreviousPage != null) {
                jsonObject.addProperty("swipeToPreviousPage", src.swipeToPreviousPage)
            }

            // timerKey, declared as List<String>, is serialized through the Set<String> token and
            // comes out as a JSON array of strings, such as ["a","b"].
            if (src.timerKey.isNotEmpty()) {
                jsonObject.add(
                    "timerKey", gson.toJsonTree(src.timerKey, type)
                )
            }
        }

        return jsonObject
    }
}
