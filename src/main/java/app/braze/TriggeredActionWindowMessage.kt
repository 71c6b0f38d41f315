/*
 * Builds, when invoked, log text saying a triggered action was not eligible for an event because
 * the device time was outside its time window.
 */
package app.braze

public class TriggeredActionWindowMessage(public val triggeredAction: TriggeredActionInfo, public val event: BaseTriggerEvent) : Function0<Any> {
    override fun invoke(): Any {
        return "Triggered action " + triggeredAction.actionId + " not eligible to be triggered by " + event.triggerEventName() + " event. Current device time outside triggered action time window."
    }
}
