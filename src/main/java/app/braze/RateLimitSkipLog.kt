/*
 * Supplies a fixed log message for a request skipped for lack of a rate limiting token.
 */
package app.braze

import kotlin.jvm.functions.Function0

object RateLimitSkipLog : Function0<String> {
    override fun invoke(): String = "Skipping request sending due to lacking an endpoint request rate limiting token."
}
