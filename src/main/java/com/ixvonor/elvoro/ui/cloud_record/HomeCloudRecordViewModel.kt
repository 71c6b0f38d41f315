package com.ixvonor.elvoro.ui.cloud_record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.FileManager
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result as ApiResult
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRedDotManager
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.EventList
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as AppLogger

/**
 * The cloud recordings of the account's cameras as the home page, the calendar and the recording
 * dialogs show them: the event list from the backend (filtered by event type), the events still
 * being recorded polled until they are ready, and each event's download and delete.
 */
class HomeCloudRecordViewModel(
    val repository: ElvoroApiService,
    val fileManager: FileManager,
    val deviceManager: DeviceManager,
    val deepLinkManager: DeepLinkManager,
    val preferenceHelper: PreferenceHelper,
    val redDotManager: ElvoroRedDotManager,
    private val accountManager: ElvoroAccountManager
) : BaseViewModel() {
    override val tag = "HomeCloudRecordViewModel"

    /** How a main tab of the recording list shows. */
    enum class MainTabViewState { ENABLE, DISABLE, LOCKED, DISMISS }

    enum class DownloadStatus { SUCCESS, DOWNLOADED_BEFORE, FAIL }

    /** A delete's result; event is the event it was for. */
    enum class DeleteStatus {
        SUCCESS, FAIL;

        var event: SoldeNorEvent? = null
    }

    /** Which events a list update parses again: all of them, or only those still loading. */
    enum class ParseEventListType { ALL, LOADING }

    companion object {
        /** Milliseconds between two polls of the events that are still being recorded. */
        private const val LOADING_POLL_MILLIS = 5_000L
    }

    /** Every event of the account's cameras, newest first. */
    val allEvents = MutableStateFlow<List<SoldeNorEvent>>(emptyList())

    /** The events of the chosen type (all events with none chosen). */
    val eventList = MutableStateFlow<List<SoldeNorEvent>>(emptyList())

    val downloadStatus = MutableLiveData<DownloadStatus>()
    val deleteStatus = MutableLiveData<DeleteStatus>()
    val deleteSuccessChannel = MutableLiveData<SoldeNorEvent?>()
    val deleteFailChannel = MutableLiveData<SoldeNorEvent?>()

    /** The event the user asked to download, kept until the storage permission is granted. */
    var userSelectedDownloadVideo: SoldeNorEvent? = null

    /** The height that the recording dialogs give their event list. */
    var eventCountLimit: Int = 0

    /** The page the player was opened from, which it reports when it opens. */
    var entryScreen: CloudRecordPlayerViewModel.EntryScreen? = null
        private set

    private var filterType: EventType? = null
    private var loadingStatusJob: Job? = null

    @JvmName("eventCountLimitOf")
    fun getEventCountLimit(): Int = eventCountLimit

    @JvmName("eventCountLimitTo")
    fun setEventCountLimit(limit: Int) {
        eventCountLimit = limit
    }

    fun openEntryScreen(screen: CloudRecordPlayerViewModel.EntryScreen) {
        entryScreen = screen
    }

    /**
     * Reads the account's events again (or, for a partial update, only re-applies the filter to the
     * ones held) and publishes those of filterType.
     */
    fun updateFilterEventList(
        updateListType: ParseEventListType = ParseEventListType.ALL,
        filterType: EventType? = this.filterType,
        isPartialUpdate: Boolean = false
    ) {
        this.filterType = filterType
        viewModelScope.launch {
            if (!isPartialUpdate) fetchEvents(updateListType)
            eventList.value = allEvents.value.filter { filterType == null || filterType == EventType.TYPE_ALL || it.eventType == filterType }
        }
    }

    private suspend fun fetchEvents(updateListType: ParseEventListType) {
        val deviceIds = deviceManager.deviceList.map { it.deviceId }
        if (deviceIds.isEmpty()) {
            allEvents.value = emptyList()
            return
        }
        when (val result = repository.getEventList(deviceIds)) {
            is ApiResult.Success -> {
                val fetched = (result.data as EventList?)?.events.orEmpty().map { item ->
                    SoldeNorEvent(item).apply { cloudEventType = classifyCloudEvent(item, accountManager.isCrLabelEnabled) }
                }.sortedByDescending { it.timestamp }
                allEvents.value = when (updateListType) {
                    ParseEventListType.ALL -> fetched
                    // Only the events still loading take the fetched copy; the rest stay as held.
                    ParseEventListType.LOADING -> allEvents.value.map { held ->
                        if (isLoading(held)) fetched.firstOrNull { it.timestamp == held.timestamp } ?: held else held
                    }
                }
            }
            is ApiResult.Error -> AppLogger.error("$tag fetchEvents() failed: ${result.message}")
            else -> Unit
        }
    }

    /** An event whose video is still being recorded or uploaded. */
    private fun isLoading(event: SoldeNorEvent): Boolean = event.status <= 0 || event.labels.isNullOrEmpty()

    /** Polls the events still loading until none is left. */
    fun startUpdateLoadingEventStatusJob() {
        loadingStatusJob?.cancel()
        loadingStatusJob = viewModelScope.launch {
            while (allEvents.value.any(::isLoading)) {
                delay(LOADING_POLL_MILLIS)
                fetchEvents(ParseEventListType.LOADING)
                updateLoadingStatusCoroutine()
            }
        }
    }

    fun deleteVideo(event: SoldeNorEvent) {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            val result = repository.deleteEvent(event.deviceId, event.timestamp)
            loadingStatus.value = LoadingProgressStatus.DISMISS
            if (result is ApiResult.Success) {
                allEvents.value = allEvents.value.filter { it.timestamp != event.timestamp || it.deviceId != event.deviceId }
                eventList.value = eventList.value.filter { it.timestamp != event.timestamp || it.deviceId != event.deviceId }
                deleteStatus.value = DeleteStatus.SUCCESS.apply { this.event = event }
                deleteSuccessChannel.value = event
            } else {
                deleteStatus.value = DeleteStatus.FAIL.apply { this.event = event }
                deleteFailChannel.value = event
            }
        }
    }

    fun deleteEvent(event: SoldeNorEvent) = deleteVideo(event)

    /**
     * Downloads the event's video splits, merges them into the app's video folder and saves the
     * clip to the gallery; an event saved before is not fetched again.
     */
    fun downloadVideo(event: SoldeNorEvent) {
        val name = "${event.deviceId}_${event.timestamp}"
        if (fileManager.isExternalVideoExist(name)) {
            downloadStatus.value = DownloadStatus.DOWNLOADED_BEFORE
            return
        }
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            val urls = ArrayList(event.videoUrls.orEmpty())
            val saved = withContext(Dispatchers.IO) {
                urls.isNotEmpty() &&
                    downloadVideoCoroutine(urls, event, BooleanArray(urls.size), fileManager.getVideoPath(name)) &&
                    fileManager.exportVideo(name) != null
            }
            loadingStatus.value = LoadingProgressStatus.DISMISS
            downloadStatus.value = if (saved) DownloadStatus.SUCCESS else DownloadStatus.FAIL
        }
    }

    fun downloadCloudRecordVideo(event: SoldeNorEvent) = downloadVideo(event)

    fun downloadSoldeNorVideo(event: SoldeNorEvent) = downloadVideo(event)

    fun requestDownload(event: SoldeNorEvent) = downloadVideo(event)
}
