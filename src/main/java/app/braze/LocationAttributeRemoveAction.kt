/*
 * Builds, when invoked, an analytics event that removes the location custom attribute stored under
 * the given key.
 */
package app.braze

import org.json.JSONObject

public class LocationAttributeRemoveAction(public val key: String) : Function0<Any> {
    override fun invoke(): Any {
        val eventData = JSONObject().put("key", key)
        return AnalyticsEvent(EventType.LOCATION_CUSTOM_ATTRIBUTE_REMOVE, eventData)
    }
}
