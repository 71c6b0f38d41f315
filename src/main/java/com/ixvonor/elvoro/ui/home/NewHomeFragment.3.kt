package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntSize
import androidx.navigation.fragment.findNavController
import app.databinding.NewHomeFragmentBinding
import app.media.I18NUtil
import app.media.ZendeskHelper
import app.util.findNavControllerOrNull
import app.util.navigateOrPop
import app.util.navigateOrPopWithDirections
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {
    companion object

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * which AndroidX requires of registerForActivityResult; the picked Uri, possibly null on
     * cancel, goes to onMediaPicked.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> onMediaPicked(uri) }

    private fun showHomePageUI() {
        Logger.default.info("$logTag showHomePageUI(), isLeavingPage: $isLeavingPage")
        // Once the page is being left, neither the home data nor the home UI is rebuilt.
        if (isLeavingPage) {
            return
        }
        viewModel.loadHomePage()
        setupHomePage()
    }

    /**
     * Returns true only when a branch navigated, opened the menu or a page; false means the user
     * stays on home. Most branches clear the session state so a link is acted on once.
     */
    private fun checkDeepLinkRedirect(): Boolean {
        Logger.default.debug(
            "$logTag checkDeepLinkRedirect()," +
                " target: ${sessionStore.deepLinkState}"
        )
        var status = false
        val redirectPage = sessionStore.deepLinkState
        if (redirectPage != DeepLinkManager.DeepLinkAction.DefaultAction) {
            Logger.default.info("$logTag checkDeepLinkRedirect(), RedirectPage=$redirectPage")
        }
        when (redirectPage) {
            DeepLinkManager.DeepLinkAction.DefaultAction -> Unit

            DeepLinkManager.DeepLinkAction.PageLive -> {
                // the deep link may name a device by its queue id
                val queueId = sessionStore.lastDestination
                // The entry is built before choosing the index so both paths tag the live view as
                // opened from a deep link.
                val entry = LiveViewEntry.add(LiveViewEntry.DEEPLINK)
                // A named queue id takes priority; without one the stored queueIndex is used.
                if (queueId != null) {
                    navigateToLiveView(deviceManager.indexOfQueueId(queueId), entry = entry)
                } else {
                    navigateToLiveView(sessionStore.queueIndex, entry = entry)
                }
                // Cleared only after lastDestination and queueIndex have been read.
                sessionStore.resetState()
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageDoggyDiary -> {
                // Cleared before the feature check, so an inactive feature still consumes the link
                // and returns false.
                sessionStore.resetState()
                if (accountManager.dailyDiaryFeature().isActive()) {
                    findNavControllerOrNull(this)?.navigateOrPop(
                        R.id.dailyDiaryFragment,
                        R.id.action_global_to_dailyDiaryFragment
                    )
                    status = true
                }
            }

            DeepLinkManager.DeepLinkAction.PageNannyReport -> {
                sessionStore.resetState()
                if (accountManager.nannyReportFeature().isActive()) {
                    findNavControllerOrNull(this)?.navigateOrPop(
                        R.id.calendarFragment,
                        R.id.action_global_to_calendarFragment
                    )
                    status = true
                }
            }

            // Unlike most branches, these menu pages leave the deep-link state set when opening
            // the menu.
            DeepLinkManager.DeepLinkAction.PageMenu, DeepLinkManager.DeepLinkAction.PageHelp,
            DeepLinkManager.DeepLinkAction.PageAccount,
            -> {
                openMenu()
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageEventTwoStep -> {
                // Returns early with the deep-link state still set and no menu opened.
                if (viewModel.accountManager().twoStepFeature().isActive().not()) {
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

            DeepLinkManager.DeepLinkAction.PageEventSetup -> {
                // A null setupIndex is not in 1..3, so this is skipped; the "?: 1" below only
                // satisfies the nullable type. The state is cleared whether or not the setup page
                // opens.
                val range = 1..3
                if (viewModel.setupIndex().value in range) {
                    navigateToSetupChoose(viewModel.setupIndex().value ?: 1)
                    status = true
                }
                sessionStore.resetState()
            }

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

            DeepLinkManager.DeepLinkAction.PageAutoCalming -> {
                // Without a supporting device only the deep-link state is set back to
                // DefaultAction, rather than the full resetState, and home stays shown.
                val queueId = deviceManager.autoCalmingDeviceIndex()
                if (queueId == null) {
                    sessionStore.deepLinkState = DeepLinkManager.DeepLinkAction.DefaultAction
                    Logger.default.warn(
                        "RedirectPage.PAGE_AUTO_CALMING, no support device found," +
                            " stay at homepage"
                    )
                    return false
                }
                // The device index is stored before openMenu is called.
                sessionStore.setQueueIndex(queueId)
                openMenu()
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageEventVoiceControl -> {
                // Same handling as auto calming, using the voice-control device.
                val queueId = deviceManager.voiceControlDeviceIndex()
                if (queueId == null) {
                    sessionStore.deepLinkState = DeepLinkManager.DeepLinkAction.DefaultAction
                    Logger.default.warn(
                        "RedirectPage.PageVoiceControl, no support device found," +
                            " stay at homepage"
                    )
                    return false
                }
                sessionStore.setQueueIndex(queueId)
                openMenu()
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageEventReferralInvite -> {
                sessionStore.resetState()
                // When the feature is off a not-supported message is shown and false is returned.
                if (accountManager.referralFeature().isActive()) {
                    navigateToReferral(ReferralFragment.ReferralType.REFERRAL)
                    status = true
                } else {
                    showReferralNotSupported()
                }
            }

            DeepLinkManager.DeepLinkAction.PageEventReferralReward -> {
                sessionStore.resetState()
                if (accountManager.referralFeature().isActive()) {
                    navigateToReferral(ReferralFragment.ReferralType.REWARD)
                    status = true
                } else {
                    showReferralNotSupported()
                }
            }

            DeepLinkManager.DeepLinkAction.PageEventTreatRecommendation -> {
                sessionStore.resetState()
                if (accountManager.treatRecommendationFeature().isActive()) {
                    openWebUrl(ElvoroConfigManager.getTreatRecommendedUrl())
                    status = true
                }
            }

            DeepLinkManager.DeepLinkAction.PageFnLanding -> {
                sessionStore.resetState()
                navigateToNanny()
                status = true
            }

            DeepLinkManager.DeepLinkAction.ActionTrialActivation -> {
                sessionStore.resetState()
                // A pending account response decides the return value; with none, true is
                // returned.
                sessionStore.accountEvents.value?.let { response ->
                    return handleAccountResponse(response)
                }
                status = true
            }

            DeepLinkManager.DeepLinkAction.PageEventSupportChat -> {
                sessionStore.resetState()
                ZendeskHelper.startChat(chatService, activity)
                status = true
            }

            is DeepLinkManager.DeepLinkAction.ActionActivateFn -> {
                // Only records the UTM values; status stays false so home stays shown.
                sessionStore.resetState()
                trackUtm(redirectPage.source, redirectPage.medium, redirectPage.campaign)
            }

            DeepLinkManager.DeepLinkAction.PageEventFaqNewMobileLogin -> {
                sessionStore.resetState()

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
                openWebUrl(ElvoroConfigManager.getComingSoonUrl())
                status = true
            }

            DeepLinkManager.DeepLinkAction.ActionExternalBrowser -> {
                // With no pending URL nothing is emitted and the state is not cleared, so the
                // action stays pending.
                sessionStore.pendingUrl?.let {
                    sessionStore.navigationEvents.value = DeepLinkManager.DeepLinkEvent.OpenExternalBrowser(it)
                    sessionStore.resetState()
                }
            }

            is DeepLinkManager.DeepLinkAction.PageReactivationCampaign -> {
                // The campaign is handled only when a pending URL exists, though the URL itself is
                // not passed on; the state is cleared either way.
                sessionStore.pendingUrl?.let {
                    viewModel.handleReactivationCampaign(
                        redirectPage.promo,
                        redirectPage.source,
                        redirectPage.medium,
                        redirectPage.campaign
                    )
                }
                sessionStore.resetState()
            }

            DeepLinkManager.DeepLinkAction.PageElvoroStore -> {
                // The "path" query parameter may be absent, and buildStoreUrl may return null; the
                // store opens only with a URL and an active feature, and status stays false even
                // when it opens.
                sessionStore.pendingUrl?.let { deepLink ->
                    val uri = Uri.parse(deepLink)
                    val path = uri.getQueryParameter("path")
                    val storeUrl = ElvoroConfigManager.buildStoreUrl(I18NUtil.getServiceRegion(), path)
                    if (storeUrl != null && accountManager.elvoroStoreFeature().isActive()) {
                        openWebUrl(storeUrl)
                    }
                }
                sessionStore.resetState()
            }

            else -> Unit
        }
        return status
    }

    private fun showNextPageAfterTrialActivate(it: ElvoroAccountManager.UserLicenseStatus) {
        // Checks run in order and the first matching license state wins, so reordering changes
        // which popup shows.
        when {
            accountManager.isTrialActivated(it) -> {
                onboardingManager.continueOnboarding()
            }

            accountManager.isTrialExtended(it) -> {
                viewModel.showConfigPopup(
                    "sub6324_md_trial_extension_popup"
                )
            }

            accountManager.isTrialActivatedAfterExpired(it) -> {
                viewModel.showConfigPopup(
                    "sub6324_md_trial_activate_success_expired"
                )
            }

            accountManager.isActivatedAfterSubscriptionExpired(it) -> {
                viewModel.showConfigPopup(
                    "sub6324_md_sub_expired_activate_success_config"
                )
            }

            else -> {
                // Any other license state is only logged; nothing is shown.
                Logger.default.debug("$logTag showNextPageAfterTrialActivate, error user license state:$it")
            }
        }
    }

    private fun onClickHomeAction() {
        viewModel.onHomeActionClick()
    }

    // Refreshes the home data and closes the custom dialog.
    private fun onClickHomeRefresh() {
        viewModel.refreshHome()
        dismissCustomDialog()
    }

    private fun onHomeBubbleClicked(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        event: HomeNannyBubbles.BubbleClickEvent,
        content: String,
        utm: QueryUtmData
    ) {
        when (event) {
            // Both events are handled, so the when covers every BubbleClickEvent value.
            HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> viewModel.onBubbleButtonClick(utm, content, timeLeftDay)
            HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> viewModel.onBubbleCloseClick(content, timeLeftDay)
        }
    }

    private fun handleTrialFaasBubbleText(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, content: String) {
        // Only logs that the bubble text was shown, with the day's eventContent.
        viewModel.logBubbleTextShown(content, timeLeftDay.eventContent)
    }

    private fun handleTrialCommonFallbackBubbleText(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, content: String) {
        // Logs the same way as the FaaS trial bubble.
        viewModel.logBubbleTextShown(content, timeLeftDay.eventContent)
    }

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

    /**
     * testTagsAsResourceId is an experimental Compose API, hence the opt-in; it exposes test tags
     * as resource ids to UI Automator.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun SemanticsPropertyReceiver.applyNannyHomePageSemantics() {
        testTag = "qaNannyHomePage"
        testTagsAsResourceId = true
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun SemanticsPropertyReceiver.applyTestTagsAsResourceId() {
        testTagsAsResourceId = true
    }

    private fun onNannyChatSizeChanged(context: Context, size: IntSize) {
        // The measured height is in pixels and is converted to dp before being stored; for example
        // 300 px at density 2.0 gives 150 dp.
        nannyChatViewModel.updateContentHeight(ComposeUtil.pxToDp(size.height, context))
    }

    private fun openTakePhotoPage() {
        nannyChatViewModel.showFullPageScreen(NannyChatViewModel.FullPageScreen.TAKE_PHOTO)
    }

    private fun openDebugPopupDialog(showDebugPopupDialog: MutableState<Boolean>) {
        setDebugPopupVisible(showDebugPopupDialog, true)
    }
}

/**
 * Shared setter for the debug popup flag; writing the state triggers recomposition of readers.
 */
private fun setDebugPopupVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
