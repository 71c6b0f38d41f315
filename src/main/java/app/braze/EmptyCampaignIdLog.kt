/*
 * Supplies a fixed log message rejecting a campaign ID that is null or blank.
 */
package app.braze

import kotlin.jvm.functions.Function0

object EmptyCampaignIdLog : Function0<String> {
  override fun invoke(): String = "Campaign ID cannot be null or blank"
}
