package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
