package com.ixvonor.elvoro.ui.home

import android.content.DialogInterface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import app.databinding.NewHomeFragmentBinding
import app.home.state.HomeLiveData
import kotlin.system.exitProcess

// Helpers that forward home bubble, popup, camera and navigation actions
// to the view model and the fragment, plus a toolbar helper.
class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    val pickMediaContract: PickMediaContract

    /**
     * The companion has no fragment instance, so every helper takes the fragment explicitly and
     * reaches the view model through it.
     */
    companion object {
        /**
         * Text taps only report analytics. They pass both the bubble's own content and the
         * time-left label, for example ("some bubble", timeLeftDay.eventContent).
         */
        private fun handleCommonBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.reportBubbleClick(eventContent, timeLeftDay.eventContent)
        }
        private fun handleCommonFallbackBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            // A button click reports the UTM data, the content and the time-left data. A close
            // click reports only the content and the time-left data.
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onNannyBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onNannyBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        private fun handleCommonFallbackBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.reportBubbleClick(eventContent, timeLeftDay.eventContent)
        }
        private fun handleMaasBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onNannyBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onNannyBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        private fun handleFaasBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onNannyBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onNannyBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        private fun handleFaasBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.reportBubbleClick(eventContent, timeLeftDay.eventContent)
        }
        private fun handleTrialCommonBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.reportBubbleClick(eventContent, timeLeftDay.eventContent)
        }
        private fun handleTrialCommonBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onNannyBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onNannyBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        private fun handleTrialFallbackBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.reportBubbleClick(eventContent, timeLeftDay.eventContent)
        }
        private fun handleTrialFallbackBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onNannyBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onNannyBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        private fun handleCommonBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onNannyBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onNannyBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        /**
         * This bubble is not tied to a time-left state. It reports the fixed label "Elvoro 360"
         * instead of a TimeLeftDayForBubble.
         */
        private fun handleElvoro360BubbleClick(
            fragment: NewHomeFragment,
            event: HomeNannyBubbles.BubbleClickEvent,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick("Elvoro 360", queryUtmData)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick("Elvoro 360")
                }
            }
        }
        /**
         * The trial label is fixed at "Trial D15" here rather than taken from
         * TimeLeftDayForBubble.
         */
        private fun onElvoro360TrialClick(fragment: NewHomeFragment) {
            fragment.viewModel.reportBubbleClick("Elvoro 360", "Trial D15")
        }
        /**
         * This uses the same fixed "Trial D15" label as the Elvoro 360 trial, with the product name
         * as the content.
         */
        private fun onElvoroMiniTrialClick(fragment: NewHomeFragment) {
            fragment.viewModel.reportBubbleClick("Elvoro Mini", "Trial D15")
        }
        /**
         * Cancelling only hides the loading indicator. The app keeps running, and neither the
         * dialog nor the button index is read.
         */
        private fun onExitDialogCancel(fragment: NewHomeFragment, dialog: DialogInterface, which: Int) {
            fragment.dismissLoading()
        }
        /**
         * Order matters: the exit is recorded first because exitProcess ends the process and
         * nothing after it runs. If the fragment is detached, activity is null and finish is
         * skipped, but the process still exits with status 0.
         */
        private fun onExitDialogOk(fragment: NewHomeFragment, dialog: DialogInterface?, which: Int) {
            fragment.deviceManager.recordExit(12)
            fragment.activity?.finish()
            exitProcess(0)
        }
        /**
         * This reads the Compose state at call time. When called during composition, the read also
         * subscribes the caller to later changes.
         */
        private fun getCurrentCameraIndex(state: State<Int>): Int = state.value
        /**
         * This returns the list held by the state right now. A later change to the state will not
         * change a list already returned.
         */
        private fun getCameraList(state: State<List<HomeLiveData>>): List<HomeLiveData> = state.value
        private fun callOnCameraListSelected(fragment: NewHomeFragment, index: Int) = fragment.onCameraListSelected(index)
        private fun callOnCameraPowerClick(fragment: NewHomeFragment, index: Int, isPlaying: Boolean) = fragment.onCameraPowerClick(index, isPlaying)
        private fun callOnCameraViewClick(fragment: NewHomeFragment, index: Int) = fragment.onCameraViewClick(index)
        /**
         * The visibility flag is passed straight through as the permission-check flag. Hiding the
         * view turns the check off.
         */
        private fun callSetShouldCheckPermission(fragment: NewHomeFragment, isVisible: Boolean) {
            fragment.setShouldCheckPermission(isVisible)
        }
        private fun callShowNannyChatPopup(fragment: NewHomeFragment, hasPspDevice: Boolean) {
            fragment.showNannyChatPopup(hasPspDevice)
        }
        private fun callRefreshNannyBubbles(fragment: NewHomeFragment) {
            fragment.refreshNannyBubbles()
        }
        private fun callShowReferralNotSupported(fragment: NewHomeFragment) {
            fragment.showReferralNotSupported()
        }
        private fun callNavigateToCloudRecordPlayer(fragment: NewHomeFragment, latestEvent: SoldeNorEvent) {
            fragment.navigateToCloudRecordPlayer(latestEvent)
        }
        private fun callOpenMediaPlayer(fragment: NewHomeFragment, url: String, pid: String) {
            fragment.openMediaPlayer(url, pid)
        }
        private fun callOpenPetProfileEditor(fragment: NewHomeFragment) {
            fragment.openPetProfileEditor()
        }
        private fun callNavigateToPetProfile(fragment: NewHomeFragment, petNumber: Int, status: PetProfileViewModel.PetProfileStatus) {
            fragment.navigateToPetProfile(petNumber, status)
        }
        private fun callNavigateToReferral(fragment: NewHomeFragment, referralType: ReferralFragment.ReferralType) {
            fragment.navigateToReferral(referralType)
        }
        /**
         * The popup is accepted and marked as shown before the dialog closes, so the view model
         * state is set even if dismissing fails.
         */
        private fun onNannyPopupPrimary(fragment: NewHomeFragment) {
            fragment.viewModel.acceptNannyPopup()
            fragment.viewModel.markNannyPopupShown()
            fragment.dismissCustomDialog()
        }
        /**
         * Unlike the other popup actions, this one does not call dismissCustomDialog. Only the
         * view model is told.
         */
        private fun onNannyPopupSecondary(fragment: NewHomeFragment) {
            fragment.viewModel.declineNannyPopup()
        }
        private fun onNannyPopupTertiary(fragment: NewHomeFragment) {
            fragment.viewModel.dismissNannyPopup()
            fragment.dismissCustomDialog()
        }
        /**
         * The popup is dismissed in the view model before navigating, so the state is updated
         * before the nanny screen opens. The dialog is closed last.
         */
        private fun onNannyPopupLearnMore(fragment: NewHomeFragment) {
            fragment.viewModel.dismissNannyPopup()
            fragment.navigateToNanny()
            fragment.dismissCustomDialog()
        }
        /**
         * The dialog's own dismiss callback runs as given, with no extra state change.
         */
        private fun invokeDismiss(dismissDialog: () -> Unit) {
            dismissDialog()
        }
        private fun callNavigateToGeneralPopup(fragment: NewHomeFragment, popupName: String) {
            fragment.navigateToGeneralPopup(popupName)
        }
        private fun callNavigateToVideoHistory(fragment: NewHomeFragment) {
            fragment.navigateToVideoHistory()
        }
        /**
         * This returns the current value only. Reading it inside composition ties recomposition to
         * this state.
         */
        private fun isStateTrue(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        /**
         * Both managers come from the view model rather than being held by the fragment.
         */
        private fun accountManagerOf(fragment: NewHomeFragment): ElvoroAccountManager {
            return fragment.viewModel.getAccountManager()
        }
        private fun onboardingManagerOf(fragment: NewHomeFragment): OnboardingManager {
            return fragment.viewModel.getOnboardingManager()
        }
    }

    /**
     * This hides the toolbar through the base fragment's shared state type rather than touching
     * the view directly.
     */
    private fun hideToolBar() {
        setToolBarState(ToolBarState.Visibility(false))
    }

}
