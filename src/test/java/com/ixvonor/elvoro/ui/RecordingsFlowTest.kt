package com.ixvonor.elvoro.ui

import android.Manifest
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import app.calendar.state.CalendarItem
import app.databinding.EventListItemBinding
import com.google.gson.JsonObject
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.calendar.CalendarFragment
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerFragment
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyFragment
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyPageBtnAction
import com.ixvonor.elvoro.util.DeepLinkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 9 to 11 from the app's start: the home page's recordings played and downloaded, the calendar from its link, the nanny page from the FDN tab. */
@RunWith(RobolectricTestRunner::class)
class RecordingsFlowTest : AppFlowTest() {
    /** Signed in before with one camera and, where given, a running trial with these features (set by the test: the licence server refuses). */
    private fun start(features: List<String>?) {
        withCameras(signedIn(), CAMERA)
        if (features != null) {
            val now = System.currentTimeMillis() / 1000
            backend.grantLicence(email, JsonObject().apply {
                addProperty("LicenseType", "TRIAL")
                addProperty("CreatedTime", now - 86_400)
                addProperty("ExpireDate", now + 20 * 86_400)
            }, features)
        }
        launchSignedIn()
    }

    @Test
    fun theHomePagesRecordingIsPlayedAndDownloaded() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val older = backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(64), System.currentTimeMillis() - 60_000)
        // A clip the player can open: the app's own alert sound, which the player's extractors read.
        val clip = app.resources.openRawResource(R.raw.live_alert).use { it.readBytes() }
        val newer = backend.recordEvent(CAMERA, listOf("PersonDetection"), 12, clip)
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Barking", "SmartAlerts:Person"))
        waitFor(R.id.homeFragment)
        val home = page<HomeFragment>()
        waitUntil("the recordings") { home.cloudRecordViewModel.tabViewState().value.events().map { it.timestamp } == listOf(newer, older) }

        // Scrolled down (as a finger does, until the page turns to the recordings), the page shows its event list; the newest row plays.
        val list = home.binding.eventListRecyclerview
        waitUntil("the event list") {
            home.binding.homeScroll.run { scrollTo(0, scrollY - 1); scrollTo(0, getChildAt(0).height) }
            list.childCount > 0
        }
        DataBindingUtil.getBinding<EventListItemBinding>(list.getChildAt(0))!!.thumbnailImage.performClick()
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
    }

    @Test
    fun theNannyReportLinkOpensTheCalendarOnTheDaysRecordings() {
        val today = backend.recordEvent(CAMERA, listOf("Barking"), 10, ByteArray(16))
        start(listOf("SmartAlerts:CloudRecording", "SmartAlerts:Barking", "FdnSubscription", "DoggieDiary"))
        waitFor(R.id.homeFragment)
        // The nanny report's link, as a page in the app links it, opens the calendar over the home page.
        koin.get<DeepLinkManager>().checkWebUrl3("elvoro://open?page=NannyReport")
        waitFor(R.id.calendarFragment)
        val calendar = page<CalendarFragment>()
        waitUntil("the day's recordings") {
            (calendar.viewModel.videoHighlightUiState.value as? CalendarItem.VideoHighlight)?.eventList?.map { it.timestamp } == listOf(today)
        }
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
    }
}
