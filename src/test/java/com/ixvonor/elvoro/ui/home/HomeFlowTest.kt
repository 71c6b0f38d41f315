package com.ixvonor.elvoro.ui.home

import android.Manifest
import android.view.MotionEvent
import android.view.View
import app.api.ApiServices
import app.prefs.PreferenceHelper
import app.repository.Result
import app.ui.searchdialog.SearchDialog
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileFragment
import com.ixvonor.elvoro.ui.live.LiveFragment
import com.ixvonor.elvoro.ui.live.LiveViewModel.PlayStatus
import com.tutk.IOTC.StandInCamera
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 7 and 8 from the app's start: the classic home page's pet profile and its camera's live view. */
@RunWith(RobolectricTestRunner::class)
class HomeFlowTest : AppFlowTest() {
    private val camera get() = StandInCamera.get()

    /** Signed in before with one camera, as the sign-in page leaves it: the launch screen signs in again and opens the home page. */
    private fun toHome() {
        withCameras(signedIn(), "FB0030-cam1")
        koin.get<PreferenceHelper>().run {
            // The live page's first-visit hints (toss, survey, pan, auto tracking) were seen before: its controls show.
            setLiveTossOnboarding(true); setLiveOnboardingSndFinish(true); setLiveOnboardingPan(true); setLiveOnboardingAutoTracking(true)
        }
        launchSignedIn()
        waitFor(R.id.homeFragment)
    }

    @Test
    fun aPetIsAddedThenEditedFromTheHomePage() {
        toHome()
        // The account as the app's sign-in at the start keeps it.
        fun pets() = runBlocking {
            val user = koin.get<ElvoroAccountManager>().user!!
            (ApiServices.alertApi.getPetProfile(user.AccountId, user.CognitoToken, 0L) as Result.Success).value!!.petProfiles.orEmpty()
        }
        fun petNames() = pets().map { it.name }
        fun saveName(name: String, pickBreed: Boolean = false) {
            page<HomeFragment>().binding.petMiddleImage.performClick()
            waitFor(R.id.petProfileFragment)
            page<PetProfileFragment>().binding.run {
                nameInput.setText(name)
                if (pickBreed) {
                    // A dog's breed field opens the picker on the breeds that ship with the app; the first is picked.
                    dogTypeButton.performClick()
                    breedInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
                    val breeds = (ShadowDialog.getLatestDialog() as SearchDialog).binding().recyclerView
                    idle()
                    assertEquals(10, breeds.adapter!!.itemCount)
                    breeds.getChildAt(0).performClick()
                }
                saveButton.performClick()
            }
            waitFor(R.id.homeFragment)
            waitUntil("the home page's pet") { page<HomeFragment>().binding.petNameTextview.text.toString() == name }
        }
        saveName("Max")
        assertEquals(listOf<String?>("Max"), petNames())
        saveName("Maxi", pickBreed = true)
        assertEquals(listOf<String?>("Maxi"), petNames())
        assertEquals("Mixed Breed", pets().single().breed)
    }

    @Test
    fun theHomePagesCameraOpensLiveViewWhoseActionsReachTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        toHome()
        val home = page<HomeFragment>()
        waitUntil("the camera's tile") { home.viewModel.deviceCount.value == 1 }
        home.binding.enterLiveView.requireViewById<View>(R.id.home_live_image_view).performClick()
        waitFor(R.id.liveFragment)
        val live = page<LiveFragment>()
        waitUntil("the live view started") { live.viewModel.playStatus().value == PlayStatus.SUCCESS && camera.isStreaming() }
        val page = live.binding

        page.tossBtnView.performClick()
        waitUntil("the toss's answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.live_treat_tossed) }
        assertEquals(1, camera.treatsTossed())

        fun touchPanRight(action: Int) = page.panRightView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        touchPanRight(MotionEvent.ACTION_DOWN)
        touchPanRight(MotionEvent.ACTION_UP)
        waitUntil("the turn") { camera.panPosition() > 0 }

        page.talkBtn.performClick()
        waitUntil("talking") { START_TALK in camera.commands() && page.talkingAnimation.visibility == View.VISIBLE }
        waitUntil("the camera hears the talk") { camera.talkBytes() > 0 }

        // The stand-in sends no video: the snapshot is taken from the next picture, and the page says it is saving.
        page.photoBtn.performClick()
        assertEquals(app.getString(R.string.live_saving_photo), ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        /** The command that opens the camera's speaker for talk. */
        const val START_TALK = 0x350
    }
}
