package com.ixvonor.elvoro.ui.home

import analytics.AppEventLog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.QueryUtmData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import app.databinding.NewHomeFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {

    companion object {
        const val GAP_LARGE = 40
        const val GAP_MEDIUM = 24
        const val GAP_XLARGE = 68

        private fun onBackClick(owner: NewHomeFragment, view: View) {
            owner.dismissCustomDialog()
        }

        private fun onDoneClick(owner: NewHomeFragment, view: View) {
            owner.dismissCustomDialog()
        }

        private fun onNannyChatAction(
            owner: NewHomeFragment,
            keyboardController: SoftwareKeyboardController?,
            action: NannyChatViewModel.Action,
        ) {
            when (action) {
                is NannyChatViewModel.Action.OpenUploadMenu -> {
                    // The menu is prepared before the screen is shown, so it opens with current
                    // data.
                    owner.nannyChatViewModel.prepareUploadMenu()
                    owner.nannyChatViewModel.showFullPageScreen(NannyChatViewModel.FullPageScreen.UPLOAD_MENU)
                }

                is NannyChatViewModel.Action.Send -> {
                    // toList gives new lists, so the message carries the selection as it was at
                    // send time even if the selection changes afterwards.
                    owner.sendChatMessage(
                        textValue = owner.nannyChatViewModel.inputText(),
                        images = owner.nannyChatViewModel.selectedImages().toList(),
                        files = owner.nannyChatViewModel.selectedFiles().toList(),
                        keyboardController = keyboardController,
                    )
                }
            }
        }

        private fun onElvoroMiniBubbleClick(
            owner: NewHomeFragment,
            action: HomeNannyBubbles.BubbleClickEvent,
            query: QueryUtmData,
        ) {
            when (action) {
                HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK ->
                    owner.homeViewModel.onProductBubbleButtonClick("Elvoro Mini", query)

                HomeNannyBubbles.BubbleClickEvent.CLOSE_CLICK ->
                    owner.homeViewModel.onProductBubbleClose("Elvoro Mini")
            }
        }

        /**
         * The expired, dismissed, tapped and shown handlers route the same way: the button goes to
         * onBubbleButtonClick and close goes to onBubbleClose, with the same arguments.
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
                    owner.homeViewModel.onBubbleClose(eventContent, timeLeftDay)
            }
        }

        private fun onBubbleExpired(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            // Logs both the caller's eventContent and the one carried by timeLeftDay.
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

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
                    owner.homeViewModel.onBubbleClose(eventContent, timeLeftDay)
            }
        }

        private fun onBubbleDismissed(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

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
                    owner.homeViewModel.onBubbleClose(eventContent, timeLeftDay)
            }
        }

        private fun onBubbleTapped(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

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
                    owner.homeViewModel.onBubbleClose(eventContent, timeLeftDay)
            }
        }

        private fun onBubbleShown(
            owner: NewHomeFragment,
            timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
            eventContent: String,
        ) {
            owner.homeViewModel.logBubbleEvent(eventContent, timeLeftDay.eventContent)
        }

        private fun onConfirmClick(
            owner: NewHomeFragment,
            view: View,
        ) {
            // The account is refreshed before the dialog closes; onConfirmSubmit does the same.
            owner.homeViewModel.refreshAccount(owner.accountManager.currentAccount())
            owner.dismissCustomDialog()
        }

        private fun onCloseClick(owner: NewHomeFragment, view: View) {
            owner.dismissCustomDialog()
        }

        private fun onConfirmSubmit(owner: NewHomeFragment, view: View) {
            owner.homeViewModel.refreshAccount(owner.accountManager.currentAccount())
            owner.dismissCustomDialog()
        }
    }

    /**
     * The limit is a var so it can change between launches; the value passed to the superclass is
     * only the starting limit.
     */
    class MaxItemsPickContract(private var maxItems: Int) :
        ActivityResultContracts.PickMultipleVisualMedia(maxItems) {

        /**
         * Takes effect at the next launch, because createIntent reads maxItems when the intent is
         * built. A picker that is already open keeps its old limit.
         */
        fun updateMaxItems(newMaxItems: Int) {
            maxItems = newMaxItems
        }

        override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
            val intent = super.createIntent(context, input)
            // The system photo picker reads the current item limit from this extra
            if (Build.VERSION.SDK_INT >= 33) {
                // putExtra replaces any value already stored under this key, so the current
                // maxItems wins over the constructor value. Below API 33 the intent carries only
                // what the superclass put in.
                intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", maxItems)
            }
            return intent
        }
    }

    override val logTag: String = "NewHomeFragment"

    override val layoutId: Int = R.layout.fragment_new_home

    private val homeViewModel: NewHomeViewModel by viewModel()

    private val webPageViewModel: WebPageViewModel by viewModel()

    val nannyChatViewModel: NannyChatViewModel by viewModel()


    /**
     * Each lazy value is resolved on first access, not when the fragment is constructed.
     */
    private val accountManager by lazy { accountManagerOf(this) }
    private val deviceManager by lazy { deviceManagerOf(this) }
    private val deviceSettings by lazy { deviceSettingsOf(this) }
    private val sessionStore by lazy { fetchUtilHelper(this) }
    val onboardingManager by lazy { onboardingManagerOf(this) }
    private val nannyBubbles = HomeNannyBubbles()

    private var binding: NewHomeFragmentBinding? = null
    private var referralDialogShown = false

    /**
     * Starts at 6 items per pick until updateMaxItems changes it.
     */
    private val maxItemsContract = MaxItemsPickContract(6)

    /**
     * These launchers are property initializers because AndroidX requires
     * registerForActivityResult to run before the fragment is started.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onPhotoPicked(this, uri)
        }

    private val mediaPickerLauncher2 =
        registerForActivityResult(maxItemsContract) { uris ->
            if (uris.isNotEmpty()) {
                Logger.debug("$logTag PhotoPicker, Selected URI size= ${uris.size}")
                nannyChatViewModel.addImages(uris.map { uri -> NannyChatViewModel.ChatImage.Image(uri.toString()) }, true)
            }
        }

    private val documentLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { docUri ->
            onDocumentPicked(this, docUri)
        }

    private val permissionLauncher2 =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            createPermissionCallback { onPermissionsResult(this) })

    private fun initHomePageUI() {
        Logger.info("$logTag initHomePageUI()")
        // The setup runs only while isHomepageShown is false, so repeat calls through invalidateUI
        // do not log the launch event or reload data again.
        if (!isHomepageShown) {
            AppEventLog.logEvent("Homepage Showed", "First Launch", ElvoroApp.isFirstLaunch)
            sessionStore.navigationEvents.value = DeepLinkManager.DeepLinkEvent.SetBottomNavigation(true)
            homeViewModel.startHomePage(launchSource())
            onboardingManager.checkOnboarding()
            nannyChatViewModel.initChat()
            refreshNannyBubbles()
            homeViewModel.loadHomeData()
        }
        // Runs on every call, whether or not the setup block ran.
        ElvoroApp.isFirstLaunch = false
    }

    /**
     * Besides hiding the bubble, this turns off autoLoginEnabled in the session store.
     */
    private fun hideMaasBubbleAndBannerUi() {
        Logger.debug("$logTag hideMaasBubbleAndBannerUi()")
        homeViewModel.hideMaasBubble()
        sessionStore.autoLoginEnabled = false
    }


    private fun invalidateUI() {
        Logger.info("$logTag invalidateUI()")
        // Only reruns initHomePageUI, so after the first load its guard skips the setup and only
        // the first-launch flag is cleared.
        initHomePageUI()
    }
}
