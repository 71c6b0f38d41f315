/*
 * Builds a message, only when invoked, with how many new triggered actions are being registered.
 */
package app.braze

import kotlin.jvm.functions.Function0

class TriggeredActionsRegistrationLog(val triggeredActions: List<TriggeredAction>) : Function0<String> {
    override fun invoke(): String = "Registering ${triggeredActions.size} new triggered actions."
}
