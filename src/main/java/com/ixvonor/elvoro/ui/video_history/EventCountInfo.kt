package com.ixvonor.elvoro.ui.video_history

import app.repository.ElvoroApiService
import app.repository.Result
import app.ui.subtab.SubTabData
import app.util.formatDate
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.cloud_record.EventFilter
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import java.util.Date

/**
 * The video history's recordings and their bookkeeping: the account's recordings from the
 * backend, each tab's count, the tabs already counted, and the rules that filter, link and head
 * the list. Without a plan only the last day's recordings are kept.
 */
class EventCountInfo(
    private val repository: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
) : EventFilter {
    private val counts = mutableMapOf<String, Int>()
    private val countedTabs = mutableSetOf<String>()
    private val downloaded = mutableMapOf<Long, Boolean>()
    private val mainTabTypes: List<TabEventType> = listOf(
        TabEventType.MainAll(), TabEventType.MainBarking(), TabEventType.MainMeowing(), TabEventType.MainActivity(),
        TabEventType.MainSelfie(), TabEventType.MainPerson(), TabEventType.MainHomeSecurity(), TabEventType.MainPetEmergency(),
    )

    val filters: List<String> get() = accountManager.validEvents

    /** The recordings of the account's cameras, newest first; empty when the backend refused. */
    suspend fun fetch(): List<SoldeNorEvent> {
        val result = repository.getEventList(deviceManager.deviceList.map { it.deviceId })
        return ((result as? Result.Success)?.value?.events ?: emptyList()).map { item ->
            SoldeNorEvent(item).apply { cloudEventType = classifyCloudEvent(item, accountManager.isCrLabelEnabled) }
        }
    }

    fun mainTabs(selected: TabEventType): List<MainTabData> {
        val selectedMain = selected.getMainTabTypeFromSubTabType()
        return mainTabTypes.map { tab ->
            MainTabData(
                mainTab = tab as app.state2.MainTab,
                priority = tab.priority,
                eventNum = counts[tab.pageName] ?: 0,
                isSelected = tab == selectedMain,
                mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE,
            )
        }
    }

    fun subTabs(selected: TabEventType): List<SubTabData> = emptyList()

    fun isFetched(tab: TabEventType): Boolean = tab.getMainTabTypeFromSubTabType().let { it is TabEventType && it.pageName in countedTabs }

    /** Counts the recordings of each tab; [filters] are the event types the plan records. */
    fun updateLabels(events: List<SoldeNorEvent>, filters: List<String>) {
        mainTabTypes.forEach { tab -> counts[tab.pageName] = events.count { matchesTabType(tab, it) } }
    }

    fun updateCount(tab: TabEventType, count: Int) {
        countedTabs += tab.pageName
        if (tab is TabEventType.MainAll) counts[tab.pageName] = count
    }

    fun filterByTab(events: List<SoldeNorEvent>, tab: TabEventType): List<SoldeNorEvent> = events.filter { matchesTabType(tab, it) }

    /** Keeps the last day's recordings (timestamps are in microseconds). */
    fun filterExpired(events: List<SoldeNorEvent>): List<SoldeNorEvent> =
        events.filter { System.currentTimeMillis() - it.timestamp / 1000 < FREE_RETENTION_MS }

    fun linkRelated(events: List<SoldeNorEvent>, tab: TabEventType): List<SoldeNorEvent> = events.linkEvents()

    /** Puts a date header before the first recording of each day. */
    fun withDateHeaders(items: List<VideoHistoryItem>, tab: TabEventType): List<VideoHistoryItem> {
        val result = ArrayList<VideoHistoryItem>()
        var lastDay: String? = null
        items.forEach { item ->
            val day = item.event?.let { Date(it.timestamp / 1000).formatDate() }
            if (day != null && day != lastDay) result += VideoHistoryItem(null, day)
            lastDay = day ?: lastDay
            result += item
        }
        return result
    }

    fun markDownloaded(event: SoldeNorEvent, success: Boolean) {
        downloaded[event.timestamp] = success
    }

    companion object {
        private const val FREE_RETENTION_MS = 24 * 60 * 60 * 1000L
    }
}

/** One row of the video history: a recording, or the header of a day. */
data class VideoHistoryItem(val event: SoldeNorEvent?, val dateHeader: String? = null)
