package com.ixvonor.elvoro.ui.home

import android.net.Uri
import androidx.compose.runtime.State
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.braze_views.ContentCardRes
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.util.DeepLinkManager
import app.databinding.NewHomeFragmentBinding
import logging.Logger
import app.media.FileManager
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import onboarding3.NotificationPermissionOnboarding
import org.koin.android.ext.android.inject

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {
    private val accountManager: Lazy<ElvoroAccountManager> = inject()
    /**
     * Created lazily so the view model is first asked for its managers only when one of them is
     * used.
     */
    private val deviceManager: Lazy<DeviceManager> = lazy { getViewModel().getDeviceManager() }
    private val deviceSettings: Lazy<FileManager> = lazy { getViewModel().getFileManager() }
    private val sessionStore: Lazy<DeepLinkManager> = lazy { getViewModel().getDeepLinkManager() }
    private val maxItemsContract = MaxItemsPickContract()

    private var referralDialogShown = false

    private fun refreshHome() {
        context?.let { context ->
            if (NotifyManager.getInstance()?.isNotificationEnabled(context) == false) {
                showAlertSettingDialog(NotificationPermissionOnboarding())
            }
        }
    }

    private fun showReferralNotSupported() {
        // This flag keeps a second dialog from opening while one is up. It is cleared only by the
        // OK button.
        if (referralDialogShown) {
            return
        }
        referralDialogShown = true

        val message = getString(R.string.account_referral_not_support_msg)
        showAlertDialog(
            message,
            null,
            getString(R.string.g_ok),
            { _, _ -> referralDialogShown = false }
        )
    }

    /**
     * Checks run in a fixed order, and the first match wins. True means this call navigated away
     * or handled a deep link. False means home stays on screen.
     */
    private fun isHomepageShown(): Boolean {
        if (getAccountManager().needsFaasActivation()) {
            navigateToFaasActivation()
            return true
        }

        // A null count does not equal 0, so it does not start device setup.
        if (getViewModel().getDeviceCount().value == 0) {
            navigateToSetupChoose(0)
            return true
        }

        // This compares against the exact status string, so any other value, or a null user, falls
        // through.
        if (getAccountManager().getUser()?.status == "INACTIVATE") {
            navigateToFaasPage()
            return true
        }

        // The lowest-indexed device that needs onboarding is handled first. The return inside the
        // inline lambda leaves isHomepageShown, not just the loop.
        getDeviceManager().getDevices().forEachIndexed { index, _ ->
            val type = getOnboardingManager().getOnboardingUiType(index)
            if (type != null) {
                navigateToSetupOnboarding(index, type)
                return true
            }
        }

        if (checkDeepLinkRedirect()) {
            // The permission check is flagged only after a deep link has taken over.
            setShouldCheckPermission(true)
            return true
        }
        return false
    }

    private fun navigateToFaasPage() {
        setShouldCheckPermission(true)
        Logger.info("${getLogTag()} toFaasPage()")
        // If there is no nav controller, nothing happens, but the permission flag above is already
        // set.
        findNavControllerOrNull(this)?.let { navController ->
            navigateIfFromStart(
                navController,
                R.id.newHomeFragment,
                R.id.faasFragment,
                R.id.action_newHomeFragment_to_faasFragment,
            )
        }
    }

    private fun getAccountManager() = accountManager.value

    private fun navigateToLivePage(
        index: Int,
        deviceCode: String = "",
        liveViewEntry: LiveViewEntry
    ) {
        setShouldCheckPermission(true)

        // A non-empty deviceCode overrides the index argument. For example, deviceCode "X" uses
        // whatever index the view model maps "X" to.
        val deviceIndex =
            if (deviceCode.isNotEmpty()) getViewModel().getDeviceIndex(deviceCode) else index

        // An index at or past the device count is logged and dropped without navigating. With 2
        // devices, index 2 is rejected.
        if (deviceIndex >= getDeviceManager().getDeviceCount()) {
            Logger.warn("${getLogTag()} toLivePage(), wrong deviceIndex: $deviceIndex")
            return
        }

        val action = HomeFragmentDirections.actionNewHomeFragmentToLiveFragment(
            deviceIndex = deviceIndex,
            entry = liveViewEntry
        )

        findNavControllerOrNull(this)?.let { navController ->
            navigateIfFromStartWithDirections(
                navController,
                R.id.newHomeFragment,
                R.id.liveFragment,
                action,
            )
        }
    }

    private fun getSessionStore() = sessionStore.value

    private fun getDeviceManager() = deviceManager.value

    private fun getFileInfoReader() = deviceSettings.value

    private fun onDocumentPicked(uri: Uri?) {
        uri?.let {
            Logger.info("${getLogTag()} filePicker, Selected File = $uri")
            // If the file info cannot be read, nothing is sent. A file that rejectOversizedFile
            // flags is not sent either.
            getFileInfoReader().getFileInfo(uri)?.let { (fileName, size) ->
                if (!rejectOversizedFile(size)) {
                    getNannyChatViewModel().sendFile(fileName, uri)
                }
            }
        }
    }

    private fun openPetProfileEditor() {
        // Both branches open pet index 0. An empty list adds a new pet, and otherwise the profile
        // opens in edit mode.
        if (getViewModel().getPetList().value.isEmpty()) {
            navigateToPetProfile(0, PetProfileViewModel.PetProfileStatus.ADD_NEW_PET)
        } else {
            navigateToPetProfile(0, PetProfileViewModel.PetProfileStatus.EDIT_MIDDLE_PET)
        }
    }

    companion object {
        const val HOME_CONSTANT = 68
    }
}

private fun NewHomeFragment.handleTrialFaasFallbackBubbleText(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    getViewModel().onBubbleShown(eventContent, timeLeftDay.eventContent)
}

private fun NewHomeFragment.handleBubbleClick(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            getViewModel().onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            getViewModel().onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

private fun NewHomeFragment.handleBubbleText2(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    getViewModel().onBubbleShown(eventContent, timeLeftDay.eventContent)
}

private fun NewHomeFragment.handleBubbleClick2(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            getViewModel().onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            getViewModel().onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

private fun NewHomeFragment.onContentCardClick(
    cardRes: ContentCardRes
) {
    getViewModel().onContentCardClicked(cardRes)
    // The click is reported to the view model before the card's action runs.
    handleContentCard(cardRes)
}

private fun NewHomeFragment.onCardShown(
    cardRes: ContentCardRes
) {
    getViewModel().onContentCardShown(cardRes)
}

private fun NewHomeFragment.handleBubbleText3(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    getViewModel().onBubbleShown(eventContent, timeLeftDay.eventContent)
}

private fun NewHomeFragment.handleBubbleClick3(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            getViewModel().onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            getViewModel().onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

private fun NewHomeFragment.handleBubbleText4(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    getViewModel().onBubbleShown(eventContent, timeLeftDay.eventContent)
}

private fun NewHomeFragment.handleBubbleClick4(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    bubbleClickEvent: HomeNannyBubbles.BubbleClickEvent,
    eventContent: String,
    utmData: QueryUtmData
) {
    when (bubbleClickEvent) {
        HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK -> {
            getViewModel().onBubbleButtonClick(utmData, eventContent, timeLeftDay)
        }

        HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK -> {
            getViewModel().onBubbleCloseClick(eventContent, timeLeftDay)
        }
    }
}

private fun NewHomeFragment.handleBubbleText5(
    timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    eventContent: String
) {
    getViewModel().onBubbleShown(eventContent, timeLeftDay.eventContent)
}

private fun NewHomeFragment.onPhotoPicked(uri: Uri?) {
    uri?.let {
        // The size is fixed at 1 because exactly one URI is wrapped and sent.
        Logger.info("${getLogTag()} PhotoPicker, Selected URI size= 1")
        getNannyChatViewModel().sendImages(
            listOf(NannyChatViewModel.ImageDetail.FromUri(uri.toString())),
            true
        )
    }
}

private fun NewHomeFragment.onBannerCardRefresh(bannerCard: State<NewHomeViewModel.CtaContent?>, hasShown: Boolean) {
    // The card counts as visible only when it is non-null and not hidden. The entry passed on is
    // null when there is no card.
    val card = bannerCard.value
    getViewModel().refreshBannerCard(
        card != null && !card.isHidden(),
        hasShown,
        bannerCard.value?.getEntry()
    )
}

private fun NewHomeFragment.onBannerCardUpdate(bannerCard: State<NewHomeViewModel.CtaContent?>, hasShown: Boolean) {
    // This uses the same visibility rule as onBannerCardRefresh but calls updateBannerCard.
    val card = bannerCard.value
    getViewModel().updateBannerCard(
        card != null && !card.isHidden(),
        hasShown,
        bannerCard.value?.getEntry()
    )
}
