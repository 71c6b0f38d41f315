/*
 * Builds a message, only when invoked, for a failed subscriber removal, naming the subscriber
 * class through Class.name.
 */
package app.braze

import kotlin.jvm.functions.Function0

class SubscriberRemovalFailureLog(val subscriberClass: Class<*>) : Function0<String> {
    override fun invoke(): String = "Failed to remove ${subscriberClass.name} subscriber."
}
