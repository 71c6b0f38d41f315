/*
 * Builds a log message, only when invoked, that notes an event's deletion from storage by its uid.
 */
package app.braze

import kotlin.jvm.functions.Function0

class EventDeletionLog(val uid: String) : Function0<String> {
    override fun invoke(): String = "Deleting event from storage with uid $uid"
}
