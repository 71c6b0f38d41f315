package com.ixvonor.elvoro.ui.recordings

import app.calendar.state.LoadState
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recordings' licence gates against the backend stand-in: without a licence the calendar's diary and summary are refused and the home list's paid tabs stay locked. */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobsTest : AppFlowTest() {
    @Test
    fun calendarLocksTheDiaryWithoutALicence() {
        withCameras(signedIn(), "FB0030-cam1")
        val calendar = koin.get<CalendarViewModel>()
        calendar.getCalendarData()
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
