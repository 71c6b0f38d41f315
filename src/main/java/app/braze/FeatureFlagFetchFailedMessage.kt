/*
 * Builds, when invoked, log text for a feature flag id that could not be fetched.
 */
package app.braze

public class FeatureFlagFetchFailedMessage(public val featureFlagId: String) : Function0<Any> {
    override fun invoke(): Any {
        return "Failed to get feature flag $featureFlagId"
    }
}
