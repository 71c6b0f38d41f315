/*
 * A view model that steps through a chain of events one at a time, on top of BasePlayerViewModel.
 * The neighbours are read from the current event's nextEvent and previousEvent links each time
 * they are needed. switchPrevious and switchNext first move the current event and then call
 * preparePlayEvent. preparePlayEvent fires eventSignal, resets the navigation and loading flags,
 * and republishes whether each neighbour exists.
 */
package com.ixvonor.elvoro.ui.cloud_record_snapshot

import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import app.prefs.PreferenceHelper as AppPreferences2
import com.ixvonor.elvoro.ui.player.BasePlayerViewModel
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import logging.Logger

class CloudRecordSnapshotViewModel(
    val repository: ElvoroApiService,
    val accountManager: ElvoroAccountManager,
    val deviceManager: DeviceManager,
    private val preferences: AppPreferences2
) : BasePlayerViewModel(repository, accountManager, deviceManager, preferences) {

    override val tag = "CloudRecordSnapshotViewModel"

    /**
     * Computed again on every read from currentEvent(), so it always follows the event that is
     * current now; it is null when there is no current event or it has no next link.
     */
    private val nextEvent: SoldeNorEvent? get() = currentEvent()?.nextEvent

    private val previousEvent: SoldeNorEvent? get() = currentEvent()?.previousEvent

    enum class SnapshotEventType {
        INIT,
        PREVIOUS,
        NEXT
    }

    // ui state
    val loadingState = MutableLiveData<Boolean>()
    val navigationState = MutableLiveData<Boolean>()
    /** Whether the current event has a neighbour each way (the page's up and down arrows). */
    val hasPreviousEvent = MutableLiveData<Boolean>()
    val hasNextEvent = MutableLiveData<Boolean>()

    // event
    val eventSignal = SingleLiveEvent<Boolean>()

    /**
     * All three types take the same path here, so the published state depends only on the current
     * event at the time of the call.
     */
    fun preparePlayEvent(type: SnapshotEventType) {
        Logger.info("preparePlayEvent(), type: $type")

        eventSignal.value = true
        navigationState.value = false
        loadingState.value = false
        // Read after setCurrentEvent in switchPrevious/switchNext, so both flags describe the new
        // event; e.g. moving to the first event of a chain sets hasPreviousEvent false.
        hasPreviousEvent.value = previousEvent != null
        hasNextEvent.value = nextEvent != null

        when (type) {
            SnapshotEventType.INIT,
            SnapshotEventType.PREVIOUS,
            SnapshotEventType.NEXT -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.info("onCleared()")
    }

    /**
     * switch to previous event
     */
    fun switchPrevious() {
        Logger.info("switchPrevious()")
        // The event must be switched before preparePlayEvent runs, or the neighbour flags would
        // still describe the old event; a null neighbour is passed through as is, so callers can
        // check hasPreviousEvent first.
        setCurrentEvent(previousEvent)
        preparePlayEvent(SnapshotEventType.PREVIOUS)
    }

    /**
     * switch to next event
     */
    fun switchNext() {
        Logger.info("switchNext()")
        setCurrentEvent(nextEvent)
        preparePlayEvent(SnapshotEventType.NEXT)
    }
}
