package com.ixvonor.elvoro.ui.home

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.util.DeepLinkManager
import com.tutk.IOTC.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: the home page's cameras from the app's start, and its view model's bubble and campaign rules. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppFlowTest() {
    @Test
    fun homeListsTheAccountsCamerasAndTheirConnections() {
        signInToHome("FB0030-cam1", "MC0010-cam2")
        val home = page<HomeFragment>()
        val tiles = home.binding.run { listOf(enterLiveView, enterLiveView2, enterLiveView3, enterLiveView4) }
        // The two cameras under their backend names, then the add-camera tile; the fourth stays hidden.
        waitUntil("the cameras' tiles") { tiles.map { it.binding.elvoroNameTextview.text.toString() } == listOf("FB0030-cam1", "MC0010-cam2", "", "") }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE), tiles.map { it.binding.homeEnterLiveUi.visibility })
        waitUntil("both connected") { home.viewModel.statusAndFiles.value!!.take(2).all { it?.first == P2PStatus.Connected } }
    }

    @Test
    fun camerasOfferedNewerFirmwareGetTheirPopupsOneAfterTheOther() {
        registerWith("FB0035-cam1", "FB0035-cam2")
        StandInCamera.get().offerFirmware("300200")
        launch()
        signIn()
        waitFor(R.id.homeFragment)
        // The home page queues a popup for each camera; the activity shows one while the other waits in the queue.
        val popup = MainActivity.getBinding(activity).popupLayout
        val cameras = listOf("FB0035-cam1", "FB0035-cam2")
        fun shownCamera() = cameras.singleOrNull { popup.visibility == View.VISIBLE && popup.findViewById<TextView>(R.id.popup_title)?.text == activity.getString(R.string.popup_firmware_title, it) }
        waitUntil("both popups") { shownCamera() != null && koin.get<DeepLinkManager>().popupQueue.size == 1 }
        val first = shownCamera()

        // Update now has the camera install the firmware; the other camera's popup follows, and remind later puts it off.
        popup.findViewById<View>(R.id.update_now_btn)!!.performClick()
        waitUntil("the update and the other camera's popup") { UPGRADE_FIRMWARE in StandInCamera.get().commands() && shownCamera() in cameras - first }
        val second = shownCamera()
        popup.findViewById<View>(R.id.remind_btn)!!.performClick()
        assertEquals(View.GONE, popup.visibility)
        assertTrue(koin.get<PreferenceHelper>().getFwUpgradeInfoList().single { it.deviceId == second }.lastRemindTime > 0)
    }

    @Test
    fun anAccountThatRatedIsNotAskedAgainAtTheNextStart() {
        withCameras(signedIn(), "FB0030-cam1")
        // The licence server refuses every trial: the running trial is set here, by the test alone.
        backend.grantLicence(email, JsonObject().apply { addProperty("LicenseType", "TRIAL"); addProperty("ExpireDate", System.currentTimeMillis() / 1000 + 20 * 86_400) }, emptyList())
        launchSignedIn()
        val popup = MainActivity.getBinding(activity).popupLayout
        waitUntil("the rating prompt") { popup.visibility == View.VISIBLE && popup.findViewById<RatingBar>(R.id.dialog_rating_bar) != null }
        // The prompt's showing is kept as the last popup's time, which the home page's launch prompt waits an hour from.
        assertTrue(koin.get<PreferenceHelper>().getLastPopupTime() > 0)
        popup.findViewById<RatingBar>(R.id.dialog_rating_bar)!!.rating = 5f
        popup.findViewById<View>(R.id.dialog_rating_submit_tv)!!.performClick()
        popup.findViewById<View>(R.id.dialog_rating_thank_option1_tv)!!.performClick()
        waitUntil("the rating kept") { koin.get<ElvoroAccountManager>().user!!.InAppSurveyReceived.isNotEmpty() }

        // A new start signs in again; the backend hands the answers back with the account, and the home page doesn't ask again.
        launchSignedIn()
        waitFor(R.id.homeFragment)
        idle()
        assertNull(MainActivity.getBinding(activity).popupLayout.findViewById<RatingBar>(R.id.dialog_rating_bar))
    }

    @Test
    fun aWebPopupsAppLinkTakesItDownAndTheNextPageFollowsAtTheNextStart() {
        // No licence, so no rating prompt: the account's popup pages are what the home page queues, one a pass.
        val pages = listOf("https://pages.example/first", "https://pages.example/second")
        registerWith("FB0030-cam1")
        backend.setPopups(email, pages)
        launch()
        signIn()
        waitFor(R.id.homeFragment)
        fun popup() = MainActivity.getBinding(activity).popupLayout
        fun shownPage() = popup().let { popup -> (popup.getChildAt(0) as? WebView)?.takeIf { popup.visibility == View.VISIBLE }?.let { shadowOf(it).lastLoadedUrl } }
        waitUntil("the first page") { shownPage() == pages[0] }

        // The page follows the app's link back home: its popup goes, the home page stays; the next start's home page queues the second.
        val web = popup().getChildAt(0) as WebView
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("elvoro://open?action=clickBackToHome")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        waitUntil("the popup gone") { popup().visibility == View.GONE }
        assertEquals(R.id.homeFragment, nav().currentDestination?.id)
        launchSignedIn()
        waitUntil("the second page") { shownPage() == pages[1] }
    }

    @Test
    fun theTrialsJoyBubbleShowsOnItsDaysUntilClosedForTheDay() {
        signedIn()
        val account = koin.get<ElvoroAccountManager>()
        // The licence server refuses every trial: the running trial is set here, by the test alone.
        account.licenseStatus = ElvoroAccountManager.UserLicenseStatus.TRIAL_ACTIVE
        val home = koin.get<HomeViewModel>()
        account.timeLeftDays = 2
        home.refreshHomeContent()
        assertEquals(HomeViewModel.HomePageBubble.NOTHING_TO_SHOW, home.homeBubbleEvent.value)

        account.timeLeftDays = 5
        home.refreshHomeContent()
        assertEquals(HomeViewModel.HomePageBubble.JOY_6542_BUBBLE, home.homeBubbleEvent.value)
        assertEquals(JoyBubbleUiState(HomeViewModel.TimeLeftDayForBubble.SIXTH, HomeViewModel.TrialExpiringJourneyFlow.COMMON), home.joyBubbleState())

        home.handleEventClick("joy_bubble_cancel", HomeViewModel.TimeLeftDayForBubble.SIXTH)
        assertEquals(HomeViewModel.HomePageBubble.NOTHING_TO_SHOW, home.homeBubbleEvent.value)
    }

    @Test
    fun aReactivationLinksPromoCodeIsRefusedByTheLicenceServer() {
        signedIn()
        val home = koin.get<HomeViewModel>()
        home.setReactivationCampaign("COMEBACK", "email", "crm", "winback")
        waitUntil("the licence server's answer") { home.licenseState.value != null }
        assertEquals(IElvoroAccount.LicenseState.InvalidAccount, home.licenseState.value)
    }

    private companion object {
        /** The command that has a camera of the second command set install its newer firmware. */
        const val UPGRADE_FIRMWARE = 0x20001
    }
}
