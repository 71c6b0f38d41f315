package com.ixvonor.elvoro.ui

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar.state.CalendarItem
import app.databinding.EventListItemBinding
import app.media.CrEventUtil
import app.util.isSameDay
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.calendar.CalendarFragment
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteFragment
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerFragment
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.cloud_record_snapshot.CloudRecordSnapshotFragment
import com.ixvonor.elvoro.ui.diary.DailyDiaryFragment
import com.ixvonor.elvoro.ui.dialog.cr_recommend_intro.CrRecommendIntroDialog
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.CrTutorialDialog
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyFragment
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyPageBtnAction
import com.ixvonor.elvoro.ui.video_history.VideoHistoryFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 9 to 11 from the app's start: the home page's recordings played, downloaded and deleted from the recordings' bar, the snapshot page, the video history and diary from their links, the calendar from its link, the nanny page from the FDN tab. */
@RunWith(RobolectricTestRunner::class)
class RecordingsFlowTest : AppFlowTest() {
    /** Signed in before with one camera and, where given, a running trial with these features (set by the test: the licence server refuses). */
    private fun start(features: List<String>?, type: String = "TRIAL", introSeen: Boolean = true) {
        withCameras(signedIn(), CAMERA)
        if (features != null) {
            val now = System.currentTimeMillis() / 1000
            backend.grantLicence(email, JsonObject().apply {
                addProperty("LicenseType", type)
                addProperty("CreatedTime", now - 86_400)
                addProperty("ExpireDate", now + 20 * 86_400)
            }, features)
        }
        // A returning user: the recordings' intro, which asks for the tutorial (tried on its own), was seen.
        if (introSeen) koin.get<PreferenceHelper>().setCrIntroShowed(CR_INTRO_SHOWN)
        launchSignedIn()
    }

    /** Scrolls the home page down (as a finger does, until the page turns to the recordings) and gives its event list, once it shows rows. */
    private fun toRecordings(home: HomeFragment): RecyclerView {
        val list = home.binding.eventListRecyclerview
        waitUntil("the event list") {
            home.binding.homeScroll.run { scrollTo(0, scrollY - 1); scrollTo(0, getChildAt(0).height) }
            list.childCount > 0
        }
        return list
    }

    /** Closes the recommend intro over the home page by its button. */
    private fun closeRecommendIntro() {
        waitFor(R.id.crRecommendIntroDialog)
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<CrRecommendIntroDialog>().single().binding.confirmBtn.performClick()
        waitFor(R.id.homeFragment)
    }

    /** The recordings the backend lists for the camera. */
    private fun backendEvents(): List<Long> =
        (runBlocking { koin.get<ElvoroApiService>().getEventList(listOf(CAMERA)) } as Result.Success).value!!.events!!.map { it.id }

    /** The clickable Compose nodes under [view]. */
    private fun clickables(view: View) = nodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    @Test
    fun theEventListLinkOpensTheVideoHistoryOnTheRecordings() {
        backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(16), System.currentTimeMillis() - 60_000)
        backend.recordEvent(CAMERA, listOf("PersonDetection"), 10, ByteArray(16))
        koin.get<ElvoroAccountManager>().newHomeEnabled = true
        start(null)
        waitFor(R.id.newHomeFragment)
        // The link to the event list opens the video history over the new home page: its rows are the stand-in's recordings.
        koin.get<DeepLinkManager>().checkWebUrl3("elvoro://open?page=eventList")
        waitFor(R.id.videoHistoryFragment)
        val history = page<VideoHistoryFragment>()
        // Robolectric draws no frame (a frame's draw measures what changed in a Compose view), so the page's rows are laid out by a layout request.
        waitUntil("the rows") {
            (history.requireView() as ViewGroup).getChildAt(0).requestLayout()
            nodes(history.requireView()).any { it.config.getOrNull(SemanticsProperties.TestTag) == "video_history_event" }
        }
        val all = "${CrEventUtil.getTabLabel(app, TabEventType.MainAll() as app.state2.MainTab)} 2"
        assertTrue(nodes(history.requireView()).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == all } })
    }

    @Test
    fun theRecordingsTutorialOpensOverTheHomePage() {
        val event = backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(16))
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Barking"))
        waitFor(R.id.homeFragment)
        // The intro seen asks for the tutorial, as the home page does when it shows the intro.
        page<HomeFragment>().cloudRecordViewModel.setIntroShown(true)
        waitFor(R.id.crTutorialDialog)
        val tutorial = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<CrTutorialDialog>().single() }
        waitUntil("the main-tab hint") { tutorial().binding.maintabHintBubble.visibility == View.VISIBLE }
        // Its tabs are the home page's; a tap on one leads (no video watched yet) to the recording's row, which plays it on the player page.
        waitUntil("the main tabs") { tutorial().binding.homeCrTabs.rvMainTab.childCount > 0 }
        tutorial().binding.homeCrTabs.rvMainTab.getChildAt(0).performClick()
        waitUntil("the recording's row") { tutorial().binding.eventItem.root.visibility == View.VISIBLE }
        // Its length as the backend gives it (in 90 kHz ticks).
        waitUntil("the recording's length") { tutorial().binding.eventItem.durationText.text.isNotEmpty() }
        assertEquals("10s", tutorial().binding.eventItem.durationText.text.toString())
        tutorial().binding.eventItem.mainCardView.performClick()
        waitFor(R.id.cloudRecordPlayerFragment)
        assertEquals(event, page<CloudRecordPlayerFragment>().viewModel.currentEvent?.timestamp)
        // Back from the video the tutorial completes; its button closes it.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(R.id.crTutorialDialog)
        waitUntil("the completed hint") { tutorial().binding.tutorialCompleteHintBubble.visibility == View.VISIBLE }
        tutorial().binding.tutorial6ConfirmBtn.performClick()
        waitFor(R.id.homeFragment)
    }

    @Test
    fun theRecommendIntroOpensOverTheHomePageFromTheStartForANewUser() {
        val selfie = backend.recordEvent(CAMERA, listOf("Selfie"), 10, ByteArray(16))
        // The page goes on to its own start once it has handed on the rating prompt that a licensed account queues, and opens the intro.
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Selfie"), introSeen = false)
        closeRecommendIntro()
        val home = page<HomeFragment>()
        waitUntil("the recommended recordings") { home.cloudRecordViewModel.tabViewState().value.events().map { it.timestamp } == listOf(selfie) }
        assertTrue(home.cloudRecordViewModel.getSelectedTab().value is TabEventType.MainRecommend)
    }

    @Test
    fun aSnapshotOnlyAccountsRecordingOpensTheSnapshotPage() {
        val event = backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(16))
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Barking"), "TRIAL-UNLIMITED")
        waitFor(R.id.homeFragment)
        val home = page<HomeFragment>()
        waitUntil("the recordings") { home.cloudRecordViewModel.tabViewState().value.events().isNotEmpty() }
        DataBindingUtil.getBinding<EventListItemBinding>(toRecordings(home).getChildAt(0))!!.thumbnailImage.performClick()
        // A snapshot-only (unlimited trial) account's recordings open on the snapshot page.
        waitFor(R.id.cloudRecordSnapshotFragment)
        assertEquals(event, page<CloudRecordSnapshotFragment>().viewModel.currentEvent?.timestamp)
    }

    @Test
    fun theDiaryLinkOpensTheDiaryPlayerOnTheDaysRecording() {
        val clip = app.resources.openRawResource(R.raw.live_alert).use { it.readBytes() }
        backend.recordEvent(CAMERA, listOf("Barking"), 12, clip)
        start(listOf("SmartAlerts:CloudRecording", "DoggieDiary"))
        waitFor(R.id.homeFragment)
        koin.get<DeepLinkManager>().checkWebUrl3("elvoro://open?page=doggieDiary")
        waitFor(R.id.dailyDiaryFragment)
        val diary = page<DailyDiaryFragment>()
        // Today's diary, from the stand-in's recording, is picked and plays to its end.
        waitUntil("the diary") { diary.binding.playerGroup.visibility == View.VISIBLE }
        diary.binding.playerPlayImage.performClick()
        waitUntil("the diary's video") { diary.viewModel.playerStatus.value == DailyDiaryViewModel.PlayerStatus.PLAY_COMPLETED }
    }

    @Test
    fun theHomePagesRecordingIsPlayedDownloadedAndDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val older = backend.recordEvent(CAMERA, listOf("Selfie"), 10, ByteArray(64), System.currentTimeMillis() - 60_000)
        // A clip the player can open: the app's own alert sound, which the player's extractors read.
        val clip = app.resources.openRawResource(R.raw.live_alert).use { it.readBytes() }
        val newer = backend.recordEvent(CAMERA, listOf("Selfie"), 12, clip)
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Selfie"))
        waitFor(R.id.homeFragment)
        val home = page<HomeFragment>()
        waitUntil("the recordings") { home.cloudRecordViewModel.tabViewState().value.events().map { it.timestamp } == listOf(newer, older) }

        // Scrolled down to them, the page opens the recommend intro over them (they are recommended ones that it hasn't shown);
        // its button closes it back to the list, on the recommended recordings.
        toRecordings(home)
        closeRecommendIntro()
        waitUntil("the recommended recordings") { home.cloudRecordViewModel.getSelectedTab().value is TabEventType.MainRecommend }

        // Scrolled down to the recordings, the page shows its event list; the newest row plays.
        DataBindingUtil.getBinding<EventListItemBinding>(toRecordings(home).getChildAt(0))!!.thumbnailImage.performClick()
        waitFor(R.id.cloudRecordPlayerFragment)
        val player = page<CloudRecordPlayerFragment>()
        // The player fetches the clip from the stand-in and, once it is ready, marks it as the last one seen.
        waitUntil("the player ready") { koin.get<DeepLinkManager>().lastEventId == newer }

        player.binding.crPlayerMenuBtn.performClick()
        idle()
        // The page's menu (a dialog over it): its download saves the clip.
        val download = nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == app.getString(R.string.cr_event_menu_download) }
        }
        download.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("the download") { player.viewModel.downloadStatus.value != null }
        assertEquals(CloudRecordPlayerViewModel.DownloadStatus.SUCCESS, player.viewModel.downloadStatus.value)

        // Back at the recordings, the page's bar has the trash icon, which opens the multi-delete page; the older recording picked there is deleted.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(R.id.homeFragment)
        val bar = activity.requireViewById<View>(R.id.tool_bar_compose_view)
        val trash = { nodes(bar).filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("title bar icon") } }
        waitUntil("the trash icon") { toRecordings(page()); trash().isNotEmpty() }
        trash().single().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(R.id.multipleDeleteFragment)
        val delete = page<MultipleDeleteFragment>()
        waitUntil("the recordings to pick") { delete.viewModel.events().value.size == 2 }
        delete.viewModel.onSelectionToggled(false, older)
        // The panel's delete button, counting what was picked, deletes it (the list's rows, once laid out, come after it).
        val button = { clickables(delete.requireView()).filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "${app.getString(R.string.cr_event_menu_delete)} (1)" } } }
        waitUntil("the delete button") { button().isNotEmpty() }
        button().single().config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("the deletion") { delete.viewModel.deleteStatus.value == MultipleDeleteViewModel.DeleteStatus.SUCCESS }
        assertEquals(listOf(newer), backendEvents())
    }

    @Test
    fun theNannyReportLinkOpensTheCalendarOnTheDaysRecordings() {
        val today = backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(16))
        backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(16), System.currentTimeMillis() - 2 * DAY)
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Barking", "FdnSubscription", "DoggieDiary"))
        waitFor(R.id.homeFragment)
        // The nanny report's link, as a page in the app links it, opens the calendar over the home page.
        koin.get<DeepLinkManager>().checkWebUrl3("elvoro://open?page=NannyReport")
        waitFor(R.id.calendarFragment)
        val calendar = page<CalendarFragment>()
        waitUntil("the day's recordings") {
            (calendar.viewModel.videoHighlightUiState.value as? CalendarItem.VideoHighlight)?.eventList?.map { it.timestamp } == listOf(today)
        }
        // The week strip marks the days with recordings: the day before yesterday, not yesterday.
        fun marked(daysAgo: Int) = calendar.viewModel.pagingSource.weeklyPages.value.flatten()
            .first { it.date.isSameDay(Date(System.currentTimeMillis() - daysAgo * DAY)) }.hasSnapShot.value
        waitUntil("the marked days") { marked(2) && !marked(1) }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun theFdnTabOpensTheNannyPageOnItsPlanOffer() {
        start(null)
        waitFor(R.id.homeFragment)
        activity.requireViewById<View>(R.id.nav_middle_imageview).performClick()
        waitFor(R.id.elvoroNannyFragment)
        val nanny = page<ElvoroNannyFragment>()
        // Without a licence the page offers the plan.
        waitUntil("the plan offer") { nanny.viewModel.getUiStateFlow().value.getBtnAction() == NannyPageBtnAction.TO_WEB_VALUE_PAGE }
    }

    private companion object {
        const val CAMERA = "FB0030-cam1"
        const val CR_INTRO_SHOWN = 10001
        const val DAY = 86_400_000L
    }
}
