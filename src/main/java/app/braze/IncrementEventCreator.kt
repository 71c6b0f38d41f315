/*
 * Creates a fresh INCREMENT BrazeEvent on each invoke, carrying key and value as a JSON object,
 * e.g. key "k" and value 3 give {"key":"k","value":3}.
 */
package app.braze

import org.json.JSONObject

internal class IncrementEventCreator(val key: String, val value: Int) : Function0<BrazeEvent>
{
    override fun invoke(): BrazeEvent = BrazeEvent(
        eventType = EventType.INCREMENT,
        data = JSONObject().put("key", key).put("value", value)
    )
}
