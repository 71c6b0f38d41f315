/*
 * Builds a warning, only when invoked, saying a requested in-app message duration below the stated
 * minimum defaults to 5000 milliseconds.
 */
package app.braze

import kotlin.jvm.functions.Function0

class InAppDurationWarningLog(val duration: Int) : Function0<String> {
    override fun invoke(): String =
        "Requested in-app message duration $duration is lower than the minimum of 999. " +
            "Defaulting to 5000 milliseconds."
}
