package com.ixvonor.elvoro.ui.cloud_record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.FileManager
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRedDotManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.EventList
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.state2.MainTab
import app.ui.subtab.SubTabData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import eventlog.EventLogManager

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
) : BaseViewModel(), EventFilter {
    override val tag = "HomeCloudRecordViewModel"

    /** How a main tab of the recording list shows. */
    enum class MainTabViewState { ENABLE, DISABLE, LOCKED, DISMISS }

    enum class DownloadStatus { SUCCESS, DOWNLOADED_BEFORE, FAIL }

    /** A delete's result; event is the event it was for. */
    enum class DeleteStatus {
        SUCCESS, FAIL;

        var event: SoldeNorEvent? = null
    }

    /** Where the recording list stands as it slides over the home view or away from it. */
    enum class CrViewState { SHOW, HIDE, TO_SHOW, TO_HIDE }

    /** Which events a list update parses again: all of them, or only those still loading. */
    enum class ParseEventListType { ALL, LOADING }

    companion object {
        /** Milliseconds between two polls of the events that are still being recorded. */
        private const val LOADING_POLL_MILLIS = 5_000L

        /** The intro count that the preferences hold until the recordings intro has been shown. */
        private const val CR_INTRO_NOT_SHOWN = 10000
        private const val CR_INTRO_SHOWN = 10001

        /** The home page's main tabs, in the order they show. */
        private val MAIN_TABS: List<TabEventType> = listOf(
            TabEventType.MainAll(), TabEventType.MainRecommend(), TabEventType.MainBarking(), TabEventType.MainMeowing(),
            TabEventType.MainActivity(), TabEventType.MainHealth(), TabEventType.MainSelfie(), TabEventType.MainPerson(),
            TabEventType.MainHomeSecurity(), TabEventType.MainPetEmergency(),
        )

        /** Every sub tab; each shows under the main tab that getMainTabTypeFromSubTabType gives. */
        private val SUB_TABS: List<TabEventType> = listOf(
            TabEventType.SubBarking(), TabEventType.SubContinuousBarking(), TabEventType.SubCrying(), TabEventType.SubHowling(),
            TabEventType.SubMeowing(), TabEventType.SubContinuousMeowing(), TabEventType.SubCatCrying(), TabEventType.SubCatFighting(),
            TabEventType.SubActivity(), TabEventType.SubEatDrink(), TabEventType.SubRunning(), TabEventType.SubPeePoo(),
            TabEventType.SubVomit(), TabEventType.SubSmoke(), TabEventType.SubEarthquake(), TabEventType.SubGlassBreaking(),
            TabEventType.SubExcessivePotty(), TabEventType.SubExcessiveVomit(), TabEventType.SubContinuousCrying(),
            TabEventType.SubContinuousHowling(),
        )
    }

    /** What the home page's recording list shows: its main tabs, the selected tab's sub tabs and its events. */
    class TabViewState(
        private val mainTabList: List<MainTabData> = emptyList(),
        private val subTabList: List<SubTabData> = emptyList(),
        private val eventsOfTab: List<SoldeNorEvent> = emptyList(),
    ) {
        fun mainTabs(): List<MainTabData> = mainTabList
        fun subTabs(): List<SubTabData> = subTabList
        fun events(): List<SoldeNorEvent> = eventsOfTab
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

    /** The event count of each category, by position as the account's rewardIds hold them (the recommend intro hands them on). */
    private var eventCounts: IntArray? = null

    fun setEventCounts(counts: IntArray?) {
        eventCounts = counts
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
            publishTabViewState()
        }
    }

    private suspend fun fetchEvents(updateListType: ParseEventListType) {
        val deviceIds = deviceManager.deviceList.map { it.deviceId }
        if (deviceIds.isEmpty()) {
            allEvents.value = emptyList()
            return
        }
        when (val result = repository.getEventList(deviceIds)) {
            is Result.Success -> {
                eventsFetched = true
                val fetched = (result.data as EventList?)?.events.orEmpty().map { item ->
                    SoldeNorEvent(item).apply { cloudEventType = classifyCloudEvent(item, accountManager.isCrLabelEnabled) }
                }.sortedByDescending { it.timestamp }
                allEvents.value = when (updateListType) {
                    ParseEventListType.ALL -> fetched
                    // Only the events still loading take the fetched copy; the rest stay as held.
                    ParseEventListType.LOADING -> allEvents.value.map { held ->
                        if (isLoading(held)) fetched.firstOrNull { it.timestamp == held.timestamp && it.deviceId == held.deviceId } ?: held else held
                    }
                }
                // The account holds its events too (the recordings tutorial shows the newest; the player drops a deleted one).
                accountManager.soldeNorEvents.run { clear(); addAll(allEvents.value) }
            }
            is Result.Error -> Logger.error("$tag fetchEvents() failed: ${result.message}")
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
            if (result is Result.Success) {
                allEvents.value = allEvents.value.filter { it.timestamp != event.timestamp || it.deviceId != event.deviceId }
                eventList.value = eventList.value.filter { it.timestamp != event.timestamp || it.deviceId != event.deviceId }
                publishTabViewState()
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

    private val selectedTab = MutableStateFlow<TabEventType>(TabEventType.MainAll())
    private val tabViewStateFlow = MutableStateFlow(TabViewState())
    private val calendarEmptyFlow = MutableStateFlow<Boolean?>(null)
    private val recommendEvents = MutableLiveData<List<SoldeNorEvent>>(emptyList())
    private val cloudRecordFlag = MutableStateFlow(false)
    private var introShown = false

    /** The event last opened from the list, which the player starts with. */
    var selectedEvent: SoldeNorEvent? = null
        private set

    /** Each recording group's expanded state by group id, as the list's group rows show it. */
    val groupStatus = MutableLiveData<Map<Long, Boolean>>(emptyMap())

    fun expandGroup(event: SoldeNorEvent) {
        groupStatus.value = groupStatus.value.orEmpty() + (event.groupId to true)
    }

    fun collapseGroup(event: SoldeNorEvent) {
        groupStatus.value = groupStatus.value.orEmpty() + (event.groupId to false)
    }

    /** Where the recordings intro and tutorial stand, as the home page observes it. */
    val onboardingState = MutableLiveData<OnboardingManager.OnboardingState?>()

    /** The loading indicator's state under the name the home page observes. */
    val loadingProgressStatus: LiveData<LoadingProgressStatus> get() = loadingStatus

    /** Cloud recording is active for the account: its licence covers it and the feature is on. */
    fun isCloudRecordAvailable(): Boolean = accountManager.isCloudRecordingActive()

    fun getSelectedTab(): StateFlow<TabEventType> = selectedTab

    /** The events of the chosen type as they stand now. */
    @JvmName("eventListOf")
    fun getEventList(): List<SoldeNorEvent> = eventList.value

    fun tabViewState(): StateFlow<TabViewState> = tabViewStateFlow

    /** The 24-hour hint over the home page has closed: the popup that the page marked as shown is gone. */
    fun clearCr24HrPending() {
        deepLinkManager.isPopupShown = false
    }

    /** True once a fetch found no events for the account's cameras; null before the first fetch. */
    fun calendarEmpty(): StateFlow<Boolean?> = calendarEmptyFlow

    /** The events of the For You tab, which the home page recommends; empty without a licence. */
    fun recommendData(): LiveData<List<SoldeNorEvent>> = recommendEvents

    /** Set when a fetch brings recommended events that the recommend intro has not shown yet. */
    fun getCloudRecordFlag(): StateFlow<Boolean> = cloudRecordFlag

    fun setCloudRecordFlag(flag: Boolean) {
        cloudRecordFlag.value = flag
    }

    /**
     * How a main tab shows: every tab is open with cloud recording active; without it only the
     * All tab opens and the others are locked.
     */
    fun mainTabViewState(tab: TabEventType): MainTabViewState = when {
        isCloudRecordAvailable() || tab is TabEventType.MainAll -> MainTabViewState.ENABLE
        else -> MainTabViewState.LOCKED
    }

    /** Rebuilds the tabs and the selected tab's events from the events held. */
    private fun publishTabViewState() {
        val selected = selectedTab.value
        val selectedMain = selected.getMainTabTypeFromSubTabType()
        val events = allEvents.value
        val mainTabs = MAIN_TABS.map { tab ->
            MainTabData(
                mainTab = tab as MainTab,
                priority = tab.priority,
                eventNum = events.count { matchesTabType(tab, it) },
                isSelected = tab == selectedMain,
                mainTabViewState = mainTabViewState(tab),
            )
        }
        val mainOpen = mainTabViewState(selectedMain as TabEventType) == MainTabViewState.ENABLE
        val subTabs = SUB_TABS.filter { it.getMainTabTypeFromSubTabType() == selectedMain }.map { sub ->
            SubTabData(sub, mainOpen, sub.priority, sub == selected)
        }
        val shown = if (mainOpen) events.filter { matchesTabType(selected, it) } else emptyList()
        tabViewStateFlow.value = TabViewState(mainTabs, subTabs, shown)
        calendarEmptyFlow.value = if (eventsFetched) events.isEmpty() else null
        recommendEvents.value = if (isCloudRecordAvailable()) {
            events.filter { matchesTabType(TabEventType.MainRecommend(), it) }
        } else emptyList()
    }

    /** Opens a tab; a locked tab stays closed (the home page offers the plan instead). */
    fun selectEventsTab(tab: TabEventType) {
        if (mainTabViewState(tab.getMainTabTypeFromSubTabType() as TabEventType) != MainTabViewState.ENABLE) return
        selectedTab.value = tab
        publishTabViewState()
    }

    /** Closes the tab if it is the one open: a sub tab goes back to its main tab, a main tab to All. */
    fun deselectEventsTab(tab: TabEventType) {
        if (selectedTab.value != tab) return
        val main = tab.getMainTabTypeFromSubTabType() as TabEventType
        selectedTab.value = if (main != tab) main else TabEventType.MainAll()
        publishTabViewState()
    }

    /** Drops the sub tab of the tab's group, leaving its main tab open. */
    fun resetEventType(tab: TabEventType) {
        val main = tab.getMainTabTypeFromSubTabType() as TabEventType
        if (selectedTab.value.getMainTabTypeFromSubTabType() == main) {
            selectedTab.value = main
            publishTabViewState()
        }
    }

    /** Forgets the events held, as when the user asks to clear them. */
    fun clearEvents() {
        loadingStatusJob?.cancel()
        allEvents.value = emptyList()
        eventList.value = emptyList()
        selectedEvent = null
        publishTabViewState()
    }

    /** Reads the account's events again, then follows those still loading. */
    fun refreshCloudRecords() {
        refreshing = true
        viewModelScope.launch {
            fetchEvents(ParseEventListType.ALL)
            refreshing = false
            eventList.value = allEvents.value.filter { filterType == null || filterType == EventType.TYPE_ALL || it.eventType == filterType }
            publishTabViewState()
            if (recommendEvents.value.orEmpty().isNotEmpty() && preferenceHelper.getCrRecommendIntroShowed() == CR_INTRO_NOT_SHOWN) {
                cloudRecordFlag.value = true
            }
            startUpdateLoadingEventStatusJob()
        }
    }

    /** The same refresh after a failed one, with the loading indicator up until it ends. */
    fun retryLoading() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            fetchEvents(ParseEventListType.ALL)
            eventList.value = allEvents.value.filter { filterType == null || filterType == EventType.TYPE_ALL || it.eventType == filterType }
            publishTabViewState()
            loadingStatus.value = LoadingProgressStatus.DISMISS
        }
    }

    /** The event opened from the list: it counts as read from now on. */
    fun selectEvent(event: SoldeNorEvent) {
        selectedEvent = event
        event.isRead = true
        onEventUpdated(event)
    }

    /** A row changed an event (read, thumbnail loaded): the held copy takes it and the list is published again. */
    fun onEventUpdated(event: SoldeNorEvent) {
        val same = { held: SoldeNorEvent -> held.timestamp == event.timestamp && held.deviceId == event.deviceId }
        event.isUpdated = true
        allEvents.value.filter(same).filter { it !== event }.forEach { it.updateFrom(event); it.isRead = event.isRead; it.isUpdated = true }
        eventList.value = eventList.value.toList()
        publishTabViewState()
    }

    /** The home page stopped: the loading events are no longer followed. */
    fun onFragmentStop() {
        loadingStatusJob?.cancel()
    }

    /** The recordings intro shows once, to an account whose cloud recording is active. */
    fun shouldShowIntro(): Boolean =
        !introShown && isCloudRecordAvailable() && preferenceHelper.getCrIntroShowed() == CR_INTRO_NOT_SHOWN

    /** Records the intro as shown; the recordings tutorial follows it. */
    fun setIntroShown(shown: Boolean) {
        introShown = shown
        if (shown) {
            preferenceHelper.setCrIntroShowed(CR_INTRO_SHOWN)
            onboardingState.value = OnboardingManager.OnboardingState.CrTutorialRequest
        }
    }

    private var crViewState = CrViewState.HIDE
    private var menuEventHeld: SoldeNorEvent? = null
    private var refreshing = false
    private var eventsFetched = false
    private var eventListLoaded = false
    private var firstVisiblePosition = 0
    private var homeHeight: Int? = null

    /** The open tab, under the name the list's rows read it. */
    val tabEventType: StateFlow<TabEventType> get() = selectedTab

    /** The events ticked for deletion, by timestamp. */
    val checkedMap = MutableLiveData<Map<Long, Boolean>>(emptyMap())

    /** The event whose menu is open. */
    val menuEvent: SoldeNorEvent? get() = menuEventHeld

    fun getCrViewState(): CrViewState = crViewState

    fun setCrViewState(state: CrViewState) {
        crViewState = state
    }

    fun setMenuEvent(event: SoldeNorEvent) {
        menuEventHeld = event
    }

    fun getCurrentTab(): StateFlow<TabEventType> = selectedTab

    /** A tab tapped (or opened for the user, isMockUserClick): it opens unless it is locked. */
    fun onTabEventClick(tab: TabEventType, isSubTab: Boolean, isMockUserClick: Boolean) {
        if (!isMockUserClick) {
            EventLogManager.logEvent("Homepage CR Tab Clicked", "Tab", tab.pageName, "Subtab", if (isSubTab) tab.pageString else null)
        }
        selectEventsTab(tab)
    }

    /** Opens the tab again with the events held. */
    fun refreshTab(tab: TabEventType) = selectEventsTab(tab)

    fun resetSelection() {
        checkedMap.value = emptyMap()
    }

    fun prepareMultipleDelete() = resetSelection()

    /** Several recordings can be deleted at once with cloud recording active and events listed. */
    fun isMultipleDeleteEnabled(): Boolean = isCloudRecordAvailable() && allEvents.value.isNotEmpty()

    fun toMultipleDelete(goMultipleDelete: () -> Unit) {
        if (isMultipleDeleteEnabled()) goMultipleDelete()
    }

    /** A refresh is under way. */
    fun isRefreshEvent(): Boolean = refreshing

    /** The events have been read from the backend at least once. */
    fun isGetEvent(): Boolean = eventsFetched

    fun setEventListLoaded(loaded: Boolean) {
        eventListLoaded = loaded
    }

    /** The end of the list was reached: a shown list is read again unless a refresh is under way. */
    fun loadMoreRecords() {
        if (!refreshing && eventListLoaded) refreshCloudRecords()
    }

    fun setFirstVisiblePosition(position: Int) {
        firstVisiblePosition = position
    }

    /** Where a forced scroll takes the list: its top once it has been scrolled away from it, else nowhere (-1). */
    fun findForceScrollPosition(events: List<SoldeNorEvent>): Int =
        if (firstVisiblePosition > 0 && events.isNotEmpty()) 0 else -1

    /** The height the recording list takes over the home view, once measured. */
    fun getHomeHeight(): Int? = homeHeight

    fun setHomeHeight(height: Int) {
        homeHeight = height
    }

    /** Below this a measured home view is not yet laid out. */
    fun getMinHomeHeight(): Int = 0

    /** Drops the events held, so the tabs are read again after a plan change. */
    fun clearAllCrCachedData() {
        eventsFetched = false
        clearEvents()
    }

    fun onUnlockCrDialogShow() {
        EventLogManager.logEvent("Homepage CR Unlock Dialog Showed")
    }

    fun onUnlockSaDialogShow(tab: TabEventType) {
        EventLogManager.logEvent("Homepage CR Unlock Dialog Showed", "Tab", tab.pageName)
    }

    fun onSeeWhatHappenedClick(event: SoldeNorEvent) {
        EventLogManager.logEvent("Homepage CR See What Happened Clicked", "Event ID", event.timestamp)
        selectEvent(event)
    }

    fun onBlogReadMoreClick(topic: String) {
        EventLogManager.logEvent("Homepage CR Blog Read More Clicked", "Topic", topic)
    }

    fun onGrayOutBannerClick() {
        EventLogManager.logEvent("Homepage CR Gray Out Banner Clicked")
    }
}

/** The selected tab's name and sub-tab name, as the home page's analytics report them. */
fun StateFlow<TabEventType>.getTabName(): String = value.pageName

fun StateFlow<TabEventType>.getSubtabName(): String? = value.pageString