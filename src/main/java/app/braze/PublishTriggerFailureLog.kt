/*
 * Builds a message naming the trigger id of an in-app message that could not be published; action
 * must be a TriggeredAction, or the cast throws ClassCastException.
 */
package app.braze

internal class PublishTriggerFailureLog(
    private val action: TriggerActionWrapper
) : Function0<String> {
    override fun invoke(): String =
        "Could not publish in-app message with trigger action id: ${(action as TriggeredAction).triggerId}"
}
