/*
 * Holds the events of all bound devices and the list of picked timestamps, both as StateFlows that
 * the fragment collects. reload fills the events at construction and trims the picks to the events
 * that still exist, and onSelectionToggled edits the picks. deleteSelected sends the picked events
 * in one request and reports the outcome through deleteStatus.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DeleteEventDict
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The cloud recordings of the account's cameras, newest first, and the ones picked for deletion
 * (by timestamp, the event's id).
 */
class MultipleDeleteViewModel(
    private val repository: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
) : BaseViewModel() {
    override val tag: String = "MultipleDeleteViewModel"

    enum class DeleteStatus { SUCCESS, FAIL }

    private val events = MutableStateFlow<List<SoldeNorEvent>>(emptyList())
    /**
     * Picks are kept by timestamp rather than by object, so they survive a reload that rebuilds
     * the event objects.
     */
    private val selected = MutableStateFlow<List<Long>>(emptyList())
    val deleteStatus = SingleLiveEvent<DeleteStatus>()

    init {
        reload()
    }

    fun events(): StateFlow<List<SoldeNorEvent>> = events

    /**
     * Returned as the mutable flow, so callers can write the selection directly.
     */
    fun selectedTimestamps(): MutableStateFlow<List<Long>> = selected

    fun reload() {
        viewModelScope.launch {
            // Requests the events of every bound device; a failed request leaves an empty list.
            val result = repository.getEventList(deviceManager.deviceList.map { it.deviceId })
            events.value = ((result as? Result.Success)?.value?.events ?: emptyList()).map { item ->
                SoldeNorEvent(item).apply { cloudEventType = classifyCloudEvent(item, accountManager.isCrLabelEnabled) }
            }.sortedByDescending { it.timestamp }
            // Drops picks whose timestamp no longer appears; for example, picks 5 and 9 with
            // events 9 and 12 leave only 9.
            selected.value = selected.value.filter { id -> events.value.any { it.timestamp == id } }
        }
    }

    fun onSelectionToggled(wasSelected: Boolean, timestamp: Long) {
        // wasSelected is the row's state before the tap: true removes the timestamp, false appends
        // it.
        selected.value = if (wasSelected) selected.value - timestamp else selected.value + timestamp
    }

    fun onSelectAll() = Logger.info("$tag onSelectAll(), ${events.value.size} events")

    fun onDeselectAll() = Logger.info("$tag onDeselectAll()")

    /**
     * Appends the pick count; for example, three picks add " (3)" to the delete label.
     */
    fun getActionButtonText(context: Context): String =
        context.getString(R.string.cr_event_menu_delete) + " (${selected.value.size})"

    /** Deletes the picked events in one request; the list is read again once the page closes. */
    fun deleteSelected() {
        val picked = events.value.filter { it.timestamp in selected.value }
        // With nothing picked, no loading view, request or status is produced.
        if (picked.isEmpty()) return
        setLoadingStatus(LoadingProgressStatus.SHOW)
        viewModelScope.launch {
            val result = repository.deleteEvents(picked.map { DeleteEventDict(eventId = it.timestamp, deviceId = it.eventId) })
            // On success the selection clears and the loading view stays up; only the failure path
            // dismisses it here.
            if (result is Result.Success) {
                selected.value = emptyList()
                deleteStatus.value = DeleteStatus.SUCCESS
            } else {
                setLoadingStatus(LoadingProgressStatus.DISMISS)
                deleteStatus.value = DeleteStatus.FAIL
            }
        }
    }
}
