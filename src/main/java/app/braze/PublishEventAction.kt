/*
 * Publishes the captured ClientEvent through the publisher's eventManager on each invoke, so
 * repeated calls publish the same event again.
 */
package app.braze

internal class PublishEventAction(
    private val publisher: EventPublisher,
    private val event: ClientEvent
) : Function0<Unit> {
    override fun invoke() {
        publisher.eventManager.publish(event)
    }
}
