/*
 * Builds a log message, only when invoked, that a triggered action is always eligible. The
 * action's id is read by casting the wrapper to BaseTriggeredAction.
 */
package app.braze

import kotlin.jvm.functions.Function0

class AlwaysEligibleLog(val action: TriggerActionWrapper) : Function0<String> {
    override fun invoke(): String =
        "Triggered action id ${(action as BaseTriggeredAction).id} always eligible via configuration. Returning true for eligibility status"
}
