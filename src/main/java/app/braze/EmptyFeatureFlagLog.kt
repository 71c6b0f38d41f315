/*
 * Builds a message for a feature flag id whose stored serialized string was null or blank, so
 * parsing is skipped.
 */
package app.braze

internal class EmptyFeatureFlagLog(private val flagId: String) : Function0<String> {
    override fun invoke(): String =
        "Received null or blank serialized Feature Flag string for Feature Flag id $flagId from " +
            "shared preferences. Not parsing."
}
