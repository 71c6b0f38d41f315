/*
 * Builds a log message, only when invoked, for a failed feed card impression, including the card
 * id.
 */
package app.braze

import kotlin.jvm.functions.Function0

class FeedImpressionFailureLog(val cardId: String) : Function0<String> {
    override fun invoke(): String = "Failed to log feed card impression. Card id: $cardId"
}
