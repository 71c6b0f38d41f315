package com.ixvonor.elvoro.ui.player

import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseTagViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel

/**
 * The event that a cloud-recording screen shows, with the entry screen it came from; the tagging
 * that both the player and the snapshot page offer comes from BaseTagViewModel, whose event this
 * is.
 */
abstract class BasePlayerViewModel(
    repo: ElvoroApiService,
    accountManager: ElvoroAccountManager,
    deviceManager: DeviceManager,
    preferences: PreferenceHelper,
) : BaseTagViewModel(repo, accountManager, deviceManager, preferences) {

    var currentEvent: SoldeNorEvent?
        get() = event
        set(value) {
            event = value
        }

    /** Set while the tag choices are offered after the video ended. */
    val showTagSelection = MutableLiveData<Boolean>()

    val baseLoadingStatus get() = loadingStatus

    val trackingEventType: String? get() = event?.cloudEventType?.eventTypeLog

    val trackingEventLabel: String? get() = event?.cloudEventType?.eventLabelLog

    fun currentEvent(): SoldeNorEvent? = event

    @JvmName("currentEventTo")
    fun setCurrentEvent(value: SoldeNorEvent?) {
        event = value
    }

    fun setEventRef(value: SoldeNorEvent) = setCurrentEvent(value)

    fun setEntryScreenRef(value: CloudRecordPlayerViewModel.EntryScreen) {
        entryScreen = value
    }
}
