/*
 * Builds a message, only when invoked, with the number of triggered actions in a server response.
 */
package app.braze

import kotlin.jvm.functions.Function0

class TriggeredActionsFoundLog(val response: TriggeredActionsResponse) : Function0<String> {
    override fun invoke(): String = "Found ${response.triggeredActions.size} triggered actions in server response."
}
