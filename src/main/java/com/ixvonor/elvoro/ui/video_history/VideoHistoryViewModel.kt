/*
 * Turns the account's fetched recordings into a tabbed, date-grouped history list, and saves an
 * event's video or photo to device storage. fetchEvents fills eventsFlow and marks the first fetch
 * as done. onStartVideoHistoryFlows starts the collectors that combine the selected tab with those
 * events and emit main tabs, sub tabs and rows on replaying shared flows. The account status
 * decides whether expired events are hidden. Downloads run on the IO dispatcher and report through
 * downloadStatusFlow and loadingStatus; a video download fetches each segment URL, writes temp
 * files, merges them, then exports the result and scans it into the media store.
 */
package com.ixvonor.elvoro.ui.video_history

import account.AccountStatus
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRedDotManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.remote.cloud.download.DownloadRepository
import app.repository.Result
import app.media.FileManager
import app.ui.subtab.SubTabData
import timber.log.Timber
import java.io.File

/**
 * Orders newest first by comparing the second event's timestamp to the first's, so timestamps 5
 * and 9 come out as 9, 5.
 */
private val descendingEventComparator = java.util.Comparator<SoldeNorEvent> { previousEvent, nextEvent ->
    nextEvent.timestamp.compareTo(previousEvent.timestamp)
}

/**
 * Ascending priority; sortedWith is stable, so tabs with equal priority keep the order that
 * EventCountInfo returned.
 */
private val mainTabComparator = java.util.Comparator<MainTabData> { firstItem, secondItem ->
    compareValues(firstItem.priority, secondItem.priority)
}

/**
 * Same ascending-priority rule as for main tabs, applied to sub tabs.
 */
private val sortedItemComparator = java.util.Comparator<SubTabData> { firstItem, secondItem ->
    compareValues(firstItem.priority, secondItem.priority)
}

class VideoHistoryViewModel(
    private val fileManager: FileManager,
    private val downloadRepository: DownloadRepository,
    private val eventCountInfo: EventCountInfo,
    private val accountStatusFlow: StateFlow<AccountStatus>,
    val redDotManager: ElvoroRedDotManager,
) : BaseViewModel() {
    override val tag = "VideoHistoryViewModel"
    private val logTag get() = tag

    /**
     * Starts as FIRST_FETCHING and is set to FIRST_FETCHED once the first fetchEvents completes;
     * nothing here sets it back.
     */
    enum class EventFlowState {
        FIRST_FETCHING,
        FIRST_FETCHED;

        val isEventFetched: Boolean
            get() = this == FIRST_FETCHED
    }

    /**
     * DOWNLOADED_PREPARE means the file already existed locally, so nothing was fetched.
     */
    enum class DownloadStatus {
        ERROR,
        DOWNLOADED_PREPARE,
        SUCCESS,
    }

    private val eventFlowState = MutableStateFlow(EventFlowState.FIRST_FETCHING)
    /**
     * No replay or buffer, so a status emitted while nothing collects downloadStatus() is lost.
     */
    private val downloadStatusFlow = MutableSharedFlow<DownloadStatus>()
    private val eventsFlow = MutableStateFlow<List<SoldeNorEvent>>(emptyList())
    /**
     * Replay of one lets a screen that subscribes late receive the latest list at once.
     */
    private val mainTabsFlow = MutableSharedFlow<List<MainTabData>>(replay = 1)
    private val subTabsFlow = MutableSharedFlow<List<SubTabData>>(replay = 1)
    private val uiVideoHistoryFlow = MutableSharedFlow<List<VideoHistoryItem>>(replay = 1)

    /**
     * Writing a new tab here re-runs the list pipeline and the loading-indicator check in
     * onStartVideoHistoryFlows.
     */
    val selectedTab = MutableStateFlow<TabEventType>(TabEventType.MainAll())

    val accountStatus: AccountStatus
        get() = accountStatusFlow.value

    /**
     * Both fields are written only by collectors started in onStartVideoHistoryFlows and are read
     * while the list is built.
     */
    private var hasActivePlan = false
    private var eventCount = 0

    /**
     * Launches four collectors in viewModelScope; a second call adds duplicate collectors, so
     * every list would be built and emitted twice.
     */
    fun onStartVideoHistoryFlows() {
        viewModelScope.launch {
            accountStatusFlow.collect {
                // Reads the flow's current value rather than the collected item; a remainingTime
                // of 0 or less counts as no plan, which makes filterExpiredEvents drop expired
                // events.
                if (accountStatus.remainingTime > 0L) {
                    hasActivePlan = true
                } else {
                    hasActivePlan = false
                }
            }
        }

        viewModelScope.launch {
            // Stores the size of the full, unfiltered event list, not the count for the selected
            // tab; it is recomputed on account changes as well.
            combine(accountStatusFlow, eventsFlow) { _, events -> events.size }
                .collect { eventCount = it }
        }

        viewModelScope.launch {
            // Labels are refreshed inside the transform, so they are updated before any tab or row
            // is built from the same events.
            combine(selectedTab, eventsFlow) { tab, events ->
                updateEventLabels(events, eventCountInfo.filters)
                tab to events.toMutableList()
            }.collect {
                Timber.i("$logTag combine() -> currentTabSelected: ${it.first}, events: ${it.second.size}")
                // Hands the stored full event count to EventCountInfo for the currently selected
                // tab.
                updateTabCounts(selectedTab.value, eventCountInfo)
                // Pipeline order: keep the tab's events, drop expired ones unless a plan is
                // active, link related events, sort newest first, wrap as rows, then add date
                // headers. Sorting runs after linking, so linked events are still reordered by
                // timestamp.
                val uiVideoHistory = appendDateHeaders(
                    toHistoryItems(
                        sortEvents(
                            linkRelatedEvents(
                                filterExpiredEvents(filterByTab(it.second, it.first)),
                                it.first
                            )
                        )
                    ),
                    it.first
                )
                Timber.i("$logTag combine() -> uiVideoHistory: ${uiVideoHistory.size}")
                // Main tabs are emitted first, red dots are checked against all events rather than
                // the filtered ones, then sub tabs, and the rows last.
                val mainTabs = buildMainTabs(eventCountInfo, it.first)
                mainTabsFlow.emit(mainTabs)
                redDotManager.checkTabRedDots(mainTabs, it.second)
                subTabsFlow.emit(buildSubTabs(eventCountInfo, it.first))
                uiVideoHistoryFlow.emit(uiVideoHistory)
            }
        }

        viewModelScope.launch {
            // Only the first completed fetch decides per tab whether the loading indicator stays.
            combine(selectedTab, eventFlowState) { tab, _ ->
                if (eventFlowState.value == EventFlowState.FIRST_FETCHED) isTabFetched(tab) else true
            }.collect {
                // Before the first fetch finishes the value is true, so the indicator is
                // dismissed. After it, a tab that EventCountInfo reports as not yet fetched shows
                // the indicator until a later emission turns it true.
                if (it) {
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                } else {
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
                }
            }
        }
    }

    /** Loads the account's recordings, which the flows above turn into the history's tabs and rows. */
    fun fetchEvents() {
        viewModelScope.launch {
            // fetch() suspends until the list arrives. The state is marked fetched only
            // afterwards, so isEmptyEvent cannot report empty while data is still loading.
            eventsFlow.value = eventCountInfo.fetch()
            eventFlowState.value = EventFlowState.FIRST_FETCHED
        }
    }

    fun uiVideoHistory(): Flow<List<VideoHistoryItem>> = uiVideoHistoryFlow

    fun mainTabs(): Flow<List<MainTabData>> = mainTabsFlow

    fun downloadStatus(): Flow<DownloadStatus> = downloadStatusFlow

    /**
     * True only when the first fetch has completed and returned no events; before that it stays
     * false even though the list is empty.
     */
    fun isEmptyEvent(): Flow<Boolean> = combine(eventsFlow, eventFlowState) { events, state ->
        events.isEmpty() && state.isEventFetched
    }

    /**
     * Runs on the main dispatcher, so loadingStatus can be set directly instead of posted, and
     * action runs on the main thread after the indicator is dismissed.
     */
    fun checkWaitRemainingEventBeforeAction(action: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                loadingStatus.value = BaseViewModel.LoadingProgressStatus.DISMISS
                action()
            }
        }
    }

    fun toHistoryItems(events: List<SoldeNorEvent>): List<VideoHistoryItem> =
        events.map { VideoHistoryItem(it) }

    fun buildMainTabs(info: EventCountInfo, tab: TabEventType): List<MainTabData> =
        info.mainTabs(tab).sortedWith(mainTabComparator)

    private fun buildSubTabs(info: EventCountInfo, tab: TabEventType): List<SubTabData> =
        info.subTabs(tab).sortedWith(sortedItemComparator)

    private fun isTabFetched(tab: TabEventType): Boolean = eventCountInfo.isFetched(tab)

    private fun updateEventLabels(events: List<SoldeNorEvent>, filters: List<String>) {
        eventCountInfo.updateLabels(events, filters)
    }

    private fun updateTabCounts(tab: TabEventType, info: EventCountInfo) {
        info.updateCount(tab, eventCount)
    }

    private fun filterByTab(events: List<SoldeNorEvent>, tab: TabEventType): List<SoldeNorEvent> =
        eventCountInfo.filterByTab(events, tab)

    private fun filterExpiredEvents(events: List<SoldeNorEvent>): List<SoldeNorEvent> =
        if (hasActivePlan) events else eventCountInfo.filterExpired(events)

    private fun linkRelatedEvents(events: List<SoldeNorEvent>, tab: TabEventType): List<SoldeNorEvent> =
        eventCountInfo.linkRelated(events, tab)

    private fun sortEvents(events: List<SoldeNorEvent>): List<SoldeNorEvent> =
        events.sortedWith(descendingEventComparator)

    private fun appendDateHeaders(items: List<VideoHistoryItem>, tab: TabEventType): List<VideoHistoryItem> =
        eventCountInfo.withDateHeaders(items, tab)

    private fun onVideoDownloaded(event: SoldeNorEvent, success: Boolean) {
        eventCountInfo.markDownloaded(event, success)
    }

    /**
     * Rejects events with no segments, returns DOWNLOADED_PREPARE if the export already exists,
     * downloads and merges only when no cached merge exists, and then exports and scans. Every
     * file is keyed by the event timestamp, so two events with equal timestamps share files.
     */
    fun downloadVideo(event: SoldeNorEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            if (event.videoCount == 0 || event.videoUrls.isNullOrEmpty()) {
                downloadStatusFlow.emit(DownloadStatus.ERROR)
                return@launch
            }
            Timber.d("$logTag downloadVideo()  ${event.eventId}")
            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
            if (fileManager.isExternalVideoExist(event.timestamp.toString())) {
                downloadStatusFlow.emit(DownloadStatus.DOWNLOADED_PREPARE)
                onVideoDownloaded(event, true)
                loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
                return@launch
            }
            // A cached merged video can be copied without downloading again.
            if (!fileManager.isVideoCached(event.timestamp.toString())) {
                // await suspends this IO coroutine until every segment has been tried, merged and
                // its temp files removed.
                if (!downloadVideoAsync(event).await()) {
                    downloadStatusFlow.emit(DownloadStatus.ERROR)
                    onVideoDownloaded(event, false)
                    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                    return@launch
                }
            }
            fileManager.exportVideo(event.timestamp.toString())
            fileManager.scanMedia(fileManager.getExportedVideoPath(event.timestamp.toString()))
            downloadStatusFlow.emit(DownloadStatus.SUCCESS)
            onVideoDownloaded(event, true)
            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
        }
    }

    /**
     * Same status contract as downloadVideo. Glide's submit().get() blocks, which is why this runs
     * on the IO dispatcher; both caches are skipped so the image is loaded from the URL each time.
     */
    fun downloadPhoto(event: SoldeNorEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            if (event.photoUrl.isEmpty()) {
                downloadStatusFlow.emit(DownloadStatus.ERROR)
                return@launch
            }
            Timber.d("$logTag downloadPhoto()  ${event.eventId}")
            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
            if (fileManager.isPhotoDownloaded(event.timestamp.toString())) {
                downloadStatusFlow.emit(DownloadStatus.DOWNLOADED_PREPARE)
                loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
                return@launch
            }
            try {
                val bitmap = Glide.with(ElvoroApp.appContext)
                    .asBitmap()
                    .load(event.photoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .submit()
                    .get()
                fileManager.saveBitmap(fileManager.getPhotoPath(event.timestamp.toString()), bitmap)
                fileManager.scanMedia(fileManager.getPhotoPath(event.timestamp.toString()))
                downloadStatusFlow.emit(DownloadStatus.SUCCESS)
                loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
            } catch (e: Exception) {
                Timber.e(e)
                downloadStatusFlow.emit(DownloadStatus.ERROR)
                loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
            }
        }
    }

    /**
     * Copies the URL list and sizes the flag array before the coroutine starts. Segments are
     * downloaded one after another, and a temp file is written for each one under its index.
     */
    private fun downloadVideoAsync(event: SoldeNorEvent): Deferred<Boolean> {
        val urls = ArrayList(event.videoUrls.orEmpty())
        val successFlags = BooleanArray(urls.size)
        val videoPath = fileManager.getVideoPath(event.timestamp.toString())
        return viewModelScope.async(Dispatchers.IO) {
            val tempFilePath = ArrayList<String>()
            var allVideoSuccess = true
            var isMerged = false
            var partialStartIndex = -1
            urls.forEachIndexed { index, url ->
                when (val result = downloadRepository.download(url)) {
                    is Result.Success -> {
                        Timber.i("$logTag download url success, url: $url")
                        val tempPath = fileManager.getTempVideoPath(event.timestamp, index)
                        Timber.i("$logTag temp path = $tempPath")
                        val isWritten = fileManager.writeResponseBodyToDisk(tempPath, result.data)
                        Timber.i("$logTag file download was success? $isWritten")
                        // Records the first index whose segment was both downloaded and written to
                        // disk.
                        if (partialStartIndex == -1 && isWritten) {
                            partialStartIndex = index
                        }
                        allVideoSuccess = allVideoSuccess && isWritten
                        successFlags[index] = isWritten
                    }
                    is Result.Error -> {
                        Timber.d("$logTag download url failed, url: $url")
                        successFlags[index] = false
                        allVideoSuccess = false
                    }
                }
            }
            // On partial success, keep the consecutive segments from the first successful one.
            if (partialStartIndex != -1) {
                // Example: flags [false, true, true, false, true] give start 1, so segments 1 and
                // 2 are kept and the loop stops at 3, dropping 4. If every segment succeeded, all
                // of them are kept in order.
                for (i in successFlags.indices) {
                    val tempPath = fileManager.getTempVideoPath(event.timestamp, i)
                    Timber.i("$logTag temp path = $tempPath")
                    if (allVideoSuccess) {
                        tempFilePath.add(tempPath)
                    } else if (i >= partialStartIndex) {
                        if (!successFlags[i]) {
                            break
                        }
                        tempFilePath.add(tempPath)
                    }
                }
            }
            Timber.i("$logTag =========================================")
            Timber.i("$logTag after download, video path: $videoPath")
            Timber.i("$logTag partialStartIndex: $partialStartIndex")
            Timber.i("$logTag temp file list: $tempFilePath")
            Timber.i("$logTag videoCodec: ${event.videoCodec}")
            // The codec string "mp4" selects the MP4 merge; any other value, including null, uses
            // the TS merge.
            if (allVideoSuccess) {
                isMerged = if (event.videoCodec == "mp4") {
                    fileManager.mergeMp4Videos(videoPath, tempFilePath)
                } else {
                    fileManager.mergeTsVideos(videoPath, tempFilePath)
                }
                if (isMerged) {
                    Timber.i("$logTag Download and merge cloud video success")
                } else {
                    Timber.i("$logTag Merge video failed")
                }
            } else if (partialStartIndex != -1) {
                Timber.i("$logTag partial download, start index: $partialStartIndex")
                Timber.i("$logTag videoCodec: ${event.videoCodec}")
                isMerged = if (event.videoCodec == "mp4") {
                    fileManager.mergeMp4Videos(videoPath, tempFilePath)
                } else {
                    fileManager.mergeTsVideos(videoPath, tempFilePath)
                }
                if (isMerged) {
                    Timber.i("$logTag TT Download and merge cloud video success")
                } else {
                    Timber.i("$logTag TT Merge video failed")
                }
            } else {
                // No segment was written, so isMerged stays false and tempFilePath stays empty,
                // making the result false.
                Timber.i("$logTag Download / write to disk failed")
            }
            // The temp files of every segment are deleted, merged or not.
            for (i in urls.indices) {
                val file = File(fileManager.getTempVideoPath(event.timestamp, i))
                if (file.exists()) {
                    file.delete()
                }
            }
            // True when at least one segment was kept for merging and the merge succeeded.
            tempFilePath.isNotEmpty() && isMerged
        }
    }
}
