/*
 * Maps a raw events item to a SoldeNorEvent, taking starred state and plan status from the account
 * manager and the note and device type from the device manager, both looked up by eventId.
 */
package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.EventsItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager

class SoldeNorEventMapper : EventFilter {

    // Builds a SoldeNorEvent from a raw events item, filling in starred, tagging, type and device data.
    fun toSoldeNorEvent(
        item: EventsItem,
        accountManager: ElvoroAccountManager,
        deviceManager: DeviceManager,
        showTagging: Boolean
    ): SoldeNorEvent {
        return SoldeNorEvent(item).apply {
            isStarred = accountManager.starredTimestamps().contains(timestamp)
            // Inverted: showTagging true leaves the event undismissed, while false marks it
            // dismissed.
            isDismissed = !showTagging
            cloudEventType =
                classifyCloudEvent(item, accountManager.currentPlan().isActive())
            note = deviceManager.noteOf(eventId)
            deviceType = deviceManager.deviceTypeOf(eventId)
        }
    }
}
