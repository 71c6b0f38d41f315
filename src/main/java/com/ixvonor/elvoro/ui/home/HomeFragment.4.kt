package com.ixvonor.elvoro.ui.home

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction.*
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import databinding.HomeFragmentBinding
import eventlog.EventLogManager
import app.media.I18NUtil
import helper.startLiveChat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import nav.navigateWithDirections
import logging.Logger as b_2

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays,
        CustomHomeLive.HomeLiveListener {
    var dialogPending: Boolean = false
    var stateFlag: Boolean = false
    lateinit var homeView: HomeViewModel.HomeView


    /***** DeepLink ******************************************************************************/
    fun checkDeepLinkRedirect(): Boolean {
        var bHadRedirected = false

        b_2.k("$logTag checkDeepLinkRedirect(), target: ${deepLinkManager.deepLinkState}")
        val target = deepLinkManager.deepLinkState
        if (target != DeepLinkAction.DefaultAction) {
            // Any non-default target clears the pending login flag before dispatch, including
            // targets that end up staying on home.
            deepLinkManager.pendingLogin = false

            b_2.a("$logTag onStart() RedirectPage=$target")
            when (target) {
                PageLive -> {
                    val entry = LiveViewEntry.fromValue(LiveViewEntry.DEEPLINK)
                    // A stored device MAC takes priority; queueIndex is used only when
                    // lastDestination is null.
                    deepLinkManager.lastDestination?.let { mac ->
                        openLiveView(
                            deviceIndex = deviceManager.deviceIndexOf(mac),
                            entry = entry
                        )
                    } ?: openLiveView(deviceIndex = deepLinkManager.queueIndex, entry = entry)

                    deepLinkManager.resetState()
                }
                PageDoggyDiary -> {
                    deepLinkManager.resetState()
                    // The state is reset before the access check, so a link without diary access
                    // is dropped rather than kept for a later attempt.
                    if (accountManager.diaryAccess().isActive) findNavControllerOrNull()?.navigateOrPop(R.id.dailyDiaryFragment, R.id.action_global_to_dailyDiaryFragment)
                    else return false
                }
                PageNannyReport -> {
                    deepLinkManager.resetState()

                    // Calendar access wins over diary access; with neither, the link is consumed
                    // and home stays.
                    if (accountManager.calendarAccess().isActive) findNavControllerOrNull()?.navigateOrPop(R.id.calendarFragment, R.id.action_global_to_calendarFragment)
                    else if (accountManager.diaryAccess().isActive) findNavControllerOrNull()?.navigateOrPop(R.id.dailyDiaryFragment, R.id.action_global_to_dailyDiaryFragment)
                    else return false
                }
                // These targets do not reset the deep link state in this branch.
                PageMenu,
                PageHelp,
                PageAccount -> navigateToMenu()
                PageEventTwoStep -> {
                    if (viewModel.accountManager.petSetupStatus.isActive) navigateToMenu()
                    else return false
                }
                PagePetProfile -> {
                    deepLinkManager.resetState()
                    onAddOrEditPet()
                }
                PageEventSetup -> {
                    // A null selectedIndex fails the range check, so the setup page opens only for
                    // values 1 to 3.
                    val isEmptyList = viewModel.selectedIndex.value in 1..3
                    if (isEmptyList) {
                        navigateToSetupChoose(viewModel.selectedIndex.value ?: 1)
                        bHadRedirected = true
                    }

                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                PageEventList -> {
                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                PageEventListAutoPlayVideo -> {
                    EventLogManager.getPendingEvent()?.let {
                        openPendingEvent(it)
                    }

                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                PageDeviceSetting,
                PageEventUpgradeFirmware,
                PageEventSoldeNorSetting,
                PageNightVision,
                PageEventSoundAlert,
                PageDeviceVolume,
                PageEventResetWifi,
                PageEventTossTreatSound,
                PageEventScheduleOnOff,
                PageLiveResolution -> navigateToMenu()
                PageAutoCalming -> {
                    val calmingIndex = deviceManager.getCalmingDeviceIndex()
                    // Setting DefaultAction directly, rather than calling resetState, leaves the
                    // other deep link fields untouched.
                    if (calmingIndex == null) {
                        deepLinkManager.deepLinkState = DefaultAction
                        b_2.d("RedirectPage.PAGE_AUTO_CALMING, no support device found, stay at homepage")
                        return bHadRedirected
                    }
                    // queueIndex must hold the calming device before navigateToMenu; the state
                    // itself is not reset here.
                    deepLinkManager.queueIndex = calmingIndex
                    navigateToMenu()
                }
                PageEventVoiceControl -> {
                    val bark_voiceIndex = deviceManager.getVoiceDeviceIndex()
                    if (bark_voiceIndex == null) {
                        deepLinkManager.deepLinkState = DefaultAction
                        b_2.d("RedirectPage.PageVoiceControl, no support device found, stay at homepage")
                        return bHadRedirected
                    }
                    deepLinkManager.queueIndex = bark_voiceIndex
                    navigateToMenu()
                }
                PageEventReferralInvite -> {
                    deepLinkManager.resetState()
                    // The state is reset before the check, so an unsupported referral link shows
                    // the notice once and is not replayed.
                    if (!accountManager.referralAccess().isActive) {
                        showAccountReferralNotSupported()
                        return bHadRedirected
                    }
                    navigateToReferral(ReferralType.REFERRAL)
                }
                PageEventReferralReward -> {
                    deepLinkManager.resetState()
                    if (!accountManager.referralAccess().isActive) {
                        showAccountReferralNotSupported()
                        return bHadRedirected
                    }
                    navigateToReferral(ReferralType.REWARD)
                }
                PageEventTreatRecommendation -> {
                    deepLinkManager.resetState()
                    // Without treat access, the link is consumed silently and no page opens.
                    if (!accountManager.treatAccess().isActive) return bHadRedirected
                    openWebPage(ElvoroConfigManager.getTreatRecommendedUrl())
                }
                PageFnLanding -> {
                    deepLinkManager.resetState()
                    navigateToFnLanding()
                }
                ActionTrialActivation -> {
                    deepLinkManager.resetState()
                    // With no stored account response, the branch falls through and counts as a
                    // redirect.
                    deepLinkManager.accountResponse.value?.let {
                        return handleAccountResponse(it)
                    }
                }
                PageEventSupportChat -> {
                    deepLinkManager.resetState()
                    chatService.startLiveChat(activity)
                }
                is ActionActivateFn -> {
                    deepLinkManager.resetState()
                    onActivateFnAction()
                    return bHadRedirected
                }
                PageEventFaqNewMobileLogin -> {
                    deepLinkManager.resetState()
                    val filter = HomeFragmentDirections.toFaqAlert("newsignin_alert")
                    findNavController().navigateWithDirections(
                        resId = R.id.faqFragment,
                        directions = filter
                    )
                }
                PageMaaSComingSoon -> {
                    deepLinkManager.resetState()
                    openWebPage(ElvoroConfigManager.getComingSoonUrl())
                }
                ActionExternalBrowser -> {
                    // The state is reset only when a URL is present; a null pendingUrl leaves the
                    // action in place.
                    deepLinkManager.pendingUrl?.let {
                        deepLinkManager.utmEvents.value = DeepLinkEvent.OpenExternalBrowser(url = it)
                        deepLinkManager.resetState()
                    }
                    return bHadRedirected
                }
                is PageReactivationCampaign -> {
                    viewModel.setReactivationCampaign(
                        promo = target.promo,
                        source = target.source,
                        medium = target.medium,
                        campaign = target.campaign
                    )
                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                PageElvoroStore -> {
                    // A missing "path" parameter passes null to buildStoreUrl; the page opens only
                    // with a built URL and web access, and home is reported either way.
                    deepLinkManager.pendingUrl?.let { uri ->
                        val segmentPath = Uri.parse(uri).getQueryParameter("path")
                        val region = I18NUtil.Formatter.getServiceRegion()
                        ElvoroConfigManager.buildStoreUrl(region, segmentPath)?.also { url ->
                            if (accountManager.webAccess().isActive) openWebPage(url)
                        }
                    }
                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                else -> {
                    // Unhandled targets are not reset and report no redirect.
                    return bHadRedirected
                }
            }
            // Reached only by branches that did not return early, so only these count as a
            // redirect away from home.
            bHadRedirected = true
        }
        return bHadRedirected
    }

    fun navigateToReferral(type: ReferralType) {
        if (accountManager.referralAccess().isActive) {
            // The when maps each type to itself and has no else branch, so a new ReferralType must
            // be added here.
            val parsedType =
                when (type) {
                    ReferralType.REFERRAL -> ReferralType.REFERRAL
                    ReferralType.REWARD -> ReferralType.REWARD
            }
            val action = HomeFragmentDirections.referralAction(parsedType)
            // Navigation happens only while the current destination is homeFragment.
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.homeFragment,
                R.id.referralFragment,
                action
            )
        } else b_2.k("$logTag toReferralPage, no referral feature set")
    }

    /***** DeepLink ******************************************************************************/

    fun scrollHomeIfEmpty() {
        // Only an empty home whose tutorial is not done is forced to scroll.
        if (isHomeEmpty() && !deepLinkManager.isTutorialDone) {
            updateHomeView(false, true, forceScroll = true, from = "forceScrollHomeWhenEmpty")
        }
    }

    fun showSaTooManyAlert(event: OnboardingManager.Event.SaTooManyAlert) {
        hideMaasBubbleAndBannerUi()
        deepLinkManager.isBrazeSessionActive = true
        // The flags are set before the delayed launch, so they hold during the 300 ms wait even if
        // the dialog never shows.
        dialogPending = true
        lifecycleScope.launch(Dispatchers.Main) {
            // The coroutine runs in lifecycleScope, so it is cancelled if the view lifecycle ends
            // during the wait.
            delay(300)
            setTutorialShowing(false)
            if (shouldShowCrTutorial()) {
                val action = HomeFragmentDirections.toSaTooManyAlert(
                    firstTimeFromAccountExpired = true,
                    alertType = event.uiType
                )
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.homeFragment,
                    R.id.SaTooManyAlertDialog,
                    action
                )
            }
        }
    }
}
