/*
 * Builds, when invoked, log text naming an event that failed validation.
 */
package app.braze

class EventValidationFailedMessage(val event: ClientEvent) : Function0<Any> {
    override fun invoke(): Any {
        return "Not processing event after validation failed: $event"
    }
}
