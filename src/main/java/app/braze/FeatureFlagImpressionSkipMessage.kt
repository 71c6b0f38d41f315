/*
 * Builds, when invoked, log text saying no impression is logged for a feature flag outside any
 * matching campaign.
 */
package app.braze

public class FeatureFlagImpressionSkipMessage(public val featureFlagId: String) : Function0<Any> {
    override fun invoke(): Any {
        return "Not logging a Feature Flag impression for Feature Flag with id $featureFlagId. The Feature Flag was not part of any matching campaign"
    }
}
