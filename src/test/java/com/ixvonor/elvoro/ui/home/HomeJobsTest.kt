package com.ixvonor.elvoro.ui.home

import app.api.ApiServices
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetProfileStatus
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.SavePetStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel
import com.ixvonor.elvoro.ui.live.LiveViewModel.PlayStatus
import com.tutk.IOTC.StandInCamera
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 7 and 8 against the backend and camera stand-ins: the home page's cameras, the account's pets and the live page's actions. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppFlowTest() {
    private val camera get() = StandInCamera.get()

    private fun backendPetNames(user: User): List<String?> = runBlocking {
        (ApiServices.alertApi.getPetProfile(user.AccountId, user.CognitoToken, 0L) as Result.Success).value!!.petProfiles.orEmpty().map { it.name }
    }

    @Test
    fun homeListsTheAccountsCamerasAndTheirConnections() {
        withCameras(signedIn(), "FB0030-cam1", "MC0010-cam2")
        val home = koin.get<HomeViewModel>()
        home.onViewReady()
        assertEquals(2, home.deviceCount.value)
        assertEquals(setOf("FB0030-cam1", "MC0010-cam2"), home.devices.value!!.filterNotNull().map { it.deviceId }.toSet())
        waitUntil("both connected") { home.statusAndFiles.value!!.take(2).all { it?.first == P2PStatus.Connected } }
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

    @Test
    fun aPetIsAddedThenEdited() {
        val user = signedIn()
        val add = koin.get<PetProfileViewModel>()
        add.setPetProfile(PetProfileStatus.ADD_NEW_PET)
        add.loadPetProfile()
        add.savePetProfile()
        assertEquals(SavePetStatus.NO_PET_NAME, add.getSavePetStatusLiveData().value)
        add.setName("Max")
        add.setWeight("12")
        add.savePetProfile()
        waitUntil("the pet added") { add.getSavePetStatusLiveData().value == SavePetStatus.SAVE_SUCCESS }
        assertEquals(listOf<String?>("Max"), backendPetNames(user))

        val edit = koin.get<PetProfileViewModel>()
        edit.setPetProfile(PetProfileStatus.EDIT_MIDDLE_PET)
        edit.loadPetProfile()
        assertEquals("Max", edit.editablePetItem.value?.name)
        edit.setName("Maxi")
        edit.savePetProfile()
        waitUntil("the pet saved") { edit.getSavePetStatusLiveData().value == SavePetStatus.SAVE_SUCCESS }
        assertEquals(listOf<String?>("Maxi"), backendPetNames(user))
    }

    @Test
    fun liveViewConnectsAndTheCameraTakesTossPanAndTalk() {
        withCameras(signedIn(), "FB0030-cam1")

        val live = koin.get<LiveViewModel>()
        live.initialize()
        live.onLoad(false)
        waitUntil("connected") { live.playStatus().value == PlayStatus.P2P_CONNECTED }
        live.startPlay()
        assertEquals(PlayStatus.SUCCESS, live.playStatus().value)

        live.tossTreat()
        waitUntil("the toss's answer") { live.toastMessage().value == app.getString(R.string.live_treat_tossed) }
        assertEquals(1, camera.treatsTossed())

        live.onNextCameraTouchDown()
        live.onNextCameraTouchUp()
        waitUntil("the turn") { camera.panPosition() > 0 }

        live.onTalkClick()
        waitUntil("talking") { live.getTalkingState().value == true }
        live.onTalkClick()
        waitUntil("talk stopped") { live.getTalkingState().value == false }
    }
}
