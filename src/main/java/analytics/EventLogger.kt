package analytics

import com.ixvonor.elvoro.eventlog.BrazeManager
import eventlog.GoogleAnalyticManager
import eventlog.MixpanelEventLog

/** An event for the product trackers (Mixpanel and Braze), under its Title Case name and properties. */
data class TrackingEvent(val name: String, val properties: Map<String, Any?> = emptyMap())

/** The same event for Firebase Analytics, under its snake_case name and parameters. */
data class FirebaseEvent(val name: String, val params: Map<String, Any?> = emptyMap())

/** Sends one event to each tracker in the form that tracker takes; a null event is not sent there. */
object EventLogger {
    fun logEvent(tracking: TrackingEvent?, firebase: FirebaseEvent?) {
        tracking?.let {
            MixpanelEventLog.sendEvent(it.name, HashMap(it.properties))
            BrazeManager.logCustomEvent(it.name, it.properties)
        }
        firebase?.let { GoogleAnalyticManager.sendEvent(it.name, HashMap(it.params)) }
    }
}
