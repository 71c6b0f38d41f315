/*
 * Tracks whether a notification is shown, with its conversation and message timestamp, or idle.
 */
package zendesk.messaging.android.push.internal

internal sealed interface NotificationDisplayedState {
    data class Displayed(val conversationId: String, val messageReceivedTimestamp: Double) :
        NotificationDisplayedState
    data object Idle : NotificationDisplayedState
}
