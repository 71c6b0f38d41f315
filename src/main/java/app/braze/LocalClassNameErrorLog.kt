/*
 * Supplies a fixed log message for failing to get an activity's local class name when a session
 * opens.
 */
package app.braze

import kotlin.jvm.functions.Function0

object LocalClassNameErrorLog : Function0<String> {
    override fun invoke(): String = "Failed to get local class name for activity when opening session"
}
