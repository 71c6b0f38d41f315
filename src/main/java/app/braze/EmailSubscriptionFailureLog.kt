/*
 * Builds a message reporting a failed email notification subscription change, naming the requested
 * NotificationSubscriptionType through its toString.
 */
package app.braze

import com.braze.enums.NotificationSubscriptionType

internal class EmailSubscriptionFailureLog(
    private val type: NotificationSubscriptionType
) : Function0<String> {
    override fun invoke(): String = "Failed to set email notification subscription to: $type"
}
