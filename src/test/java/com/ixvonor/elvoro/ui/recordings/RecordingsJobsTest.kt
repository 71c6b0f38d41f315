package com.ixvonor.elvoro.ui.recordings

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.ApiServices
import app.calendar.state.CalendarItem
import app.calendar.state.LoadState
import app.prefs.PreferenceHelper
import app.repository.Result
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.device.DefaultDeviceEventListener
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyPageBtnAction
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.ui.video_history.VideoHistoryViewModel
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn

/** Jobs 9 to 11 against the backend stand-in: its recordings listed, played, in the history, downloaded and deleted, the calendar, and the nanny page, locked without a licence. */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobsTest {
    private lateinit var backend: BackendStandIn
    private val app get() = ApplicationProvider.getApplicationContext<ElvoroApp>()
    private val koin get() = GlobalContext.get()

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() {
        koin.get<DeviceManager>().reset()
        backend.stop()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Signs up and in with one camera, as the app's sign-in and home page leave the account. */
    private fun signInWithCamera(): User = runBlocking {
        ApiServices.alertApi.registerAccount("rec@owner.example", null, "secret123", null, "en_US")
        val login = ApiServices.alertApi.loginAccount("rec@owner.example", null, "secret123", null, "mobile", null)
        val user = Gson().fromJson((login as Result.Success).value, User::class.java)
        koin.get<ElvoroAccountManager>().user = user
        koin.get<PreferenceHelper>().accountId = user.AccountId
        ApiServices.alertApi.addDevice(user.AccountId, user.CognitoToken, "FB0030-cam1")
        koin.get<DeviceManager>().init(user, object : DefaultDeviceEventListener() {})
        user
    }

    @Test
    fun recordingsAreListedDownloadedAndDeleted() {
        signInWithCamera()
        val older = backend.recordEvent("FB0030-cam1", listOf("Barking"), 10, ByteArray(64) { it.toByte() }, System.currentTimeMillis() - 60_000)
        // A clip the player can open: the app's own alert sound, which the player's extractors read.
        val clip = app.resources.openRawResource(R.raw.live_alert).use { it.readBytes() }
        val newer = backend.recordEvent("FB0030-cam1", listOf("PersonDetection"), 12, clip)

        val list = koin.get<HomeCloudRecordViewModel>()
        list.updateFilterEventList()
        waitUntil("the event list") { list.eventList.value.size == 2 }
        assertEquals(listOf(newer, older), list.eventList.value.map { it.timestamp })

        // The player fetches the newest clip from the stand-in and, once it is ready, marks it as the last one seen.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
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
        signInWithCamera()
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
    fun nannyPageOffersThePlanWithoutALicence() {
        signInWithCamera()
        val nanny = koin.get<ElvoroNannyViewModel>()
        nanny.initData(app, "FB0030-cam1", NannyValuePage.FDN_SERIES)
        assertEquals(NannyPageBtnAction.TO_WEB_VALUE_PAGE, nanny.getUiStateFlow().value.getBtnAction())
    }

    @Test
    fun homeListLocksThePaidTabsWithoutALicence() {
        signInWithCamera()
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
