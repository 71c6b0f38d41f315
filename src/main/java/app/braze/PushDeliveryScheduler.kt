/*
 * Logs a push campaign id and then records it with the core manager's campaign tracker. Only after
 * that does it ask the instance to schedule push delivery with the given delay.
 */
package app.braze

import com.braze.Braze
import com.braze.support.BrazeLogger

class PushDeliveryScheduler(val braze: Braze, val campaignId: String, val pushDelay: Long) : Function0<Unit> {
    override fun invoke() {
        val manager = (braze.udm as UdmHolder).coreManager
        BrazeLogger.brazelog(manager) { PushCampaignRecordMessage(campaignId)() }
        manager.pushCampaignTracker.record(campaignId)
        braze.schedulePushDelivery(pushDelay)
    }
}
