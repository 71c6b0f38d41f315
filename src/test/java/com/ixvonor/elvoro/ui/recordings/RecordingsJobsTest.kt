package com.ixvonor.elvoro.ui.recordings

import app.calendar.state.CalendarItem
import app.calendar.state.LoadState
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.ui.video_history.VideoHistoryViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 9 to 11 against the backend stand-in: its recordings listed, played, in the history, downloaded and deleted, the calendar, and the nanny page, locked without a licence. */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobsTest : AppFlowTest() {
    @Test
    fun recordingsAreListedDownloadedAndDeleted() {
        withCameras(signedIn(), "FB0030-cam1")
        val older = backend.recordEvent("FB0030-cam1", listOf("Barking"), 10, ByteArray(64) { it.toByte() }, System.currentTimeMillis() - 60_000)
        // A clip the player can open: the app's own alert sound, which the player's extractors read.
        val clip = app.resources.openRawResource(R.raw.live_alert).use { it.readBytes() }
        val newer = backend.recordEvent("FB0030-cam1", listOf("PersonDetection"), 12, clip)

        val list = koin.get<HomeCloudRecordViewModel>()
        list.updateFilterEventList()
        waitUntil("the event list") { list.eventList.value.size == 2 }
        assertEquals(listOf(newer, older), list.eventList.value.map { it.timestamp })

        // The player fetches the newest clip from the stand-in and, once it is ready, marks it as the last one seen.
        val player = koin.get<CloudRecordPlayerViewModel>()
        player.setEventRef(list.eventList.value.first())
        player.initialize()
        player.loadVideo()
        waitUntil("the player ready") { koin.get<DeepLinkManager>().lastEventId == newer }

        val history = koin.get<VideoHistoryViewModel>()
        val shown = AtomicReference<List<Long>>()
        val rows = CoroutineScope(Dispatchers.Main).launch {
            history.uiVideoHistory().collect { items -> shown.set(items.mapNotNull { it.event?.timestamp }) }
        }
        history.onStartVideoHistoryFlows()
        history.fetchEvents()
        waitUntil("the video history") { shown.get() == listOf(newer, older) }
        rows.cancel()

        list.downloadVideo(list.eventList.value.first())
        waitUntil("the download") { list.downloadStatus.value != null }
        assertEquals(HomeCloudRecordViewModel.DownloadStatus.SUCCESS, list.downloadStatus.value)

        val delete = koin.get<MultipleDeleteViewModel>()
        waitUntil("the events to pick") { delete.events().value.size == 2 }
        delete.onSelectionToggled(false, older)
        delete.deleteSelected()
        waitUntil("the deletion") { delete.deleteStatus.value != null }
        assertEquals(MultipleDeleteViewModel.DeleteStatus.SUCCESS, delete.deleteStatus.value)
        list.updateFilterEventList()
        waitUntil("the list read again") { list.eventList.value.size == 1 }
        assertEquals(listOf(newer), list.eventList.value.map { it.timestamp })
    }

    @Test
    fun calendarShowsTheDaysRecordingsAndLocksTheDiary() {
        withCameras(signedIn(), "FB0030-cam1")
        val today = backend.recordEvent("FB0030-cam1", listOf("Barking"), 10, ByteArray(16))

        val calendar = koin.get<CalendarViewModel>()
        calendar.getCalendarData()
        waitUntil("the day's recordings") {
            (calendar.videoHighlightUiState.value as CalendarItem.VideoHighlight).eventList?.map { it.timestamp } == listOf(today)
        }
        waitUntil("the diary") { calendar.dailyDiaryUiState.value.status is LoadState.Fail }
        // The diary and the day's summary are the paid plan's: the backend refuses them without a licence.
        assertEquals(LoadState.Fail(70001), calendar.dailyDiaryUiState.value.status)
        waitUntil("the summary") { calendar.dailySummaryUiState.value.status is LoadState.Fail }
    }

    @Test
    fun homeListLocksThePaidTabsWithoutALicence() {
        withCameras(signedIn(), "FB0030-cam1")
        val barking = backend.recordEvent("FB0030-cam1", listOf("Barking"), 10, ByteArray(16))
        val list = koin.get<HomeCloudRecordViewModel>()
        list.refreshCloudRecords()
        waitUntil("the home list") { list.tabViewState().value.events().isNotEmpty() }
        // The stand-in grants no licence: the All tab lists the recording, every other tab is locked and stays closed.
        assertEquals(listOf(barking), list.tabViewState().value.events().map { it.timestamp })
        val locked = list.tabViewState().value.mainTabs().filter { it.mainTabViewState == HomeCloudRecordViewModel.MainTabViewState.LOCKED }
        assertEquals(list.tabViewState().value.mainTabs().size - 1, locked.size)
        list.selectEventsTab(TabEventType.MainBarking())
        assertEquals(TabEventType.MainAll(), list.getSelectedTab().value)
        assertEquals(false, list.shouldShowIntro())
    }
}
