/*
 * Builds, when invoked, log text reporting an overridden minimum display interval.
 */
package app.braze

public class MinDisplayIntervalMessage(public val minimumInterval: Int) : Function0<Any> {
    override fun invoke(): Any {
        return "Using override minimum display interval: $minimumInterval"
    }
}
