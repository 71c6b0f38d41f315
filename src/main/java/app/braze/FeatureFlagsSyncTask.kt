/*
 * Runs a feature flag sync that logs its start and then does nothing more unless feature flags are
 * enabled. When they are enabled, it publishes a FeatureFlagsRequestEvent on the event publisher.
 * Then, if the manager's flagsUpdated flag is true, it sends deep copies of the manager's flags in
 * a FeatureFlagsUpdatedEvent through the manager's errorReporter. Every component is reached by
 * casting braze.udm to UdmHolder.
 */
package app.braze

import com.braze.Braze
import com.braze.events.FeatureFlagsUpdatedEvent
import com.braze.support.BrazeLogger.brazelog
import kotlin.jvm.functions.Function0

class FeatureFlagsSyncTask(val braze: Braze) : Function0<Unit> {
  override fun invoke() {
    braze.brazelog(message = FeatureFlagsSyncStartLog)
    if ((braze.udm as UdmHolder).featureFlags.isEnabled) {
      val featureFlagManager = (braze.udm as UdmHolder).featureFlagManager
      (braze.udm as UdmHolder)
        .eventPublisher
        .publish(FeatureFlagsRequestEvent::class.java, FeatureFlagsRequestEvent())
      if (featureFlagManager.flagsUpdated.get()) {
        val flags = featureFlagManager.flags.map { flag -> flag.deepcopy() }
        val featureFlagsUpdatedEvent = FeatureFlagsUpdatedEvent(flags)
        featureFlagManager.errorReporter.publish(FeatureFlagsUpdatedEvent::class.java, featureFlagsUpdatedEvent)
      }
    }
  }
}
