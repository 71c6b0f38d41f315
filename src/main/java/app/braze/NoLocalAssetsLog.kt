/*
 * Builds a message, only when invoked, that an action has no local assets, reading the action id
 * through a BaseTriggeredAction cast.
 */
package app.braze

import kotlin.jvm.functions.Function0

class NoLocalAssetsLog(
    val action: TriggerActionWrapper
    ) : Function0<String> {
    override fun invoke(): String = "No local assets found for action id: ${(action as BaseTriggeredAction).id}"
}
