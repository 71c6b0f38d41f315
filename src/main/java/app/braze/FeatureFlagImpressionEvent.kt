/*
 * Builds a feature flag impression BrazeEvent only when invoked. Its JSON data holds the flag's id
 * under "fid" and its tracking string under "fts".
 */
package app.braze

import com.braze.models.FeatureFlag
import kotlin.jvm.functions.Function0
import org.json.JSONObject

internal class FeatureFlagImpressionEvent(val flag: FeatureFlag) : Function0<BrazeEvent> {
  override fun invoke(): BrazeEvent {
    val data = JSONObject()
        .put("fid", flag.id)
        .put("fts", flag.trackingString)
    return BrazeEvent(EventType.FEATURE_FLAG_IMPRESSION_EVENT, data)
  }
}
