package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.NewHomeFragmentBinding
import app.home.state.HomeLiveData
import app.media.FileManager
import app.media.I18NUtil
import app.prefs.PreferenceHelper
import app.media.ZendeskHelper
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import app.util.navigateOrPopWithBundle
import app.util.navigateOrPopWithDirections
import app.util.showToast
import home.debug.LiveCameraPlayer
import home.debug.HomePspPayWall
import home.debug.LiveCameraRow
import chat.NannyChatDivider
import chat.NannyChatHeader
import chat.NannyChatInput
import chat.NannyChatLayout
import chat.NannyChatMessageList
import com.braze.Braze
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.IElvoroAccount.ApiResponse
import com.ixvonor.elvoro.IElvoroAccount.ReactivationState
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.ui.braze_views.BrazeContentCards
import com.ixvonor.elvoro.ui.braze_views.ContentCardRes
import com.ixvonor.elvoro.ui.braze_views.DefaultContentCardUi
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel.CancelSubscriptionStatus as CancelSubscriptionState
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import com.ixvonor.elvoro.util.PetTypeHelper
import eventlog.EventLogManager
import home.debug.HomePageToolBar
import home.debug.NannyChatView
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lazylist.isNotFullyVisible
import lazylist.scrollToBottom
import logging.Logger
import nanny.NannyChatItem
import nanny.NannyFileItem
import onboarding3.NotificationPermissionOnboarding
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.FurboShapes
import ui.base.compose_component.ButtonStyle
import ui.base.compose_component.IosLikeBottomSheetMenu

/**
 * Fills the BaseMVVMFragment hooks. initViewModel sets the Compose content, initListeners
 * registers the observers, and initViews does nothing. setBinding and bindingOrNull keep the
 * binding in viewBinding.
 */
class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    /**
     * Companion helpers have no fragment instance, so each one takes the fragment as its first
     * argument. Code in a companion object can still reach the enclosing class's private members,
     * such as homeViewModel, dismissCustomDialog and deviceManager.
     */
    companion object {
        const val GAP_LARGE = 40
        const val GAP_MEDIUM = 24
        const val GAP_XLARGE = 68

        /**
         * Matches the shape of a view click callback. The clicked view is ignored, and only the
         * fragment's custom dialog is closed.
         */
        private fun onBackClick(owner: NewHomeFragment, view: View) {
            owner.dismissCustomDialog()
        }

        private fun onDoneClick(owner: NewHomeFragment, view: View) {
            owner.dismissCustomDialog()
        }

        /**
         * Translates an action from the chat input row into view model calls. It is reached from
         * NannyChatInputActions and from ChatContent.
         */
        private fun onNannyChatAction(
            owner: NewHomeFragment,
            keyboardController: SoftwareKeyboardController?,
            action: NannyChatViewModel.Action,
        ) {
            when (action) {
                is NannyChatViewModel.Action.OpenUploadMenu -> {
                    // The upload menu is prepared before the full-page screen switches to it.
                    // NannyChatFullPageScreen then renders the menu built by buildMenuItems.
                    owner.nannyChatViewModel.prepareUploadMenu()
                    owner.nannyChatViewModel.showFullPageScreen(NannyChatViewModel.FullPageScreen.UPLOAD_MENU)
                }

                is NannyChatViewModel.Action.Send -> {
                    // toList() copies the current selections, so the lists handed to
                    // onNannyChatSend no longer follow later changes to the view model's selected
                    // images and files.
                    owner.onNannyChatSend(
                        textValue = owner.nannyChatViewModel.inputText(),
                        images = owner.nannyChatViewModel.selectedImages().toList(),
                        files = owner.nannyChatViewModel.selectedFiles().toList(),
                        keyboardController = keyboardController,
                    )
                }
            }
        }

        /**
         * This bubble has no time-left state, so both branches pass the fixed product label as the
         * event content. The button branch also passes the UTM query, and the close branch does
         * not.
         */
        private fun onElvoroMiniBubbleClick(
            owner: NewHomeFragment,
            action: HomeNannyBubbles.BubbleClickEvent,
            query: QueryUtmData,
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK ->
                    owner.homeViewModel.onBubbleButtonClick(query, "Elvoro Mini")

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK ->
                    owner.homeViewModel.onBubbleCloseClick("Elvoro Mini")
            }
        }

        /**
         * Uses the dispatch shared by every bubble helper here. BUTTON_CLICK forwards the UTM
         * query, the event content and the time-left state to onBubbleButtonClick, and CLOSE_CLICK
         * forwards only the content and the state to onBubbleCloseClick.
         */
        private fun onExpiredBubbleClick(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData,
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK ->
                    owner.homeViewModel.onBubbleButtonClick(query, eventContent, timeLeftDay)

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK ->
                    owner.homeViewModel.onBubbleCloseClick(eventContent, timeLeftDay)
            }
        }

        /**
         * Logs the pair made of the bubble's own content string and the label carried by the
         * time-left value. timeLeftBubble wires it as the dismiss callback of the FAAS bubble.
         */
        private fun onBubbleExpired(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        /**
         * Uses the same button and close dispatch as the other bubble helpers, keyed on the
         * clicked part of the bubble.
         */
        private fun onDismissedBubbleClick(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData,
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK ->
                    owner.homeViewModel.onBubbleButtonClick(query, eventContent, timeLeftDay)

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK ->
                    owner.homeViewModel.onBubbleCloseClick(eventContent, timeLeftDay)
            }
        }

        /**
         * Logs the bubble content with the time-left label. It is the dismiss callback of the
         * COMMON nanny bubble when isFdnFeature() holds.
         */
        private fun onBubbleDismissed(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        /**
         * Uses the same dispatch as the other bubble click helpers. Only the helper's name
         * differs.
         */
        private fun onTappedBubbleClick(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData,
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK ->
                    owner.homeViewModel.onBubbleButtonClick(query, eventContent, timeLeftDay)

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK ->
                    owner.homeViewModel.onBubbleCloseClick(eventContent, timeLeftDay)
            }
        }

        /**
         * Logs content and time-left label. It is the dismiss callback of the plain TimeLeftBubble
         * in the COMMON flow when isFdnFeature() is false.
         */
        private fun onBubbleTapped(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        /**
         * Uses the same dispatch as the other click helpers.
         */
        private fun onShownBubbleClick(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData,
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK ->
                    owner.homeViewModel.onBubbleButtonClick(query, eventContent, timeLeftDay)

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK ->
                    owner.homeViewModel.onBubbleCloseClick(eventContent, timeLeftDay)
            }
        }

        /**
         * Logs content and time-left label. It is the dismiss callback of the MAAS time-left
         * bubble.
         */
        private fun onBubbleShown(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        /**
         * Serves as the middle button of the no-network dialog in handleAccountResponse. The home
         * data is reloaded first, and then the dialog is closed.
         */
        private fun onConfirmClick(
            owner: NewHomeFragment,
            view: View,
        ) {
            owner.homeViewModel.refreshHome()
            owner.dismissCustomDialog()
        }

        /**
         * Serves as the close button of the no-network dialog. It only closes the dialog and does
         * not retry.
         */
        private fun onCloseClick(owner: NewHomeFragment, view: View) {
            owner.dismissCustomDialog()
        }

        /**
         * Serves as the middle button of the something-wrong dialog. Like onConfirmClick, it
         * refreshes the home data before closing the dialog.
         */
        private fun onConfirmSubmit(owner: NewHomeFragment, view: View) {
            owner.homeViewModel.refreshHome()
            owner.dismissCustomDialog()
        }
        /**
         * Reaches the view model through viewModel, while the helpers above use homeViewModel. The
         * logged values are the same: the content string and the time-left label.
         */
        private fun handleCommonBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }
        /**
         * Button and close dispatch for the COMMON trial bubble shown to users who are not
         * subscribed. TrialNannyBubble and TrialPlanNannyBubble both wire it.
         */
        private fun handleCommonFallbackBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        /**
         * Text-display logger for the fallback trial bubble in TrialNannyBubble's COMMON branch.
         */
        private fun handleCommonFallbackBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }
        /**
         * Click dispatch used by the MAAS trial bubble and the MAAS plan bubble.
         */
        private fun handleMaasBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        /**
         * Click dispatch used by the FAAS trial bubble and the FAAS plan bubble.
         */
        private fun handleFaasBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        /**
         * Logs content and time-left label when the FAAS trial bubble shows its text.
         */
        private fun handleFaasBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }
        /**
         * Text logger for the subscribed COMMON bubble and the MAAS plan bubble in
         * TrialPlanNannyBubble.
         */
        private fun handleTrialCommonBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }
        /**
         * Click dispatch for the subscribed COMMON bubble in TrialPlanNannyBubble.
         */
        private fun handleTrialCommonBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        /**
         * Text logger for the MAAS fallback bubble in TrialPlanNannyBubble, for users who are not
         * subscribed.
         */
        private fun handleTrialFallbackBubbleText(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            fragment.viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }
        /**
         * Click dispatch for the FAAS and MAAS fallback bubbles in TrialPlanNannyBubble.
         */
        private fun handleTrialFallbackBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }
        /**
         * Click dispatch for the subscribed COMMON bubble in TrialNannyBubble.
         */
        private fun handleCommonBubbleClick(
            fragment: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            event: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            queryUtmData: QueryUtmData,
        ) {
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, eventContent, timeLeftDay)
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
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
            // The two view model calls here use the overloads without a time-left argument, as the
            // Mini bubble helper does.
            when (event) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    fragment.viewModel.onBubbleButtonClick(queryUtmData, "Elvoro 360")
                }
                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    fragment.viewModel.onBubbleCloseClick("Elvoro 360")
                }
            }
        }
        /**
         * The FAAS bubble's dismiss callback in HomeBubbles. It logs a fixed pair of labels and
         * takes no time-left state from the view model.
         */
        private fun onElvoro360TrialClick(fragment: NewHomeFragment) {
            fragment.viewModel.logBubbleEvent("Elvoro 360", "Trial D15")
        }
        /**
         * This uses the same fixed "Trial D15" label as the Elvoro 360 trial, with the product name
         * as the content.
         */
        private fun onElvoroMiniTrialClick(fragment: NewHomeFragment) {
            fragment.viewModel.logBubbleEvent("Elvoro Mini", "Trial D15")
        }
        /**
         * The cancel button of the exit dialog only dismisses the loading indicator. The app keeps
         * running.
         */
        private fun onExitDialogCancel(fragment: NewHomeFragment, dialog: DialogInterface, which: Int) {
            fragment.dismissLoading()
        }
        /**
         * Order matters here. Devices are disconnected and the activity finished before
         * exitProcess(0), because exitProcess ends the process and no code after it runs.
         */
        private fun onExitDialogOk(fragment: NewHomeFragment, dialog: DialogInterface?, which: Int) {
            fragment.deviceManager.disconnectAll()
            fragment.activity?.finish()
            exitProcess(0)
        }
        /**
         * Reads the current value of a Compose State at call time, so the result is a snapshot and
         * does not trigger recomposition outside a composable.
         */
        private fun getCurrentCameraIndex(state: State<Int>): Int = state.value
        private fun getCameraList(state: State<List<HomeLiveData>>): List<HomeLiveData> = state.value
        /**
         * Thin forwarders like this one let companion code call fragment members with the fragment
         * passed in explicitly.
         */
        private fun callOnCameraListSelected(fragment: NewHomeFragment, index: Int) = fragment.onCameraListSelected(index)
        private fun callOnCameraPowerClick(fragment: NewHomeFragment, index: Int, isPlaying: Boolean) = fragment.onCameraPowerClick(index, isPlaying)
        private fun callOnCameraViewClick(fragment: NewHomeFragment, index: Int) = fragment.onCameraViewClick(index)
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
         * The popup's CTA when hasPspDevice is true. It records acceptance and marks the popup as
         * shown, and only then closes the dialog.
         */
        private fun onNannyPopupPrimary(fragment: NewHomeFragment) {
            fragment.viewModel.acceptNannyPopup()
            fragment.viewModel.onNannyChatPopupShown()
            fragment.dismissCustomDialog()
        }
        /**
         * The background-cancel callback. It tells the view model the popup was declined but does
         * not call dismissCustomDialog itself.
         */
        private fun onNannyPopupSecondary(fragment: NewHomeFragment) {
            fragment.viewModel.declineNannyPopup()
        }
        /**
         * The remove (close) callback. It records the dismissal and closes the dialog.
         */
        private fun onNannyPopupTertiary(fragment: NewHomeFragment) {
            fragment.viewModel.dismissNannyPopup()
            fragment.dismissCustomDialog()
        }
        /**
         * The CTA when no PSP device is present. It records the dismissal, navigates to the nanny
         * screen, and then closes the dialog.
         */
        private fun onNannyPopupLearnMore(fragment: NewHomeFragment) {
            fragment.viewModel.dismissNannyPopup()
            fragment.navigateToNanny()
            fragment.dismissCustomDialog()
        }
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
         * Reads the current value of a MutableState flag.
         */
        private fun isStateTrue(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        /**
         * The account, onboarding, device and file managers are all taken from the view model. The
         * lazy fields below call these helpers on first use, so the view model must be obtainable
         * at that point.
         */
        private fun accountManagerOf(fragment: NewHomeFragment): ElvoroAccountManager {
            return fragment.viewModel.getAccountManager()
        }
        private fun onboardingManagerOf(fragment: NewHomeFragment): OnboardingManager {
            return fragment.viewModel.getOnboardingManager()
        }
        private fun deviceManagerOf(fragment: NewHomeFragment): DeviceManager {
            return fragment.viewModel.getDeviceManager()
        }
        private fun deviceSettingsOf(fragment: NewHomeFragment): FileManager {
            return fragment.viewModel.getFileManager()
        }
        const val HOME_CONSTANT = 68
        const val REQUEST_CODE = 0x44

        /**
         * A member extension declared in the companion. Inside the class it can be called as if it
         * were a member, because the companion is in scope there. timeLeftBubble and the FAAS
         * branch of renderTimeLeftBubble use it.
         */
        fun NewHomeFragment.onBubbleAction(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    viewModel.onBubbleButtonClick(
                        query,
                        eventContent,
                        timeLeftDay
                    )
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }

        /**
         * Logs the bubble content with the time-left label. It is the logging callback used by all
         * three branches of renderTimeLeftBubble.
         */
        fun NewHomeFragment.onBubbleEventLogged(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        /**
         * Logs the same pair as onBubbleEventLogged.
         */
        fun NewHomeFragment.onBubbleEventSent5(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String
        ) {
            viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        /**
         * The same button and close dispatch as onBubbleAction. The MAAS branch of
         * renderTimeLeftBubble wires it.
         */
        fun NewHomeFragment.onBubbleActionRetry(
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            action: HomeNannyBubbles.BubbleClickEvent,
            eventContent: String,
            query: QueryUtmData
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
                    viewModel.onBubbleButtonClick(
                        query,
                        eventContent,
                        timeLeftDay
                    )
                }

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
                    viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
                }
            }
        }

        fun NewHomeFragment.requestStoragePermission() {
            // The permission request is skipped when the photo limit is already reached. The
            // camera's permission is asked too, as taking the photo needs it.
            if (!rejectIfPhotoLimitReached()) {
                // The callback built by createPermissionCallback wraps openTakePhotoPage. That
                // switches the full-page screen to TAKE_PHOTO, and NannyChatFullPageScreen then
                // starts the camera.
                permissionLauncher2.launch(getStoragePermissions() + getCameraPermissions())
            }
        }

        fun NewHomeFragment.launchMediaPicker() {
            if (!rejectIfPhotoLimitReached()) {
                // The chat's input options are hidden before the picker opens.
                nannyChatViewModel.hideInputOptions()
                // Example: if getRemainingPhotoCount returns 4, the else branch sets the contract
                // limit to 4 before launching the multiple picker. If it returns 1, the single
                // picker is used and the limit is left alone.
                val remainingCount = nannyChatViewModel.getRemainingPhotoCount()
                // A single free slot uses the single picker; otherwise the multiple picker is capped at the free slots
                if (remainingCount == 1) {
                    mediaPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                } else {
                    // The limit must be set before launch, because launch calls createIntent, and
                    // createIntent reads maxItems at that moment.
                    maxItemsContract.setMaxItems(remainingCount)
                    mediaPickerLauncher2.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
        }

        fun NewHomeFragment.launchPdfPicker() {
            nannyChatViewModel.hideInputOptions()
            // OpenDocument takes an array of MIME types, so only PDF documents can be chosen. The
            // result goes to onDocumentPicked.
            documentLauncher.launch(arrayOf("application/pdf"))
        }

        fun NewHomeFragment.collapseNannyChat(focusManager: FocusManager) {
            // Collapsing the chat and clearing focus go together, so the text field loses focus
            // and the soft keyboard can close.
            nannyChatViewModel.setLayoutMode(NannyChatViewModel.NannyChatLayoutMode.COLLAPSE)
            focusManager.clearFocus()
        }

        @JvmName("onBackClickOf")
        fun NewHomeFragment.onBackClick(view: View) {
            dismissCustomDialog()
        }
        const val HOME_DEFAULT_VALUE = 68
        const val DEFAULT_OFFSET: Int = 68
    }

    /**
     * Prefixes every log line written by this fragment.
     */
    override val logTag: String = "NewHomeFragment"

    override val layoutId: Int = R.layout.fragment_new_home

    /**
     * homeViewModel and the overriding viewModel below are both declared as NewHomeViewModel
     * through Koin. Companion helpers use either one.
     */
    private val homeViewModel: NewHomeViewModel by viewModel()

    private val webPageViewModel: WebPageViewModel by viewModel()

    /**
     * Left public because the private file-level extensions at the end of the file, such as
     * onPhotoPicked, can reach only non-private members of the fragment.
     */
    val nannyChatViewModel: NannyChatViewModel by viewModel()

    private val accountManager by lazy { accountManagerOf(this) }

    private val deviceManager by lazy { deviceManagerOf(this) }

    private val deviceSettings by lazy { deviceSettingsOf(this) }

    val onboardingManager by lazy { onboardingManagerOf(this) }

    /**
     * A single holder of the bubble composables. Every bubble branch in HomeBubbles and in the
     * time-left renderers draws through it.
     */
    private val nannyBubbles = HomeNannyBubbles()

    /**
     * Stops a second referral-not-supported alert from stacking on an open one. The alert's OK
     * callback sets it back to false.
     */
    private var referralDialogShown = false

    /**
     * The multiple-photo contract starts with a limit of 6. launchMediaPicker overwrites the limit
     * before each launch, so the value left from the last launch stays in place until the next
     * one.
     */
    private val maxItemsContract = MaxItemsPickContract(6)

    /**
     * The single-photo picker. A cancelled pick delivers a null uri, which onPhotoPicked ignores.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onPhotoPicked(uri)
        }

    /**
     * The multiple-photo picker, driven by maxItemsContract. A cancelled pick returns an empty
     * list, which is skipped. Otherwise every uri string is wrapped as a chat image and added in
     * one call.
     */
    private val mediaPickerLauncher2 =
        registerForActivityResult(maxItemsContract) { uris ->
            if (uris.isNotEmpty()) {
                Logger.debug("$logTag PhotoPicker, Selected URI size= ${uris.size}")
                nannyChatViewModel.addImages(uris.map { uri -> NannyChatViewModel.ChatImage.Image(uri.toString()) }, true)
            }
        }

    /**
     * The PDF picker. It hands the chosen document uri, or null on cancel, to onDocumentPicked.
     */
    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { docUri ->
            onDocumentPicked(docUri)
        }

    /**
     * Requests storage and camera permissions together. These launchers are all registered in
     * field initialisers, because the Activity Result API needs them registered before the
     * fragment reaches the started state.
     */
    private val permissionLauncher2 =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            createPermissionCallback { openTakePhotoPage() })

    /**
     * isHomepageShown returns true when one of its gates has already navigated away. So the home
     * page, the chat and the bubbles are started only when the user stays here. onStart and
     * invalidateUI both end up here.
     */
    private fun initHomePageUI() {
        Logger.info("$logTag initHomePageUI()")
        if (!isHomepageShown()) {
            EventLogManager.logEvent("Homepage Showed", "First Launch", ElvoroApp.isFirstLaunch)
            // Asks for the bottom navigation bar to be shown by writing an event to the deep-link
            // manager's navigationEvents.
            sessionStore.navigationEvents.value = DeepLinkManager.DeepLinkEvent.SetBottomNavigation(true)
            homeViewModel.startHomePage(launchSource())
            nannyChatViewModel.initChat()
            refreshNannyBubbles()
            homeViewModel.loadHomeData()
        }
        // Cleared on every call, even when a gate navigated away. The logged first-launch flag is
        // therefore true only when the very first call already gets past all the gates.
        ElvoroApp.isFirstLaunch = false
    }

    /**
     * Triggered by showPopupEvent. It hides the MAAS bubble and also clears the session's
     * autoLogin flag.
     */
    private fun hideMaasBubbleAndBannerUi() {
        Logger.debug("$logTag hideMaasBubbleAndBannerUi()")
        homeViewModel.hideMaasBubble()
        sessionStore.autoLogin = false
    }

    /**
     * Reruns the whole gate chain and startup through initHomePageUI, so redirects pending on the
     * session store are checked again.
     */
    private fun invalidateUI() {
        Logger.info("$logTag invalidateUI()")
        initHomePageUI()
    }

    val pickMediaContract = ActivityResultContracts.PickVisualMedia()

    private fun hideToolBar() {
        setToolBarState(ToolBarState.Visibility(false))
    }

    /**
     * A second single-photo launcher with the same result handling as mediaPickerLauncher.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> onPhotoPicked(uri) }

    /** The file that the camera writes a taken photo to; the photo is sent as a picked one is. */
    private var takePhotoUri: Uri? = null
    /**
     * TakePicture reports true only when the camera wrote the file. Only then is takePhotoUri, set
     * just before launch in NannyChatFullPageScreen, sent like a picked photo.
     */
    private val takePhotoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { taken -> if (taken) onPhotoPicked(takePhotoUri) }

    private fun showHomePageUI() {
        Logger.info("$logTag showHomePageUI(), isLeavingPage: ${getShouldCheckPermission()}")
        // The should-check-permission flag is set by every navigation away from here, such as the
        // live, setup, web and onboarding pages. While it is set, the page is not reloaded.
        if (getShouldCheckPermission()) {
            return
        }
        viewModel.loadHomePage()
        invalidateUI()
    }

    /**
     * Acts on the deep-link action stored in sessionStore.deepLinkState. It returns true when it
     * navigated or opened something, and isHomepageShown then treats the home page as left. Most
     * branches call resetState so the link is not replayed on the next onStart. The menu-opening
     * branches, the two-step branch and the successful device-index branches do not reset it here.
     */
    private fun checkDeepLinkRedirect(): Boolean {
        Logger.debug(
            "$logTag checkDeepLinkRedirect()," +
                " target: ${sessionStore.deepLinkState}"
        )
        var status = false
        val redirectPage = sessionStore.deepLinkState
        if (redirectPage != DeepLinkManager.DeepLinkAction.DefaultAction) {
            Logger.info("$logTag checkDeepLinkRedirect(), RedirectPage=$redirectPage")
        }
        when (redirectPage) {
            DeepLinkManager.DeepLinkAction.DefaultAction -> Unit

            // If the session holds a queue id, it is turned into a device index through the device
            // manager. Otherwise the stored redirect index is used. navigateToLivePage drops any
            // index outside the device list, but status is still set to true.
            DeepLinkManager.DeepLinkAction.PageLive -> {
                // the deep link may name a device by its queue id
                val queueId = sessionStore.lastDestination
                val entry = LiveViewEntry.DEEPLINK
                if (queueId != null) {
                    navigateToLivePage(deviceManager.indexOfDevice(queueId), liveViewEntry = entry)
                } else {
                    navigateToLivePage(sessionStore.redirectDeviceIndex, liveViewEntry = entry)
                }
                sessionStore.resetState()
                status = true
            }

            // The state is reset before the feature check, so a link to a disabled feature is
            // still used up. status stays false and the home page loads.
            DeepLinkManager.DeepLinkAction.PageDoggyDiary -> {
                sessionStore.resetState()
                if (accountManager.isDoggieDiaryEnabled) {
                    findNavControllerOrNull()?.navigateOrPop(
                        R.id.dailyDiaryFragment,
                        R.id.action_global_to_dailyDiaryFragment
                    )
                    status = true
                }
            }

            DeepLinkManager.DeepLinkAction.PageNannyReport -> {
                sessionStore.resetState()
                if (accountManager.isFdnSubscriptionEnabled) {
                    findNavControllerOrNull()?.navigateOrPop(
                        R.id.calendarFragment,
                        R.id.action_global_to_calendarFragment
                    )
                    status = true
                }
            }

            // These pages are reached through the menu. The menu opens and the deep-link state is
            // left in place.
            DeepLinkManager.DeepLinkAction.PageMenu, DeepLinkManager.DeepLinkAction.PageHelp,
            DeepLinkManager.DeepLinkAction.PageAccount,
            -> {
                openMenu()
                status = true
            }

            // Without MFA enabled this returns false at once. The state is left as it is and
            // nothing opens.
            DeepLinkManager.DeepLinkAction.PageEventTwoStep -> {
                if (viewModel.getAccountManager().isMfaEnabled.not()) {
                    return false
                }
                openMenu()
                status = true
            }

            DeepLinkManager.DeepLinkAction.PagePetProfile -> {
                sessionStore.resetState()
                openPetProfileEditor()
                status = true
            }

            // setupIndex() can hold null. Null, 0 and anything above 3 fall outside the range, and
            // the link is only reset. Example: a value of 2 opens setup choose with type 2, and
            // with a non-zero type the isFBA03 argument is true.
            DeepLinkManager.DeepLinkAction.PageEventSetup -> {
                val range = 1..3
                if (viewModel.setupIndex().value in range) {
                    navigateToSetupChoose(viewModel.setupIndex().value ?: 1)
                    status = true
                }
                sessionStore.resetState()
            }

            // Resets the state and leaves status false, so the home page itself is shown.
            DeepLinkManager.DeepLinkAction.PageEventList -> {
                // stays on the home page
                sessionStore.resetState()
            }

            DeepLinkManager.DeepLinkAction.PageDeviceSetting,
            DeepLinkManager.DeepLinkAction.PageEventUpgradeFirmware,
            DeepLinkManager.DeepLinkAction.PageEventSoldeNorSetting,
            DeepLinkManager.DeepLinkAction.PageNightVision,
            DeepLinkManager.DeepLinkAction.PageEventSoundAlert,
            DeepLinkManager.DeepLinkAction.PageDeviceVolume, DeepLinkManager.DeepLinkAction.PageEventResetWifi,
            DeepLinkManager.DeepLinkAction.PageEventTossTreatSound,
            DeepLinkManager.DeepLinkAction.PageEventScheduleOnOff,
            DeepLinkManager.DeepLinkAction.PageLiveResolution,
            -> {
                openMenu()
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageEventListAutoPlayVideo -> {
                navigateToVideoHistory()
                sessionStore.resetState()
                status = true
            }

            // With no device that supports calming, only deepLinkState is set back to the default
            // action, and false is returned. Otherwise that device becomes the current index
            // before the menu opens.
            DeepLinkManager.DeepLinkAction.PageAutoCalming -> {
                val queueId = deviceManager.getCalmingDeviceIndex()
                if (queueId == null) {
                    sessionStore.deepLinkState = DeepLinkManager.DeepLinkAction.DefaultAction
                    Logger.warn(
                        "RedirectPage.PAGE_AUTO_CALMING, no support device found," +
                            " stay at homepage"
                    )
                    return false
                }
                sessionStore.currentIndex = queueId
                openMenu()
                status = true
            }

            // Follows the same pattern as the calming branch, using the voice-control device
            // index.
            DeepLinkManager.DeepLinkAction.PageEventVoiceControl -> {
                val queueId = deviceManager.getVoiceDeviceIndex()
                if (queueId == null) {
                    sessionStore.deepLinkState = DeepLinkManager.DeepLinkAction.DefaultAction
                    Logger.warn(
                        "RedirectPage.PageVoiceControl, no support device found," +
                            " stay at homepage"
                    )
                    return false
                }
                sessionStore.currentIndex = queueId
                openMenu()
                status = true
            }

            // Resets first. A disabled referral feature shows the not-supported alert and leaves
            // status false.
            DeepLinkManager.DeepLinkAction.PageEventReferralInvite -> {
                sessionStore.resetState()
                if (accountManager.isReferralEnabled) {
                    navigateToReferral(ReferralFragment.ReferralType.REFERRAL)
                    status = true
                } else {
                    showReferralNotSupported()
                }
            }

            DeepLinkManager.DeepLinkAction.PageEventReferralReward -> {
                sessionStore.resetState()
                if (accountManager.isReferralEnabled) {
                    navigateToReferral(ReferralFragment.ReferralType.REWARD)
                    status = true
                } else {
                    showReferralNotSupported()
                }
            }

            // Opens the configured treat recommendation URL with no title, and only when the
            // account has the feature.
            DeepLinkManager.DeepLinkAction.PageEventTreatRecommendation -> {
                sessionStore.resetState()
                if (accountManager.isTreatRecommendationEnabled) {
                    openWebPage(ElvoroConfigManager.getTreatRecommendedUrl(), "")
                    status = true
                }
            }

            DeepLinkManager.DeepLinkAction.PageFnLanding -> {
                sessionStore.resetState()
                navigateToNanny()
                status = true
            }

            // If an account response is waiting on the session, the result of
            // handleAccountResponse is returned, and that result is false. So the home page
            // continues to load while the dialog or popup shows. If no response is waiting, status
            // becomes true.
            DeepLinkManager.DeepLinkAction.ActionTrialActivation -> {
                sessionStore.resetState()
                sessionStore.accountEvents.value?.let { response ->
                    return handleAccountResponse(response)
                }
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageEventSupportChat -> {
                sessionStore.resetState()
                ZendeskHelper.startChat(mChatService, activity)
                status = true
            }

            is DeepLinkManager.DeepLinkAction.ActionActivateFn -> {
                sessionStore.resetState()
                trackUtm(redirectPage.utmSource, redirectPage.utmMedium, redirectPage.utmCampaign)
            }

            DeepLinkManager.DeepLinkAction.PageEventFaqNewMobileLogin -> {
                sessionStore.resetState()

                // Opens the FAQ screen with a fixed section key passed as the navigation argument.
                val directions = HomeFragmentDirections.actionGlobalToFAQFragment("newsignin_alert")
                findNavController()
                    .navigateOrPopWithDirections(
                        R.id.faqFragment,
                        directions
                    )
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageMaaSComingSoon -> {
                sessionStore.resetState()
                openWebPage(ElvoroConfigManager.getComingSoonUrl(), "")
                status = true
            }

            // The external URL is handed off as an OpenExternalBrowser event. The state is reset
            // only when a pending URL exists, and status stays false either way.
            DeepLinkManager.DeepLinkAction.ActionExternalBrowser -> {
                sessionStore.pendingUrl?.let {
                    sessionStore.navigationEvents.value = DeepLinkManager.DeepLinkEvent.OpenExternalBrowser(it)
                    sessionStore.resetState()
                }
            }

            is DeepLinkManager.DeepLinkAction.PageReactivationCampaign -> {
                sessionStore.pendingUrl?.let {
                    viewModel.handleReactivationCampaign(
                        redirectPage.promoCode,
                        redirectPage.utmSource,
                        redirectPage.utmMedium,
                        redirectPage.utmCampaign
                    )
                }
                sessionStore.resetState()
            }

            // The path comes from the pending link's query parameter and may be null. The page
            // opens only when a store URL can be built for the service region and the user is
            // logged in. status stays false.
            DeepLinkManager.DeepLinkAction.PageElvoroStore -> {
                sessionStore.pendingUrl?.let { deepLink ->
                    val uri = Uri.parse(deepLink)
                    val path = uri.getQueryParameter("path")
                    val storeUrl = ElvoroConfigManager.buildStoreUrl(I18NUtil.serviceRegion, path)
                    if (storeUrl != null && accountManager.isLoggedIn()) {
                        openWebPage(storeUrl, "")
                    }
                }
                sessionStore.resetState()
            }

            else -> Unit
        }
        return status
    }

    /**
     * The checks run in order and the first match wins. Activation moves trial onboarding forward,
     * while extension, trial expiry and subscription expiry each hand a different fixed popup key
     * to the view model. Any other license status is only logged.
     */
    private fun showNextPageAfterTrialActivate(it: ElvoroAccountManager.UserLicenseStatus) {
        when {
            accountManager.isTrialActivated(it) -> {
                onboardingManager.updateTrialOnboardingState(true)
            }

            accountManager.isTrialExtended(it) -> {
                viewModel.showConfigPopup(
                    "sub6324_md_trial_extension_popup"
                )
            }

            accountManager.isTrialExpired(it) -> {
                viewModel.showConfigPopup(
                    "sub6324_md_trial_activate_success_expired"
                )
            }

            accountManager.isSubscriptionExpired(it) -> {
                viewModel.showConfigPopup(
                    "sub6324_md_sub_expired_activate_success_config"
                )
            }

            else -> {
                Logger.debug("$logTag showNextPageAfterTrialActivate, error user license state:$it")
            }
        }
    }

    /**
     * Reloads the home page data through the view model.
     */
    private fun onClickHomeAction() {
        viewModel.loadHomePage()
    }

    // Refreshes the home data and closes the custom dialog.
    private fun onClickHomeRefresh() {
        viewModel.refreshHome()
        dismissCustomDialog()
    }

    /**
     * Uses the same button and close dispatch as the bubble helpers, written here as a private
     * member.
     */
    private fun onHomeBubbleClicked(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        event: HomeNannyBubbles.BubbleClickEvent,
        content: String,
        utm: QueryUtmData
    ) {
        when (event) {
            HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> viewModel.onBubbleButtonClick(utm, content, timeLeftDay)
            HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> viewModel.onBubbleCloseClick(content, timeLeftDay)
        }
    }

    /**
     * Logs content and time-left label. TrialPlanNannyBubble's subscribed FAAS branch uses this
     * one.
     */
    private fun handleTrialFaasBubbleText(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, content: String) {
        viewModel.logBubbleEvent(content, timeLeftDay.eventContent)
    }

    /**
     * Text logger for the COMMON fallback bubble in TrialPlanNannyBubble.
     */
    private fun handleTrialCommonFallbackBubbleText(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, content: String) {
        viewModel.logBubbleEvent(content, timeLeftDay.eventContent)
    }

    /**
     * The same dispatch again, as a member.
     */
    private fun onHomeSubmit(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        action: HomeNannyBubbles.BubbleClickEvent,
        content: String,
        utm: QueryUtmData
    ) {
        when (action) {
            HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> viewModel.onBubbleButtonClick(utm, content, timeLeftDay)
            HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> viewModel.onBubbleCloseClick(content, timeLeftDay)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun SemanticsPropertyReceiver.applyNannyHomePageSemantics() {
        testTag = "qaNannyHomePage"
        testTagsAsResourceId = true
    }

    /**
     * Exposes the test tags of this subtree as resource ids without setting a tag.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun SemanticsPropertyReceiver.applyTestTagsAsResourceId() {
        testTagsAsResourceId = true
    }

    /**
     * Reports the height of the main column to the chat view model in dp. onSizeChanged in
     * HomePageMainPage calls it whenever that height changes.
     */
    private fun onNannyChatSizeChanged(context: Context, size: IntSize) {
        nannyChatViewModel.updateContentHeight(ComposeUtil.pxToDp(size.height, context))
    }

    private fun openTakePhotoPage() {
        // Only switches the full-page state. The camera is started when NannyChatFullPageScreen
        // composes the TAKE_PHOTO branch.
        nannyChatViewModel.showFullPageScreen(NannyChatViewModel.FullPageScreen.TAKE_PHOTO)
    }

    /**
     * Opens the debug popup by setting the shared flag through setDebugPopupVisible.
     */
    private fun openDebugPopupDialog(showDebugPopupDialog: MutableState<Boolean>) {
        setDebugPopupVisible(showDebugPopupDialog, true)
    }

    /**
     * Shows the notification-settings alert only when a NotifyManager instance exists and reports
     * its channels as disabled. A null instance or a true result shows nothing.
     */
    private fun refreshHome() {
        context?.let { context ->
            if (NotifyManager.getInstance()?.areChannelsEnabled(context) == false) {
                showAlertSettingDialog(NotificationPermissionOnboarding())
            }
        }
    }

    /**
     * At most one alert is shown at a time. The flag is set before showing and cleared only by the
     * OK callback, so repeated deep links or events while the alert is open do nothing.
     */
    private fun showReferralNotSupported() {
        if (referralDialogShown) {
            return
        }
        referralDialogShown = true

        val message = getString(R.string.account_referral_not_support_msg)
        showBasicAlertDialog(
            message,
            null,
            getString(R.string.g_ok),
            { _, _ -> referralDialogShown = false }
        )
    }

    /**
     * Despite its name, returns true when the home page has been left. The gates run in order:
     * pending activation, zero devices, an inactive account status, pending onboarding, then a
     * deep link. The first gate that navigates returns true. If none applies it returns false and
     * initHomePageUI starts the home page.
     */
    private fun isHomepageShown(): Boolean {
        if (preferences.isHasUnactivatedAmazonFaas()) {
            navigateToFaasActivation()
            return true
        }

        // Only a count of exactly 0 sends the user to setup choose, with type 0. A null count
        // passes this gate.
        if (viewModel.getDeviceCount().value == 0) {
            navigateToSetupChoose(0)
            return true
        }

        if (getAccountManager().user?.Status == "INACTIVATE") {
            navigateToFaasPage()
            return true
        }

        // The onboarding type does not depend on the device. If onboarding is pending and at least
        // one device exists, the first pass navigates with index 0 and returns. With no devices
        // the loop body never runs.
        getDeviceManager().getDevices().forEachIndexed { index, _ ->
            val type = if (onboardingManager.isOnboardingPending) OnboardingManager.OnboardingUiType.GENERIC else null
            if (type != null) {
                navigateToSetupOnboarding(index, type)
                return true
            }
        }

        // Setting the flag here makes showHomePageUI skip its reload while the deep-link target is
        // open.
        if (checkDeepLinkRedirect()) {
            setShouldCheckPermission(true)
            return true
        }
        return false
    }

    private fun navigateToFaasPage() {
        // The flag is set before navigating, as in the other navigation helpers, so showHomePageUI
        // does not reload the home page in the meantime.
        setShouldCheckPermission(true)
        Logger.info("${logTag} toFaasPage()")
        findNavControllerOrNull()?.let { navController ->
            navController.navigateIfFromStart(
                R.id.newHomeFragment,
                R.id.faasFragment,
                R.id.action_newHomeFragment_to_faasFragment,
            )
        }
    }

    @JvmName("accountManagerOf")
    private fun getAccountManager() = accountManager

    private fun navigateToLivePage(
        index: Int,
        deviceCode: String = "",
        liveViewEntry: LiveViewEntry
    ) {
        // The leaving flag is set even when the index turns out to be invalid and no navigation
        // happens.
        setShouldCheckPermission(true)

        // A non-empty device code takes precedence and is resolved through the view model. The
        // default empty code means the given index is used.
        val deviceIndex =
            if (deviceCode.isNotEmpty()) viewModel.getDeviceIndex(deviceCode) else index

        // A negative index, or one at or past the device count, is logged and dropped without
        // navigating. With 2 devices, index 2 is rejected.
        if (deviceIndex < 0 || deviceIndex >= getDeviceManager().getDeviceCount()) {
            Logger.warn("${logTag} toLivePage(), wrong deviceIndex: $deviceIndex")
            return
        }

        // Builds the navigation directions with the validated index and the entry point: deep link
        // or user tap.
        val action = HomeFragmentDirections.actionNewHomeFragmentToLiveFragment(
            deviceIndex = deviceIndex,
            entry = liveViewEntry
        )

        findNavControllerOrNull()?.let { navController ->
            navController.navigateIfFromStartWithDirections(
                R.id.newHomeFragment,
                R.id.liveFragment,
                action,
            )
        }
    }

    @JvmName("sessionStoreOf")
    private fun getSessionStore() = sessionStore

    @JvmName("deviceManagerOf")
    private fun getDeviceManager() = deviceManager

    private fun getFileInfoReader() = deviceSettings

    /**
     * A null uri from a cancelled picker is ignored, and so is a file whose info cannot be read.
     * Otherwise the returned pair is split into name and byte size, and only files within the size
     * limit are sent.
     */
    private fun onDocumentPicked(uri: Uri?) {
        uri?.let {
            Logger.info("${logTag} filePicker, Selected File = $uri")
            getFileInfoReader().getFileInfo(uri)?.let { (fileName, size) ->
                if (!rejectOversizedFile(size)) {
                    nannyChatViewModel.sendFile(fileName, uri)
                }
            }
        }
    }

    /**
     * An empty pet list opens the profile screen to add a pet, and any existing pets open it in
     * edit mode. The pet number passed is 0 in both cases.
     */
    private fun openPetProfileEditor() {
        if (viewModel.getPetProfilesFlow().value.isEmpty()) {
            navigateToPetProfile(0, PetProfileViewModel.PetProfileStatus.ADD_NEW_PET)
        } else {
            navigateToPetProfile(0, PetProfileViewModel.PetProfileStatus.EDIT_MIDDLE_PET)
        }
    }

    private fun navigateToNanny() {
        // Falls back to the dog nanny state when no multi-nanny state has been set.
        val homeCourseUIModel = PetTypeHelper.multiNannyState.value ?: PetTypeHelper.MultiNannyState.DOG_NANNY

        val navDirections = HomeFragmentDirections
            .actionToElvoroNanny(sessionStore.mapMultiNannyState(homeCourseUIModel))

        findNavControllerOrNull()?.navigateOrPopWithDirections(
            R.id.elvoroNannyFragment,
            navDirections
        )
    }

    /**
     * The number and the add-or-edit choice only feed the analytics event. Navigation uses the
     * status alone.
     */
    fun navigateToPetProfile(number: Int, status: PetProfileViewModel.PetProfileStatus) {
        EventLogManager.logEventWithTwoProperties(
            "Homepage Pet Clicked",
            "Pet Num", number,
            "Event Action",
            if (status == PetProfileViewModel.PetProfileStatus.ADD_NEW_PET) "Add" else "Edit"
        )

        val navDirections = HomeFragmentDirections.actionToPetProfile(status)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.newHomeFragment,
            R.id.petProfileFragment,
            navDirections
        )
    }

    /**
     * Checks the referral feature again, so callers other than the deep-link branch are also
     * blocked when it is off. The when expression covers the two enum values without an else, so
     * it maps each one to itself.
     */
    private fun navigateToReferral(refereeType: ReferralFragment.ReferralType) {
        val isActiveLicense = accountManager.isReferralEnabled

        if (isActiveLicense) {
            val referralType =
                when (refereeType) {
                    ReferralFragment.ReferralType.REFERRAL -> ReferralFragment.ReferralType.REFERRAL
                    ReferralFragment.ReferralType.REWARD -> ReferralFragment.ReferralType.REWARD
                }

            val navDirections = HomeFragmentDirections.actionGlobalReferralFragment(referralType)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.newHomeFragment,
                R.id.referralFragment,
                navDirections
            )
        } else {
            Logger.debug("$logTag toReferralPage, no referral feature set")
        }
    }

    /**
     * A null device index becomes 0 in the navigation arguments.
     */
    private fun navigateToSetupOnboarding(deviceIndex: Int?, onboardingType: OnboardingManager.OnboardingUiType) {

        Logger.debug("$logTag toSetupOnboardingPage,onboardingType=$onboardingType, deviceIndex=$deviceIndex")
        setShouldCheckPermission(true)

        val navDirections = HomeFragmentDirections.actionToSetupOnboardingFragment(
            onboardingType,
            deviceIndex ?: 0
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.newHomeFragment,
            R.id.setupOnboardingFragment,
            navDirections
        )
    }

    // Always reports the response as not consumed
    private fun handleAccountResponse(response: IElvoroAccount.ApiResponse): Boolean {
        when (response) {
            // Both cases show the same hint dialog. Its middle button just closes it.
            ApiResponse.AlreadyHasTrial, ApiResponse.AlreadyHasLicense -> {
                showCustomHintDialog(
                    imageResId = 2131231693,
                    message = getString(R.string.md_account_already_have_trial_license_msg),
                    midBtnStr = getString(R.string.g_ok),
                    midBtnFunc = { onDoneClick(this, it) },
                    isBackgroundClickable = true
                )
            }

            is ApiResponse.RequestError -> {
                // The first callback is the close button and the second is the middle button,
                // which refreshes the home page and then closes.
                showDialogNoNetwork({ onCloseClick(this, it) }, { onConfirmClick(this, it) })
            }

            ApiResponse.Failed -> {
                showDialogSomethingWrong({ onDoneClick(this, it) }, { onConfirmSubmit(this, it) })
            }

            is ApiResponse.Activated -> {
                // An activation and an extension both pass their license to
                // showNextPageAfterTrialActivate, which picks what to show next from the license
                // status.
                showNextPageAfterTrialActivate(response.license())
            }

            is ApiResponse.Extended -> {
                showNextPageAfterTrialActivate(response.license())
            }
        }
        return false
    }

    /**
     * Back on the home page asks before leaving. OK disconnects devices and ends the process, and
     * Cancel only hides the loading indicator.
     */
    override fun handleBackPress() {
        val string = getString(R.string.g_exit_app)
        showBasicAlertDialog(
            message = string,
            positiveStr = getString(R.string.g_ok),
            positiveFunc = { dialog, which -> onExitDialogOk(this, dialog, which) },
            negativeStr = getString(R.string.g_cancel),
            negativeFunc = { dialog, which -> onExitDialogCancel(this, dialog, which) }
        )
    }

    /**
     * Every call of initListeners registers a fresh set of observers.
     */
    override fun initListeners() = initViewModelObservers()

    /**
     * On a loading timeout this only writes a warning log. No view is changed.
     */
    override fun dismissLoadingView() = Logger.warn("$logTag loadingTimeout")

    /**
     * Closes the custom dialog. The reactivation retry lambdas call it before retrying.
     */
    fun closeSheet() = dismissCustomDialog()

    val zendeskHelper get() = mChatService

    /**
     * Gives the view model an empty string when the session has no last source.
     */
    private fun launchSource() = sessionStore.lastSource.orEmpty()

    private fun refreshNannyBubbles() = viewModel.refreshBubbles()

    /**
     * Only Config states are handled. The popup is cleared after navigating, so a later emission
     * of the same state does not open the popup again.
     */
    private fun handlePopUpState(state: NewHomeViewModel.PopUpState) {
        if (state is NewHomeViewModel.PopUpState.Config) {
            navigateToGeneralPopup(state.configKey)
            viewModel.clearPopUp()
        }
    }

    /**
     * Makes the picker's item limit changeable. The superclass gets the starting value from the
     * constructor, and later changes reach the intent through createIntent.
     */
    class MaxItemsPickContract(@JvmField var maxItems: Int) :

        ActivityResultContracts.PickMultipleVisualMedia(maxItems) {

        fun setMaxItems(newMaxItems: Int) {
            this.maxItems = newMaxItems
        }

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {

            // Passes the current limit to the system photo picker
            val intent = super.createIntent(context, input)
            // MediaStore.EXTRA_PICK_IMAGES_MAX is read by the system photo picker from API 33
            // (TIRAMISU). Below that level the intent keeps whatever the superclass built.
            // Example: after setMaxItems(3), the intent on API 33 and later carries 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
            }
            return intent
        }
    }

    /**
     * A remaining count of 0 or below shows a toast and returns true, so callers stop before
     * opening a picker or asking for permissions.
     */
    fun rejectIfPhotoLimitReached(): Boolean {
        if (nannyChatViewModel.getRemainingPhotoCount() < 1) {
            showToast(getString(R.string.nanny_chat_vet_report_max_photos), true)
            return true
        }
        return false
    }

    fun rejectOversizedFile(size: Long): Boolean {
        // 5 MB
        if (size > 5242880L) {
            // 5242880 is 5 × 1024 × 1024 bytes. A file of exactly that size passes, and one byte
            // more shows the PDF hint toast and returns true.
            showToast(getString(R.string.nanny_chat_vet_report_pdf_hint), true)
            return true
        }
        return false
    }

    override fun initViewModel() {
        // Set status bar style
        setStatusBarStyle(StatusBarStyle.NEW_HOME_STYLE)
        
        // Setup composable content
        binding.composableLayout.setContent {
            // The whole screen is one composable on the binding's ComposeView. Everything below is
            // drawn from HomePageMainPage.
            HomePageMainPage()
        }
    }

    /**
     * Picks the bubble for the FIFTH time-left step. The COMMON flow splits on isFdnFeature(),
     * while FAAS and MAAS each have one bubble. Every branch sends clicks through onBubbleAction
     * and differs only in its dismiss logger.
     */
    @Composable
    fun timeLeftBubble(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        flowType: HomeViewModel.TrialExpiringJourneyFlow,
    ) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                if (accountManager.isFdnFeature()) {
                    // The license expiry is stored in seconds and multiplied by 1000 to get
                    // milliseconds. Example: 86400 becomes 86400000. With no current license it
                    // falls back to 0.
                    nannyBubbles.NannyTimeLeftBubble(
                        timeLeftDay = timeLeftDay,
                        expiredDateMillis = (accountManager.currentLicense?.expireDate ?: 0L) * 1000,
                        onEvent = { event, content, query ->
                            onBubbleAction(timeLeftDay, event, content, query)
                        },
                        onDismiss = { content ->
                            onBubbleDismissed(this, timeLeftDay, content)
                        }
                    )
                } else {
                    nannyBubbles.TimeLeftBubble(
                        timeLeftDay = timeLeftDay,
                        onEvent = { event, content, query ->
                            onBubbleAction(timeLeftDay, event, content, query)
                        },
                        onDismiss = { content ->
                            onBubbleTapped(this, timeLeftDay, content)
                        }
                    )
                }
            }
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                nannyBubbles.FaasTimeLeftBubble(
                    onEvent = { event, content, query ->
                        onBubbleAction(timeLeftDay, event, content, query)
                    },
                    onDismiss = { content ->
                        onBubbleExpired(this, timeLeftDay, content)
                    }
                )
            }
            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                nannyBubbles.MaasTimeLeftBubble(
                    onEvent = { event, content, query ->
                        onBubbleAction(timeLeftDay, event, content, query)
                    },
                    onDismiss = { content ->
                        onBubbleShown(this, timeLeftDay, content)
                    }
                )
            }
        }
    }

    @Composable
    fun HomeBubbles(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Collected as Compose state, so a change in the bubble type recomposes this column.
            val flowState by viewModel.homePageBubble.collectAsState()

            when (flowState) {

                NewHomeViewModel.HomePageBubble.MAAS_BUBBLE -> {
                    nannyBubbles.MaasBubble(
                        onEvent = { event, content ->
                            onElvoroMiniBubbleClick(this@NewHomeFragment, event, content)
                        },
                        onDismiss = { onElvoroMiniTrialClick(this@NewHomeFragment) }
                    )
                }

                NewHomeViewModel.HomePageBubble.FAAS_BUBBLE -> {
                    nannyBubbles.FaasBubble(
                        onEvent = { event, content ->
                            handleElvoro360BubbleClick(this@NewHomeFragment, event, content)
                        },
                        onDismiss = { onElvoro360TrialClick(this@NewHomeFragment) }
                    )
                }

                NewHomeViewModel.HomePageBubble.JOY_6542_BUBBLE -> {
                    // timeLeftBubbleInfo is read directly, not collected, so it is read again only
                    // when this branch recomposes.
                    val bubbleState = viewModel.timeLeftBubbleInfo
                    val timeLeftDay = bubbleState.timeLeft
                    val flowType = bubbleState.flow

                    // Each time-left step has its own renderer: SIXTH goes to
                    // renderTimeLeftBubble, FIFTH to timeLeftBubble, FORTH to TrialNannyBubble and
                    // SECOND to TrialPlanNannyBubble.
                    when (timeLeftDay) {
                        HomeViewModel.TimeLeftDayForBubble.SIXTH -> {
                           renderTimeLeftBubble(timeLeftDay, flowType)
                        }

                        HomeViewModel.TimeLeftDayForBubble.FIFTH -> {
                           timeLeftBubble(timeLeftDay, flowType)
                        }

                        HomeViewModel.TimeLeftDayForBubble.FORTH -> {
                           TrialNannyBubble(timeLeftDay, flowType)
                        }

                        HomeViewModel.TimeLeftDayForBubble.SECOND -> {
                           TrialPlanNannyBubble(timeLeftDay, flowType)
                        }
                    }
                }

                NewHomeViewModel.HomePageBubble.NOTHING_TO_SHOW -> { /*Nothing to do*/ }
            }
        }
    }

    /**
     * The view model required by BaseMVVMFragment, resolved through Koin.
     */
    override val viewModel: NewHomeViewModel by viewModel()

    /**
     * The injected DeepLinkManager under the name sessionStore. It holds the pending deep-link
     * state and the navigation and account event streams read throughout this fragment.
     */
    private val sessionStore: DeepLinkManager by inject()

    private val preferences: PreferenceHelper by inject()

    private fun initViewModelObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected inside the view lifecycle scope, while flowWithLifecycle watches the
            // fragment's own lifecycle at CREATED. collectLatest cancels a handler still running
            // when a new state arrives.
            viewModel.popUpStateFlow().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { state -> handlePopUpState(state) }
        }

        viewModel.reactivationState()
            .observe(viewLifecycleOwner) {
                // Null values are skipped. The other observers below use the same guard.
                if (it == null) return@observe
                when (it) {
                    is ReactivationState.ReactivationSuccess -> {
                        // A successful reactivation shows a config popup through the view model.
                        // Every other state shows a dialog whose buttons are the listener classes
                        // named below.
                        viewModel.showConfigPopup("sub_7177_reactivation_success_config")
                    }

                    is ReactivationState.AlreadyActivated -> {
                        showCustomHintDialog(
                            imageResId = R.drawable.ic_cry_dog,
                            message = getString(R.string.reactivation_error_msg_already_activated),
                            midBtnStr = getString(R.string.g_ok),
                            cancelBtnFunc = ReturnClickListener(this),
                            midBtnFunc = DismissClickListener(this),
                            isMidBtnTextView = true,
                            isBackgroundClickable = true
                        )
                    }

                    is ReactivationState.InvalidAccount -> {
                        showCustomHintDialog(
                            imageResId = R.drawable.ic_cry_dog,
                            message = getString(R.string.reactivation_error_msg_invalid_account),
                            midBtnStr = getString(R.string.reactivation_error_msg_invalid_account_CTA),
                            midBtnFunc = SkipClickListener(this),
                            cancelBtnFunc = CloseClickListener(this),
                            isMidBtnTextView = true,
                            isBackgroundClickable = true
                        )
                    }

                    is ReactivationState.NoLongerAvailable -> {
                        showCustomHintDialog(
                            imageResId = R.drawable.ic_cry_dog,
                            title = getString(R.string.reactivation_error_msg_no_longer_avaliable_title),
                            message = getString(R.string.reactivation_error_msg_no_longer_avaliable_msg),
                            midBtnStr = getString(R.string.reactivation_error_msg_no_longer_avaliable_CTA),
                            midBtnFunc = ReactivationClickListener(this),
                            cancelBtnFunc = CancelClickListener(this),
                            isMidBtnTextView = true,
                            isBackgroundClickable = true
                        )
                    }

                    is ReactivationState.NoNetwork -> {
                        // Retry closes the sheet first and then asks the view model to try the
                        // reactivation again.
                        showDialogNoNetwork(
                            cancelBtnFunc = BackClickListener(this),
                            midBtnFunc = { closeSheet(); viewModel.retryReactivation() }
                        )
                    }

                    is ReactivationState.UnknownError -> {
                        // Same retry path as the no-network case.
                        showDialogSomethingWrong(
                            cancelBtnFunc = CloseClickListener2(this),
                            midBtnFunc = { closeSheet(); viewModel.retryReactivation() }
                        )
                    }
                }
            }

        sessionStore.navigationEvents2
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                Logger.info("$logTag DeepLinkManager homePageEvent: ${it::class.simpleName}")
                when (it) {
                    DeepLinkAction.HomeNavClick -> {
                    }

                    // After a popup finishes, the popup state is cleared. Bubbles are refreshed
                    // only when no dialog is showing.
                    DeepLinkAction.PopupFinish -> {
                        viewModel.clearPopUp()
                        if (!isDialogShowing()) refreshNannyBubbles()
                    }

                    DeepLinkAction.ShowPetProfile -> {
                        this.openPetProfileEditor()
                    }

                    is DeepLinkAction.ShowEventList -> {
                        navigateToVideoHistory()
                    }

                    DeepLinkAction.ShowEventListAutoPlayVideo -> {
                        Logger.debug("$logTag HomePageEvent.ShowEventListAutoPlayVideo")
                        navigateToVideoHistory()
                    }

                    is DeepLinkAction.ActivateLicense -> {
                        trackUtm(it.utmSource, it.utmMedium, it.utmCampaign)
                    }

                    // Reloads the view model's home data, reruns the gate chain, and then checks
                    // whether notification channels are disabled.
                    DeepLinkAction.RefreshUI -> {
                        viewModel.refreshHome()
                        invalidateUI()
                        refreshHome()
                    }

                    DeepLinkAction.NoSupportReferral -> {
                        showReferralNotSupported()
                    }

                    is DeepLinkAction.PlayCrEvent -> {
                    }

                    is DeepLinkAction.GoToNannyPage -> {
                        // The pet type from the event goes straight into the navigation arguments.
                        val action =
                            HomeFragmentDirections.toNannyFragment(
                                petType = it.petType
                            )
                        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment, action)
                    }

                    is DeepLinkAction.GoToReferralPage -> {
                        navigateToReferral(it.referralType)
                    }

                    is DeepLinkAction.ReactivationLicense -> {
                        // The result comes back through reactivationState and is handled by the
                        // observer above.
                        viewModel.reactivateLicense(promoCode = it.promoCode)
                    }

                    // The outcome arrives on cancelSubscriptionStatus, observed further down.
                    DeepLinkAction.CancelSubscription -> {
                        webPageViewModel.cancelSubscription()
                    }

                    is DeepLinkAction.ResumeSubscription -> {
                        webPageViewModel.resumeSubscription(it.promoteCode)
                    }

                    else -> Unit
                }
            }

        // Any non-null value reruns the gate chain and startup.
        sessionStore.ready
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                Logger.debug("$logTag accountInfoUpdate, do invalidateUI()")
                invalidateUI()
            }

        // The same account response stream is also read by the trial-activation deep-link branch,
        // so a response can be handled from either place.
        sessionStore.accountEvents
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                Logger.info("$logTag selfServiceApiResponse: $it")
                handleAccountResponse(it)
            }

        // This observer and the next one use the fragment itself as lifecycle owner, not the view
        // lifecycle.
        webPageViewModel.resumeSubscriptionStatus.observe(this) {
            if (it == null) return@observe
            Logger.info("resumeSubscriptionStatus: $it")
            // The loading indicator is dismissed before any result is handled.
            dismissLoading()
            when (it) {
                // A successful resume and a license-update failure both rerun the gate chain.
                // Network and other errors show the something-wrong dialog.
                WebPageViewModel.ResumeSubscriptionStatus.SUCCESS, WebPageViewModel.ResumeSubscriptionStatus.UPDATE_LICENSE_FAIL -> invalidateUI()

                WebPageViewModel.ResumeSubscriptionStatus.NETWORK_ERROR, WebPageViewModel.ResumeSubscriptionStatus.OTHER_ERROR -> {
                    showDialogSomethingWrong(DismissClickListener2(this), CollapseClickListener(this))
                }
            }
        }

        (webPageViewModel.cancelSubscriptionStatus)
            .observe(this) {
                if (it == null) return@observe
                Logger.info("cancelForceOnSub: $it")
                when (it) {
                    CancelSubscriptionState.SUCCESS -> { }
                    CancelSubscriptionState.NETWORK_ERROR, CancelSubscriptionState.OTHER_ERROR -> {
                        // Here the cancel-side button closes the sheet and retries the
                        // cancellation, while the middle button only dismisses.
                        showDialogSomethingWrong(
                            cancelBtnFunc = { closeSheet(); webPageViewModel.cancelSubscription() },
                            midBtnFunc = DismissClickListener(this),
                        )
                    }
                    CancelSubscriptionState.UPDATE_LICENSE_FAIL -> {
                        // no dialog show
                    }
                }
            }

        viewModel.showPopupEvent()
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                Logger.info("$logTag showPopupEvent")
                // Any non-null popup event hides the MAAS bubble and turns off auto login.
                hideMaasBubbleAndBannerUi()
            }

        nannyChatViewModel.chatStateChanged()
            .observe(viewLifecycleOwner) {
                if (it == null) return@observe
                // Any non-null chat state change is passed on to the home view model.
                viewModel.onNannyChatStateChanged()
            }
    }

    /**
     * Set by setBinding and returned by bindingOrNull.
     */
    var viewBinding: NewHomeFragmentBinding? = null

    /**
     * Picks the bubble for the FORTH step. The COMMON flow splits on isSubscribed(): subscribed
     * users get the plan bubble with the license's service name, and others get the trial bubble.
     * FAAS and MAAS each show a single bubble.
     */
    @Composable
    fun TrialNannyBubble(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, flowType: HomeViewModel.TrialExpiringJourneyFlow) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                if (accountManager.isSubscribed()) {
                    nannyBubbles.PlanTrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        planName = accountManager.currentLicense?.serviceName,
                        onClickSubmit = { action, eventContent, query ->
                            handleCommonBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleCommonBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleCommonFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleCommonFallbackBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                }
            }
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                nannyBubbles.FaasTrialBubble(
                    onClickSubmit = { action, eventContent, query ->
                        handleFaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                    },
                    onDisplayText = { eventContent ->
                        handleFaasBubbleText(this, timeLeftDay, eventContent)
                    },
                )
            }
            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                nannyBubbles.MaasTrialBubble(
                    onClickSubmit = { action, eventContent, query ->
                        handleMaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                    },
                    onDisplayText = { eventContent ->
                        handleCommonBubbleText(this, timeLeftDay, eventContent)
                    },
                )
            }
        }
    }

    fun onCameraListSelected(index: Int) {
        Logger.debug("$logTag onCameraListSelected index: $index")
        // Stores the selected index in the view model. CameraList reads it back through
        // selectedCameraIndex.
        viewModel.selectCamera(index)
    }

    fun onCameraPowerClick(index: Int, isPowerOn: Boolean) {
        Logger.debug("$logTag onCameraPowerClick index= $index  isPowerOn= $isPowerOn")
        // Forwards the new power state for that camera to the view model.
        viewModel.setCameraPower(index, isPowerOn)
    }

    @Composable
    fun CameraList() {
        // Both values are collected as state, so a new selection or a new camera list recomposes
        // the row.
        val currentIndex by viewModel.selectedCameraIndex.collectAsState()
        val cameraList by viewModel.cameraList.collectAsState()
        if (cameraList.isNotEmpty()) {
            // Fall back to the first camera when the stored index is out of range
            LiveCameraRow(
                if (currentIndex in cameraList.indices) currentIndex else 0,
                cameraList,
                CameraListSelectedFunction(this),
                CameraViewClickFunction(this),
            )
        }
    }

    fun onCameraViewClick(index: Int) {
        Logger.debug("$logTag onCameraViewClick index: $index")
        // A null count does nothing at all: no log and no navigation.
        val cameraCount = viewModel.cameraCount.value
        if (cameraCount != null) {
            EventLogManager.logEvent(
                "Homepage Camera Clicked",
                "Camera Num",
                index,
                "Event Action",
                if (index >= cameraCount) "Add" else "View",
            )
            // Indexes past the existing cameras stand for the "add camera" slot
            if (index >= cameraCount) {
                // Example: with 2 cameras, tapping index 2 logs the Add action and opens setup
                // choose with type 2. Tapping index 1 logs View and opens the live page.
                navigateToSetupChoose(index)
            } else {
                navigateToLivePage(index, liveViewEntry = LiveViewEntry.USER_TAP)
            }
        }
    }

    fun onNannyChatSend(
        textValue: String,
        images: List<NannyChatViewModel.ImageItem>,
        files: List<Pair<String, Uri>>,
        keyboardController: SoftwareKeyboardController?,
    ) {
        // The text is trimmed before both the emptiness check and the send. Text made only of
        // spaces, with no images or files, sends nothing.
        val text = textValue.trim()
        if (text.isNotEmpty() || images.isNotEmpty() || files.isNotEmpty()) {
            nannyChatViewModel.sendMessage(text, images, files, "Dialogue Box")
            // The keyboard is hidden in a coroutine on the view lifecycle scope after the send
            // call.
            viewLifecycleOwner.lifecycleScope.launch {
                keyboardController?.hide()
            }
        }
    }

    @Composable
    fun NannyChatDialog(modifier: Modifier = Modifier, dismiss: () -> Unit) {
        // Shows the chat screen inside a Compose Dialog. The caller's lambda runs on a dismiss
        // request.
        Dialog(onDismissRequest = { dismiss() }) {
            Box(modifier) { NannyChatScreen() }
        }
    }

    override fun setBinding(binding: NewHomeFragmentBinding?) {
        viewBinding = binding
    }

    fun showNannyChatPopup(hasPspDevice: Boolean) {
        // The popup is marked as shown before it is built. Both variants share the title, icon and
        // body text and differ in the CTA label and CTA action.
        viewModel.onNannyChatPopupShown()
        val iconRes: Int? = 2131231594
        if (hasPspDevice) {
            showSimpleDialogContent(
                title = getString(R.string.nanny_chat_popup_title),
                iconResId = iconRes,
                content = getString(R.string.nanny_chat_popup_content),
                ctaContent = getString(R.string.nanny_chat_popup_activate_now),
                onCtaClickEvent = { onNannyPopupPrimary(this) },
                onBackgroundCancelClickEvent = { onNannyPopupSecondary(this) },
                onRemoveClickEvent = { onNannyPopupTertiary(this) },
            )
        } else {
            showSimpleDialogContent(
                title = getString(R.string.nanny_chat_popup_title),
                iconResId = iconRes,
                content = getString(R.string.nanny_chat_popup_content),
                ctaContent = getString(R.string.nanny_chat_popup_learn_more),
                onCtaClickEvent = { onNannyPopupLearnMore(this) },
                onBackgroundCancelClickEvent = { onNannyPopupSecondary(this) },
                onRemoveClickEvent = { onNannyPopupTertiary(this) },
            )
        }
    }

    @Composable
    fun NannyChatFullPage() {
        // Collects the full-page screen state, so switching screens recomposes the overlay.
        val fullPageScreen = nannyChatViewModel.fullPageScreen.collectAsState().value
        NannyChatFullPageScreen(fullPageScreen)
    }

    /**
     * Picks the bubble for the SECOND step. In all three flows subscribed users get a plan bubble
     * named after the license's service, and others get the trial bubble with flow-specific click
     * and text handlers.
     */
    @Composable
    fun TrialPlanNannyBubble(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, flowType: HomeViewModel.TrialExpiringJourneyFlow) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                if (accountManager.isSubscribed()) {
                    nannyBubbles.PlanTrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        planName = accountManager.currentLicense?.serviceName,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialCommonBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialCommonBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleCommonFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialCommonFallbackBubbleText(timeLeftDay, eventContent)
                        },
                    )
                }
            }
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                if (accountManager.isSubscribed()) {
                    nannyBubbles.FaasPlanBubble(
                        planName = accountManager.currentLicense?.serviceName,
                        onClickSubmit = { action, eventContent, query ->
                            handleFaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialFaasBubbleText(timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialFaasFallbackBubbleText(timeLeftDay, eventContent)
                        },
                    )
                }
            }
            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                if (accountManager.isSubscribed()) {
                    nannyBubbles.MaasPlanBubble(
                        planName = accountManager.currentLicense?.serviceName,
                        onClickSubmit = { action, eventContent, query ->
                            handleMaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialCommonBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialFallbackBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                }
            }
        }
    }

    @JvmField
    val pickMultipleMediaContract = ActivityResultContracts.PickMultipleVisualMedia()

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun HomePageMainPage() {
        // The LocalContext is captured once and used for the content-card refresh and for the
        // px-to-dp conversion.
        val context = LocalContext.current
        val contentCards: List<ContentCardRes> by viewModel.getContentCardsFlow().collectAsState()
        var showDebugPopupDialog by remember { mutableStateOf(false) }
        // Runs when this composable first enters the composition and asks the content-card service
        // to refresh its cards from the local cache.
        LaunchedEffect(Unit) {
            Braze.getInstance(context).requestContentCardsRefreshFromCache()
        }
        // Children of a Box are drawn in order, so each later child lies on top: the column, then
        // the chat sheet, the bubbles along the bottom edge, and the full-page chat overlay last
        // of all.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = painterResource(id = R.drawable.new_homepage_v4_bg),
                    contentScale = ContentScale.Crop
                )
                .semantics {
                    // The background Box is marked invisible to accessibility services.
                    invisibleToUser()
                }
        ) {
            // The debug popup can only be opened in debug builds
            AnimatedVisibility(visible = showDebugPopupDialog && ElvoroApp.buildType == "debug") {
                showDialog(dismiss = { showDebugPopupDialog = false })
            }
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .onSizeChanged {
                        // Every change in the height of this column is sent to the chat view model
                        // through onNannyChatSizeChanged.
                        onNannyChatSizeChanged(context, it)
                    }
                    .semantics {
                        testTagsAsResourceId = true
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HomePageToolBar(
                    getFileInfoReader(),
                    viewModel,
                    PetPageBinding(this@NewHomeFragment),
                ) {
                    // The toolbar's trailing lambda opens the debug popup. The check above still
                    // keeps it hidden outside debug builds.
                    showDebugPopupDialog = true
                }
                ContentCardsList(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(3.9f),
                    contentCards,
                )
                renderContent()
            }
            // Read from remote config on each recomposition. When it is false, no chat sheet is
            // drawn here.
            val showChat = ElvoroRemoteConfigManager.isNannyChatEnabled
            if (showChat) {
                NannyChatScreen()
            }
            HomeBubbles(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
            NannyChatFullPage()
        }
    }

    /**
     * Dismisses any loading indicator first. The account id may be null when no user is loaded,
     * and it is passed to the view model as it is.
     */
    fun trackUtm(utmSource: String?, utmMedium: String?, utmCampaign: String?) {
        dismissLoading()
        val accountId = getAccountManager().user?.AccountId
        viewModel.sendUtmParameters(accountId, utmSource, utmMedium, utmCampaign)
    }

    @Composable
    fun ContentCardsList(modifier: Modifier? = Modifier, cards: List<ContentCardRes>) {
        // Only the first content card is shown on the home page
        val displayCards = if (cards.isEmpty()) emptyList() else listOf(cards.first())
        // Pull-to-refresh is off, and the unread indicator is given a transparent color. Clicks go
        // through onContentCardClick and impressions through onCardShown.
        BrazeContentCards(
            modifier = modifier,
            cards = displayCards,
            enablePullToRefresh = false,
            style = ContentCardStyling(
                modifier = Modifier.fillMaxSize(),
                unreadIndicatorColor = colorResource(R.color.transparent),
                shape = FurboShapes.contentCardShape(),
                shadowRadius = 0.dp,
            ),
            onCardClicked = { card -> onContentCardClick(card) },
            onCardShown = { card -> onCardShown(card) },
        )
    }

    fun navigateToFaasActivation() {
        // Opens the activation confirmation screen. isHomepageShown calls it when the preference
        // reports a pending activation.
        findNavControllerOrNull()?.navigateIfFromStart(
            startId = R.id.newHomeFragment,
            destinationId = R.id.faasActivationConfirmationFragment,
            actionId = R.id.action_newHomeFragment_to_faasActivationConfirmationFragment,
        )
    }

    fun navigateToCloudRecordPlayer(event: SoldeNorEvent?) {
        // A null event makes the function return while the arguments are still being built, so
        // nothing navigates.
        val directions = HomeFragmentDirections2.actionNewHomeFragmentToCloudRecordPlayerFragment(
            event ?: return,
            CloudRecordPlayerViewModel.EntryScreen.NANNY_CHAT
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.newHomeFragment,
            destinationId = R.id.cloudRecordPlayerFragment,
            direction = directions,
        )
    }

    val nannyChat: NannyChatViewModel
        get() = nannyChatViewModel

    @Composable
    fun renderBannerCard() {
        val viewPagerCurrentItem by viewModel.viewPagerCurrentItem.collectAsState()
        val homeLiveData by viewModel.homeLiveData.collectAsState()
        // Nothing is drawn while the home live data is null. When it is present, its online state
        // decides between the paywall card and the camera player.
        homeLiveData?.let {
            if (it.isDeviceOnline()) {
                // The CTA state is collected only in the online branch. hasCta is a snapshot taken
                // at composition, and the click callbacks receive it along with the live State.
                val ctaState = viewModel.ctaContent.collectAsState()
                val hasCta = ctaState.value != null
                HomePspPayWall(
                    homeLiveData = it,
                    ctaContent = if (hasCta) ctaState.value else null,
                    isUpgrade = accountManager.isSubscribed(),
                    onClick = { onBannerCardRefresh(ctaState, hasCta) },
                    addOnClicks = { onBannerCardUpdate(ctaState, hasCta) }
                )
            } else {
                // The pager's current item and the live data go to the player, together with power
                // and view bindings that wrap this fragment.
                LiveCameraPlayer(
                    viewPagerCurrentItem,
                    it,
                    CameraPowerBinding(this@NewHomeFragment),
                    CameraViewBinding(this@NewHomeFragment)
                )
            }
        }
    }

    /**
     * Renders the SIXTH step. Each flow draws its bubble with a null background color, and all
     * three route clicks to the same button and close dispatch under different helper names.
     */
    @Composable
    fun renderTimeLeftBubble(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        flowType: HomeViewModel.TrialExpiringJourneyFlow
    ) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                nannyBubbles.TimeLeftBubble(
                    backgroundColor = null,
                    timeLeft = timeLeftDay,
                    onBubbleClick = { action, eventContent, queryUtmData ->
                        handleBubbleClick(
                            timeLeftDay,
                            action,
                            eventContent,
                            queryUtmData
                        )
                    },
                    onBubbleEventLogged = { eventContent ->
                        onBubbleEventLogged(timeLeftDay, eventContent)
                    }
                )
            }

            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                nannyBubbles.FaasBubble(
                    backgroundColor = null,
                    onBubbleClick = { action, eventContent, queryUtmData ->
                        onBubbleAction(
                            timeLeftDay,
                            action,
                            eventContent,
                            queryUtmData
                        )
                    },
                    onBubbleEventLogged = { eventContent ->
                        onBubbleEventLogged(timeLeftDay, eventContent)
                    }
                )
            }

            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                nannyBubbles.MaasBubble(
                    backgroundColor = null,
                    onBubbleClick = { action, eventContent, queryUtmData ->
                        onBubbleActionRetry(
                            timeLeftDay,
                            action,
                            eventContent,
                            queryUtmData
                        )
                    },
                    onBubbleEventLogged = { eventContent ->
                        onBubbleEventLogged(timeLeftDay, eventContent)
                    }
                )
            }
        }
    }

    /**
     * Returns without doing anything when no NavController can be found.
     */
    fun openMediaPlayer(url: String, eventContent: String) {
        (findNavControllerOrNull() ?: return).navigateOrPopWithDirections(
            R.id.media3PlayerFragment,
            NewHomeFragmentDirections.actionToMedia3PlayerFragment(url, eventContent)
        )
    }

    /**
     * The menu fragment is the target of many deep-link branches. Nothing happens when no
     * NavController is found.
     */
    fun openMenu() {
        (findNavControllerOrNull() ?: return).navigateOrPop(
            R.id.menuFragment,
            R.id.action_global_to_menuFragment
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("$logTag onResume()")
        // Tells the view model the fragment has resumed.
        viewModel.onResumed()
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("$logTag onStart()")
        // The gate chain runs on every start, so coming back from another screen checks again for
        // redirects and setup needs.
        viewModel.onStarted()
        initHomePageUI()
    }

    override fun onStop() {
        // Both view models are told about the stop before super.onStop runs.
        viewModel.onStopped()
        nannyChat.onStopped()
        super.onStop()
    }

    /**
     * Take-photo asks for permissions first, and select-photo opens the picker. The PDF entry is
     * added only when the account has the FDN subscription.
     */
    fun buildMenuItems(): List<ButtonStyle> =
        buildList {
            add(
                ButtonStyle(
                    getString(R.string.nanny_chat_menu_take_photo),
                    clickAction = {
                        requestStoragePermission()
                    }
                )
            )
            add(
                ButtonStyle(
                    getString(R.string.nanny_chat_menu_select_photo),
                    clickAction = {
                        launchMediaPicker()
                    }
                )
            )
            if (accountManager.isFdnSubscriptionEnabled) {
                add(
                    ButtonStyle(
                        getString(R.string.nanny_chat_vet_report_choose_file),
                        clickAction = {
                            launchPdfPicker()
                        }
                    )
                )
            }
        }

    /**
     * Renders the banner card followed by the camera pager.
     */
    @Composable
    fun renderContent() {
        renderBannerCard()
        CameraList()
    }

    fun cleanUp() {
        // Asks the deep-link manager to show the home command.
        sessionStore.showHomeCommand()
    }

    fun navigateToGeneralPopup(popUpName: String) {
        // Opens the general popup screen for the given config key. handlePopUpState uses it.
        val action = NewHomeFragmentDirections.actionToGeneralPopup(popUpName)
        findNavControllerOrNull()?.let { navController ->
            navController.navigateIfFromStartWithDirections(
                R.id.newHomeFragment, R.id.generalPopupFragment, action)
        }
    }

    @Composable
    fun NannyChatScreen() {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()

        // The saved pair gives the first visible item and its scroll offset, so the list reopens
        // where it was.
        val listScrollPosition = nannyChatViewModel.listScrollPosition
        val nannyChatLazyListState = rememberLazyListState(listScrollPosition.first, listScrollPosition.second)
        val nannyChatMsg by nannyChatViewModel.chatMessages.collectAsState()
        // An empty list is always passed to shouldDisableInput.
        val roughcutList = emptyList<Any>()
        var nannyDebugDialogShow by remember { mutableStateOf(false) }

        AnimatedVisibility(visible = nannyDebugDialogShow && ElvoroApp.buildType == "debug") {
            showDialog(dismiss = { nannyDebugDialogShow = false })
        }

        NannyChatLayout(
            nannyChatViewModel.layoutMode.isExpanded(),
            {
                // EXPAND puts the sheet at the top, and COLLAPSE uses the padding from the view
                // model. INIT takes 80% of the screen height: an 800 dp screen gives 640 dp.
                // Changes animate over 250 ms.
                val dynamicTopPadding = when (nannyChatViewModel.layoutMode) {
                    NannyChatViewModel.NannyChatLayoutMode.EXPAND -> {
                        (0.dp)
                    }

                    NannyChatViewModel.NannyChatLayoutMode.COLLAPSE -> {
                        (nannyChatViewModel.collapsedTopPadding.dp)
                    }

                    NannyChatViewModel.NannyChatLayoutMode.INIT -> {
                        ((configuration.screenHeightDp * 0.8).toFloat().dp)
                    }
                }
                val animatedDynamicTopPadding by animateDpAsState(
                    targetValue = dynamicTopPadding,
                    animationSpec = tween(250),
                    label = ""
                )
                Spacer(modifier = Modifier.height(animatedDynamicTopPadding))
            },
            {
                NannyChatHeader(
                    onDebugClick = { nannyDebugDialogShow = true },
                    onCollapseClick = {
                        focusManager.clearFocus()
                        nannyChatViewModel.collapseChat()
                    }
                )
            },
            { NannyChatDivider() },
            {
                NannyChatMessageList(nannyChatLazyListState, nannyChatMsg, coroutineScope, density)
            },
            {
                // The input is enabled when shouldDisableInput returns false.
                val isInputDisabled = nannyChatViewModel.shouldDisableInput(roughcutList)
                val inputState = nannyChatViewModel.inputState
                val inputText = nannyChatViewModel.inputText
                NannyChatInput(
                    !isInputDisabled,
                    inputText,
                    focusRequester,
                    { nannyChatViewModel.onInputTextChange(it) },
                    { isFocused ->
                        if (isFocused) {
                            // Gaining focus marks the input as focused and resets its state before
                            // the list may scroll.
                            nannyChatViewModel.onInputFocused()
                            nannyChatViewModel.resetInputState()
                            // Bring the newest message into view once the input gains focus
                            if (nannyChatLazyListState.isNotFullyVisible(nannyChatMsg.lastIndex + 1)) {
                                coroutineScope.launch {
                                    nannyChatLazyListState.scrollToBottom(density)
                                }
                            }
                        }
                    },
                    {
                        NannyChatInputActions(inputState, keyboardController)
                    }
                )
                // Expanded with focus gives 0 dp, so the field sits above the keyboard. Expanded
                // without focus gives 48 dp, and collapsed or initial gives 16 dp. Changes animate
                // over 400 ms.
                val animatedBottomPadding by animateDpAsState(
                    targetValue = if (nannyChatViewModel.layoutMode.isExpanded() && nannyChatViewModel.isInputFocused) {
                        0.dp
                    } else if (nannyChatViewModel.layoutMode.isExpanded() && !nannyChatViewModel.isInputFocused) {
                        48.dp
                    } else {
                        16.dp
                    },
                    animationSpec = tween(400),
                    label = ""
                )
                Spacer(modifier = Modifier.height(animatedBottomPadding))
            }
        )

        // Enabled only while expanded. During that time back clears focus and collapses the chat
        // instead of reaching the fragment's back handling.
        BackHandler(nannyChatViewModel.layoutMode == NannyChatViewModel.NannyChatLayoutMode.EXPAND) {
            focusManager.clearFocus()
            nannyChatViewModel.collapseChat()
        }

        // Keyed on the layout mode, so it runs again on every change. COLLAPSE shows the bottom
        // bar with the home status bar style, EXPAND hides the bar with the sheet style, and INIT
        // changes nothing.
        LaunchedEffect(nannyChatViewModel.layoutMode) {
            when (nannyChatViewModel.layoutMode) {
                NannyChatViewModel.NannyChatLayoutMode.COLLAPSE -> {
                    sessionStore.navigationEvents.value = DeepLinkEvent.SetBottomNavigation(true)
                    setStatusBarStyle(StatusBarStyle.NEW_HOME_STYLE)
                }

                NannyChatViewModel.NannyChatLayoutMode.EXPAND -> {
                    sessionStore.navigationEvents.value = DeepLinkEvent.SetBottomNavigation(false)
                    setStatusBarStyle(StatusBarStyle.HOME_SHEET_EXPAND_STYLE)
                }

                NannyChatViewModel.NannyChatLayoutMode.INIT -> Unit
            }
        }
    }

    override val bindingOrNull: NewHomeFragmentBinding?
        get() = viewBinding

    override fun initViews() {}

    /** The upload and send buttons after the chat's text field. */
    @Composable
    fun NannyChatInputActions(inputState: NannyChatViewModel.InputState, keyboardController: SoftwareKeyboardController?) {
        Row {
            // Both buttons go through the companion's onNannyChatAction. "+" opens the upload menu
            // and ">" sends.
            TextButton(onClick = { onNannyChatAction(this@NewHomeFragment, keyboardController, NannyChatViewModel.Action.OpenUploadMenu) }) { Text("+") }
            TextButton(onClick = { onNannyChatAction(this@NewHomeFragment, keyboardController, NannyChatViewModel.Action.Send) }) { Text(">") }
        }
    }

    /** The chat's page over the home: the upload menu, or a picked photo full screen. */
    @Composable
    fun NannyChatFullPageScreen(screen: NannyChatViewModel.FullPageScreen) {
        // Closing always returns the overlay to NONE.
        val close = { nannyChatViewModel.showFullPageScreen(NannyChatViewModel.FullPageScreen.NONE) }
        when (screen) {
            // The top rows come from buildMenuItems. The separate Cancel row, a back press and any
            // outside dismissal all close the menu.
            NannyChatViewModel.FullPageScreen.UPLOAD_MENU -> IosLikeBottomSheetMenu(
                topLayerBtns = buildMenuItems(),
                bottomLayerBtns = listOf(ButtonStyle(getString(R.string.g_cancel), clickAction = close)),
                dismissOnBackPress = true,
                onDismiss = close,
            )
            // The effect runs once when this branch composes. close() only schedules a
            // recomposition, and the lines after it do not suspend, so the file is created and the
            // camera launched before the effect leaves the composition.
            NannyChatViewModel.FullPageScreen.TAKE_PHOTO -> LaunchedEffect(Unit) {
                close()
                // The cache file name includes the current time in milliseconds, so each shot gets
                // its own file. The authority string must match a FileProvider declared in the app
                // manifest.
                takePhotoUri = FileProvider.getUriForFile(requireContext(), "com.ixvonor.elvoro.file_provider",
                    File(requireContext().cacheDir, "nanny_chat_${System.currentTimeMillis()}.jpg"))
                takePhotoLauncher.launch(takePhotoUri!!)
            }
            NannyChatViewModel.FullPageScreen.IMAGE_FULLSCREEN, NannyChatViewModel.FullPageScreen.NONE -> Unit
        }
    }

    private fun navigateToSetupChoose(type: Int) {
        // isFBA03 is true for any non-zero type. Type 0 comes from the no-device gate, and a
        // tapped add slot gives its own index.
        setShouldCheckPermission(true)
        val action =
            HomeFragmentDirections.actionNewHomeFragmentToSetupChooseFragment(
                type = type,
                isFBA03 = (type != 0),
            )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.newHomeFragment,
            destinationId = R.id.setupChooseFragment,
            direction = action,
        )
    }

    fun handleContentCard(contentCard: ContentCardRes) {
        when (contentCard) {
            is ContentCardRes.BrazeRes -> when (contentCard.type) {
                null -> return
                DefaultContentCardUi.Type.PAYMENT_FAILED_BANNER -> {
                    onPaymentFailedBannerClick()
                }
            }

            is ContentCardRes.OtherRes -> return
        }
    }

    private fun openWebPage(url: String, setNavTitle: String) {
        // Sets the leaving flag and always passes the URL. The nav title is added only when it is
        // not empty.
        setShouldCheckPermission(true)
        val bundle = Bundle()
        bundle.putString("url", url)
        if (setNavTitle.isNotEmpty()) {
            bundle.putString("web_nav_title", setNavTitle)
        }
        findNavControllerOrNull()?.navigateOrPopWithBundle(
            R.id.webPageFragment,
            R.id.action_global_to_web,
            bundle,
        )
    }

    /**
     * The payment-failed banner opens the plan page URL with no title.
     */
    private fun onPaymentFailedBannerClick() = openWebPage(ElvoroConfigManager.planUrl, "")

    private fun navigateToVideoHistory() {
        // Opens video history, the target of the event-list deep links and navigation events.
        findNavControllerOrNull()?.navigateOrPop(
            R.id.videoHistoryFragment,
            R.id.action_global_to_videoHistoryFragment,
        )
    }

    @Composable
    fun showDialog(
        modifier: Modifier = Modifier,
        dismiss: () -> Unit,
    ) {
        // Dismissing calls the caller's lambda, which sets its visibility flag back to false.
        Dialog(
            onDismissRequest = {
                dismiss()
            },
            content = {
                // The debug menu (DebugActionsComposable with home/debug/HomeDebugDialogs.kt) is
                // out of the build (README, "Left out: the new home").
                Box(modifier)
            },
        )
    }

    @Composable
    fun ChatContent(
        innerField: @Composable () -> Unit,
        controller: SoftwareKeyboardController?,
    ) {
        val context = LocalContext.current

        // Builds the chat view from view model getters. func1 lists the chat items and attached
        // files, each with a remove callback, and actions go to onNannyChatAction.
        NannyChatView(
            title = nannyChatViewModel.getTitle(),
            isStart = nannyChatViewModel.isStart(),
            fileItemList = nannyChatViewModel.getFileItemList(context),
            attachButtonEnable = nannyChatViewModel.isAttachButtonEnable(),
            func1 = {
                nannyChat.getChatItems().forEach { item ->
                    NannyChatItem(
                        item,
                    ) {
                        // Removes the item from the list that getChatItems() returns at click
                        // time.
                        nannyChat.getChatItems().remove(item)
                    }
                }

                nannyChat.getAttachedFiles().forEach { item ->
                    NannyFileItem(
                        item.first as String,
                    ) {
                        nannyChat.getAttachedFiles().remove(item)
                    }
                }
            },
            func2 = {
                ContentWrapper(innerField).content()
            },
            action = {
                onNannyChatAction(this, controller, it)
            },
        )
    }

}


/**
 * Writes the flag that drives the debug popup's visibility.
 */
private fun setDebugPopupVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}


/**
 * A file-level private extension, so it can use only the fragment's public members. It is the text
 * logger for TrialPlanNannyBubble's FAAS fallback bubble.
 */
private fun NewHomeFragment.handleTrialFaasFallbackBubbleText(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
}

/**
 * The button and close dispatch used by the COMMON branch of renderTimeLeftBubble.
 */
private fun NewHomeFragment.handleBubbleClick(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            viewModel.onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

/**
 * Logs content and time-left label like the other text loggers.
 */
private fun NewHomeFragment.handleBubbleText2(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
}

/**
 * The same button and close dispatch as handleBubbleClick.
 */
private fun NewHomeFragment.handleBubbleClick2(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            viewModel.onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

/**
 * The click is reported to the view model first, and only then does handleContentCard act on the
 * card's type.
 */
private fun NewHomeFragment.onContentCardClick(
    cardRes: ContentCardRes
) {
    viewModel.onContentCardClicked(cardRes)
    handleContentCard(cardRes)
}

/**
 * Reports a card impression to the view model.
 */
private fun NewHomeFragment.onCardShown(
    cardRes: ContentCardRes
) {
    viewModel.onContentCardShown(cardRes)
}

/**
 * Another text logger with the same content and time-left pair.
 */
private fun NewHomeFragment.handleBubbleText3(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
}

/**
 * The same dispatch pattern again.
 */
private fun NewHomeFragment.handleBubbleClick3(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            viewModel.onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

/**
 * Same logging as the other handleBubbleText helpers.
 */
private fun NewHomeFragment.handleBubbleText4(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
}

/**
 * Same button and close dispatch.
 */
private fun NewHomeFragment.handleBubbleClick4(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            viewModel.onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            viewModel.onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

/**
 * Same logging pair.
 */
private fun NewHomeFragment.handleBubbleText5(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    viewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
}

/**
 * A null uri, from a cancelled pick or camera, does nothing. One uri is wrapped as a one-item
 * list, which is why the log reports size 1. The single-photo launchers and the camera launcher
 * all end here.
 */
private fun NewHomeFragment.onPhotoPicked(uri: Uri?) {
    uri?.let {
        Logger.info("${logTag} PhotoPicker, Selected URI size= 1")
        nannyChatViewModel.sendImages(
            listOf(NannyChatViewModel.ImageDetail.FromUri(uri.toString())),
            true
        )
    }
}

private fun NewHomeFragment.onBannerCardRefresh(bannerCard: State<NewHomeViewModel.CtaContent?>, hasShown: Boolean) {
    // The State is read when the user clicks, not when the card was composed. The call passes
    // whether a CTA exists now, the hasCta value captured at composition, and the coupon code,
    // which may be null.
    val card = bannerCard.value
    viewModel.refreshBannerCard(
        card != null,
        hasShown,
        bannerCard.value?.couponCode
    )
}

private fun NewHomeFragment.onBannerCardUpdate(bannerCard: State<NewHomeViewModel.CtaContent?>, hasShown: Boolean) {
    // Reads the same values as onBannerCardRefresh but calls updateBannerCard. It is wired to the
    // card's add-on clicks.
    val card = bannerCard.value
    viewModel.updateBannerCard(
        card != null,
        hasShown,
        bannerCard.value?.couponCode
    )
}

