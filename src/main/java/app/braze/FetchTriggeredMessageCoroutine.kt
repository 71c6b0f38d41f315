/*
 * Creates a trigger event from the trigger id and the message's extras, and logs it through the
 * listener only when creation returns a non-null event.
 */
package app.braze

import com.braze.models.inappmessage.InAppMessageBase

public suspend fun fetchTriggeredMessage(triggerId: String, inAppMessage: InAppMessageBase, listener: EventLogger) {
    AnalyticsEvent.createSafely(InAppMessageTriggerEventAction(triggerId, inAppMessage.messageExtras))?.let {
        (listener as CoreManager).logEvent(it)
    }
}
