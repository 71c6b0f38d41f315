/*
 * Runs the app's home screen: one vertical scroll view with up to four camera tiles and a row of
 * pet avatars on top, and a cloud recording event list with Compose tab rows below. Home scroll
 * changes feed currentPage and maxScrollY into the debounced checkHomeUiJob, which moves the page
 * between the HOME and EVENT states through setHomeUiState. Event list scrolls count direction
 * runs that slide the tab bar in and out. On each start, handleFirstLaunch runs the once-per-view
 * setup, then the first-entry checks, then any pending deep link, and shows the home UI only when
 * neither navigated away. dialogPending and the leaving-page flag set by setShouldCheckPermission
 * hold back most UI changes while a dialog is being prepared or the page is being left.
 */
package com.ixvonor.elvoro.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.ixvonor.elvoro.ui.base.showCustomDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ThemeColors
import app.databinding.HomeFragmentBinding2 as HomeFragmentBinding
import app.media.FileManager
import com.bumptech.glide.Glide
import app.media.I18NUtil
import app.ui.cloudrecord.HomeCloudRecordingComposeUi
import app.util.applyBold
import com.ixvonor.elvoro.ui.base.showAppAlertDialog
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import app.util.navigateOrPopWithBundle
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.cloud_record.EventListAdapter
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel.CrViewState
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.referral.ReferralFragment.ReferralType
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.PetTypeHelper
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction.*
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import com.ixvonor.elvoro.device.DeviceManager
import org.koin.android.ext.android.inject
import eventlog.EventLogManager
import com.ixvonor.elvoro.ui.cloud_record.getSubtabName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import com.ixvonor.elvoro.ui.cloud_record.getTabName
import onboarding3.NotificationPermissionOnboarding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.compose_component.ToolBarWithIcons

/**
 * Serves as the home overlay host through the two Composable overrides and as the listener the
 * four CustomHomeLive tiles call for taps and switch changes. observeHomeLiveData registers it
 * again on every tile whenever their data changes.
 */
class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays, CustomHomeLive.ViewListener {
    /**
     * Injected through Koin. Its cloud recording, snapshot-only, referral and feature flags decide
     * which page a tap or a deep link opens.
     */
    val accountManager: ElvoroAccountManager by inject()

    private val preferences: PreferenceHelper by inject()

    private val onboardingManager: OnboardingManager by inject()

    /**
     * Holds the pending deep-link target, the popup queue and several cross-page flags
     * (foreground, isPopupShown, force-keep-in-CR-page, backToHomePending). This page reads them
     * on resume and clears some of them as it acts on them.
     */
    val deepLinkManager: DeepLinkManager by inject()

    val deviceManager: DeviceManager by inject()

    /**
     * Despite its name, this is the home scroll view's last vertical offset in pixels. It is
     * written on every scroll change and compared with maxScrollY in checkHomeUiJob and
     * setHomeUiState.
     */
    private var currentPage = 0

    /**
     * Counts consecutive list scrolls toward earlier items while the tab bar is hidden. At 2 or
     * more the bar slides back in. It resets to 0 when the direction flips or when either bar
     * animation ends.
     */
    private var eventsTabPosition: Int = 0

    /**
     * Counts consecutive list scrolls toward later items while the tab bar is shown. At 2 or more,
     * with the page in EVENT state, the bar slides out. A direction change or the end of either
     * bar animation sets it back to 0.
     */
    private var crTabPosition: Int = 2

    /**
     * First visible list item from the previous scroll callback, or -1 before the first one.
     * Comparing it with the new first item gives the direction the two counters above use.
     */
    private var scrollPosition: Int = -1

    /**
     * Keeps a second referral-not-supported alert from opening. It is set when the alert opens and
     * cleared by the alert's OK button.
     */
    private var exitDialogShown = false

    /**
     * True while a delayed tutorial, tooltip or alert is being prepared. While it is set,
     * setHomeUiState ignores every call not marked isOnboarding and checkHomeUiJob does nothing.
     * Taps on live tiles and tabs are dropped and onResume skips its refresh, so the page does not
     * move under the dialog about to appear.
     */
    var dialogPending: Boolean = false

    /**
     * Starts true and turns false at the event list's first idle scroll state. Until then
     * onScrolled returns at once, so no list scroll is acted on before the list has settled once.
     */
    private var eventListVisible = true

    /**
     * Makes initHomePage's setup run only once per view. onDestroyView sets it back to false, so a
     * recreated view is set up again.
     */
    var dataLoaded = false

    /**
     * Set when a tab other than the main recommend tab is clicked while the tab bar is fully
     * shown. showCloudRecordUI2 then skips the recommend dialog once and clears this flag.
     */
    var cloudRecordPending: Boolean = false

    private var isSubTab = false

    /**
     * Y of the touch that started a gesture on the event list, or -1 when no gesture is in
     * progress. onEventListTouch compares it with the release Y, and sendHomePageSwipeMixpanel
     * skips logging while it is set.
     */
    private var lastEventListClickY = -1f

    /**
     * Back on the home page never pops. It asks for confirmation: OK finishes the whole activity
     * through onExitAppConfirmed, and Cancel does nothing.
     */
    override fun handleBackPress() {
        showAppAlertDialog(
            message = getString(R.string.g_exit_app),
            negativeTitle = getString(R.string.g_cancel),
            negativeAction = ::onExitAppCancelled,
            positiveTitle = getString(R.string.g_ok),
            positiveAction = ::onExitAppConfirmed,
        )
    }

    private fun onExitAppCancelled() {}

    @JvmName("cloudRecordViewModelOf")
    private fun getCloudRecordViewModel() = cloudRecordViewModel

    /**
     * Delayed coroutines and animation callbacks check this before touching views, so they do
     * nothing once no binding is set.
     */
    private fun isBindingReady() = bindingOrNull != null

    // The page's view is up: its animations and waits go on only while it is.
    fun shouldShowCrTutorial(): Boolean = viewCreated && isBindingReady()

    /**
     * Runs on every onStart and on invalidateUI. initHomePage comes first, so the view state and
     * event loading are set up before any redirect. checkDeepLinkRedirect runs only when
     * handleFirstEntry did not navigate, and showHomePageUI runs only when neither of them did.
     */
    private fun handleFirstLaunch() {
        initHomePage()
        if (!handleFirstEntry() && !checkDeepLinkRedirect()) {
            showHomePageUI()
        }
    }

    /**
     * The three flags are only logged. The effect is a forced move to the event section marked as
     * onboarding, which goes through even while dialogPending is set.
     */
    private suspend fun showTooltip(countryFinished: Boolean, opSiteFinished: Boolean, pushSystemFinished: Boolean, methodName: String) {
        Logger.debug("$logTag $methodName, country=$countryFinished, opSite=$opSiteFinished, pushSystem=$pushSystemFinished")
        setHomeUiState(showEvent = true, force = true, isOnboarding = true, whereFrom = methodName)
    }

    /**
     * The left button runs onLeftButtonClicked and then onDismiss, so one tap fires both
     * callbacks. The message, title, button text and cancelability are passed on to
     * showAppAlertDialog.
     */
    private fun showDialogStartSubscriptionDialog(icon: Int, title: String? = null, message: String, onDismiss: () -> Unit,
        leftButtonText: String, onLeftButtonClicked: () -> Unit, cancelable: Boolean, autoDismiss: Boolean) =
        showAppAlertDialog(message, title, leftButtonText, { onLeftButtonClicked(); onDismiss() }, isCancelable = cancelable)

    /**
     * The spinner is optional because initHomePage and the home-nav deep link reload without one.
     * Nothing comes back from refreshCloudRecords here. The list is updated by the Compose
     * content, which passes tabViewState's events to updateEventList.
     */
    private fun loadEvents(showLoading: Boolean, reason: String) {
        Logger.debug("$logTag loadEvents($reason)")
        if (showLoading) showLoading()
        cloudRecordViewModel.refreshCloudRecords()
    }

    /**
     * Tab clicks from the tab rows, the unlock dialog and deep links all come through here. They
     * count as real, not mock, clicks and also move the page to the event section.
     */
    private fun openEventTab(tabType: TabEventType, isSubTab: Boolean) =
        handleTabEventClick(tabType, isSubTab, isSetHomeUiState = true, isMockUserClick = false)

    private fun playEvent(event: SoldeNorEvent) = toPlayerPage(event)

    /**
     * A null device count does not count as empty.
     */
    private fun isHomeEmpty() = viewModel.deviceCount.value == 0

    /**
     * The debounced section check is skipped while the view is gone or a tutorial is showing.
     */
    private fun canCheckHomeUi() = viewCreated && !isTutorialShowing

    /**
     * Only the settled SHOW state counts; TO_SHOW during the slide-in does not.
     */
    private fun isCloudRecordingShown() = cloudRecordViewModel.getCrViewState() == CrViewState.SHOW

    /**
     * forceScrollEventToTop checks this after its delay, so a list torn down in the meantime is
     * left alone.
     */
    private fun isEventListReady() = isBindingReady() && binding.eventListRecyclerview.adapter != null

    private fun setCrTabPosition(position: Int) {
        crTabPosition = position
    }

    private fun setEventsTabPosition(position: Int) {
        eventsTabPosition = position
    }

    private fun setScrollPosition(position: Int) {
        scrollPosition = position
    }

    /**
     * Every change stores the offset in currentPage and raises maxScrollY to the largest offset
     * seen; nothing here lowers it. The debounced section check is then scheduled with that
     * offset.
     */
    private fun onScrollViewChanged(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        currentPage = scrollY
        maxScrollY = maxOf(maxScrollY, scrollY)
        // Scrolled to the end, the page is at the recordings and shows their bar (its trash icon opens the multi-delete page).
        if (!view.canScrollVertically(1) && viewModel.getCurrentView() != HomeViewModel.HomeView.EVENT) {
            viewModel.setCurrentView(HomeViewModel.HomeView.EVENT)
            showCloudRecordUI2()
        }
        checkHomeUiJob("onScrollChange")
    }

    /**
     * When the finger lifts, the debounced check runs so the page settles into one section.
     * Returning false lets the scroll view still handle the touch itself.
     */
    private fun onScrollViewTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) checkHomeUiJob("onTouchUp")
        return false
    }

    /**
     * Only makes the top section visible; nothing here hides the event section.
     */
    private fun showHomeView() = binding.homeLiveCl.setVisible()

    /**
     * Only makes the event section visible; nothing here hides the top section.
     */
    private fun showEventView() = binding.homeEventLl.setVisible()

    // The recording's download and delete menu; setting it to null closes the menu.
    var selectedMenuEvent: SoldeNorEvent? = null
        set(value) {
            field = value
            showFullPage(BaseMVVMFragment.FullPageContent { downloadDeleteMenuScreen(value) })
        }

    /**
     * Opens the download and delete menu through the setter of selectedMenuEvent.
     */
    private fun showEventMenu(event: SoldeNorEvent) {
        selectedMenuEvent = event
    }

    // Registered with the fragment: a download waiting on the storage permission starts once it is granted.
    val downloadPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), createAnyPermissionCallback {
            // The chosen video is read when the permission result arrives. If none was chosen, no
            // download starts.
            cloudRecordViewModel.userSelectedDownloadVideo?.let { cloudRecordViewModel.downloadVideo(it) }
        })

    private fun toGrayOutIntroPage(hasPspDevice: Boolean) = showUnlockCrDialog(hasPspDevice)

    /**
     * Used by the gray-out banner, the unlock dialogs and, on first entry, a user whose status is
     * INACTIVATE.
     */
    private fun navigateToElvoroSubscriptionPlanChange() {
        findNavControllerOrNull()?.navigate(ElvoroNavDirections.openSubscription())
    }

    /**
     * Runs on the fragment's lifecycleScope, so a pending block is cancelled if the fragment is
     * destroyed before the delay ends. showUnlockCrDialog uses two of these to show loading at 100
     * ms and hide it at 500 ms.
     */
    private fun delayToRunInMain(delayMillis: Long, block: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            block()
        }
    }

    /**
     * The close callback runs onCloseClick and then onDismiss. The main button runs only
     * onCtaClick. The message is turned into a String before it is passed on.
     */
    private fun showGreyoutDialog(title: String, iconRes: Int, message: CharSequence, buttonText: String,
        onCtaClick: () -> Unit, onCloseClick: () -> Unit, onDismiss: () -> Unit) =
        showCustomDialog(iconRes, title, message.toString(), { onCloseClick(); onDismiss() }, { onCtaClick() })

    /**
     * The resume refresh is skipped while a dialog is being prepared, so onResume does not scroll
     * the page under it.
     */
    private fun shouldSkipResumeRefresh() = dialogPending

    // Back on the page: the flag set when leaving it is cleared.
    private fun prepareResumeState() = setShouldCheckPermission(false)

    fun refreshHomeUi(showEvent: Boolean = false, force: Boolean = false, scrollToTimelineTop: Boolean = false, subSource: String = "") =
        setHomeUiState(showEvent, force, whereFrom = subSource)

    /**
     * index is the empty tile slot that was tapped; it becomes the setup page's index.
     */
    private fun onAddCameraClick(index: Int) = navigateToSetupChoose(index)

    /**
     * dialogPending also serves as the flag that the intro is showing.
     */
    private fun isIntroShowing() = dialogPending

    private fun showIntro() = toCrRecommendDialog()

    // A self-service popup by its config name, as the trial pages open theirs.
    fun showPopUpByName(name: String) {
        // name is the popup's config name. The popup opens as the general popup fragment, with
        // home as the starting destination.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.homeFragment,
            R.id.generalPopupFragment,
            HomeFragmentDirections.actionToGeneralPopupFragment(name)
        )
    }

    // A link that waits for the home page goes first (the page opens it next); the queued popups are asked for after.
    // The head of the queue is handed on to the activity, which shows it over the page; the page waits only while more stay queued.
    private fun checkPendingDialog(): Boolean {
        if (deepLinkManager.deepLinkState != DefaultAction || deepLinkManager.popupQueue.isEmpty()) return false
        deepLinkManager.showQueuedPopup()
        return deepLinkManager.popupQueue.isNotEmpty()
    }

    /**
     * Forwards the four callbacks unchanged to ShowFourActionDialog.
     */
    @Composable
    override fun ShowFourOptionMenu(anchor: Context, onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit, onDelete: () -> Unit) =
        ShowFourActionDialog(anchor, onFirst, onSecond, onThird, onDelete)

    /**
     * color arrives as a packed ARGB Long and is wrapped in a Compose Color. The forwarded order
     * puts the color before the message.
     */
    @Composable
    override fun ShowTitledMessage(anchor: Context, title: AnnotatedString, subtitle: AnnotatedString, message: String, color: Long, onClick: () -> Unit) =
        ShowLinkedMessage(anchor, title, subtitle, Color(color), message, onClick)

    /**
     * Finishes the host activity instead of popping back, so the app leaves the home page
     * entirely.
     */
    private fun onExitAppConfirmed() {
        activity?.finish()
    }

    /**
     * Hands both view models to the layout's data binding variables so the layout's expressions
     * can read them.
     */
    override fun initViews() {
        binding.setHomeViewModel(viewModel)
        binding.setHomeCloudRecordViewModel(cloudRecordViewModel)
    }

    // Tracks the vertical swipe direction on the event list and reports it on release.
    private fun onEventListTouch(v: View, event: MotionEvent): Boolean {
        // While cloud records can be played and the page is still in a home state, the list
        // consumes every touch. It cannot scroll or take clicks until the page moves to the event
        // section, and no swipe is tracked meanwhile.
        if (canPlayCloudRecord() && viewModel.getCurrentView().isHomeState()) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastEventListClickY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A gesture whose DOWN was not seen starts from its first MOVE instead.
                if (lastEventListClickY == -1f) {
                    lastEventListClickY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                Logger.debug("$logTag eventListRecyclerview ACTION_UP, lastEventListClickY: $lastEventListClickY, event: ${event.y}")
                // Screen Y grows downward, so a release above the start is a swipe up. For
                // example, down at 800 and up at 300 logs "Up". An equal Y logs nothing.
                if (event.y < lastEventListClickY) {
                    sendHomePageCrListSwipeMixpanel("Up")
                } else if (event.y > lastEventListClickY) {
                    sendHomePageCrListSwipeMixpanel("Down")
                }
                lastEventListClickY = -1f
            }
        }
        // false lets the RecyclerView handle the touch as usual.
        return false
    }

    /**
     * Fragment-scoped view model holding the tabs, the event list, the tab bar's CrViewState and
     * the onboarding state for this page.
     */
    val cloudRecordViewModel: HomeCloudRecordViewModel by viewModel()

    private lateinit var homeView: HomeViewModel.HomeView

    /**
     * Callback when the back-to-top FAB is clicked.
     */
    private fun onBackToTopClick(view: View) {
        // Scrolls the list back to item 0. setHomeUiState is not forced here, so it changes
        // section only from HOME. The tab and subtab names go into the log.
        binding.eventListRecyclerview.smoothScrollToPosition(0)
        setHomeUiState(true, whereFrom = "homeFab")
        EventLogManager.logEvent(
            "Homepage CR List Backed To Top",
            "Tab",
            cloudRecordViewModel.getSelectedTab().getTabName(),
            "Subtab",
            cloudRecordViewModel.getSelectedTab().getSubtabName(),
        )
    }

    /**
     * The handlers below each run one cloud record or pet action. Most of them then close the open
     * custom dialog with dismissCustomDialog.
     */
    private fun onClearEventsConfirmed() {
        cloudRecordViewModel.clearEvents()
        deepLinkManager.resetState()
        dismissCustomDialog()
    }

    private fun navigateToMenu() {
        findNavControllerOrNull()?.let {
            it.navigateOrPop(R.id.menuFragment,
                R.id.action_global_to_menuFragment,
            )
        }
    }

    private fun onRefreshCloudRecords() {
        cloudRecordViewModel.refreshCloudRecords()
    }

    private fun onRetryLoading() {
        cloudRecordViewModel.retryLoading()
        dismissCustomDialog()
    }

    private fun onClearAndResetEvents() {
        cloudRecordViewModel.clearEvents()
        resetCrTutorial()
        dismissCustomDialog()
    }

    private fun onRefreshCloudRecordsAgain() {
        cloudRecordViewModel.refreshCloudRecords()
    }

    private fun onRetryLoadingAgain() {
        cloudRecordViewModel.retryLoading()
        dismissCustomDialog()
    }

    private fun onSelectEventsTab(tabEventType: TabEventType) {
        cloudRecordViewModel.selectEventsTab(tabEventType)
        deepLinkManager.resetState()
        dismissCustomDialog()
    }

    private fun onDeselectEventsTab(tabEventType: TabEventType) {
        cloudRecordViewModel.deselectEventsTab(tabEventType)
    }

    private fun onHomeRetryClick(view: View) {
        dismissCustomDialog()
    }

    private fun onTabUnselected(tabEventType: TabEventType) {
        cloudRecordViewModel.resetEventType(tabEventType)
        dismissCustomDialog()
    }

    private fun onHomeReloadClick(view: View) {
        dismissCustomDialog()
    }

    private fun onTabSelectedAndReset(tabEventType: TabEventType) {
        cloudRecordViewModel.selectEventsTab(tabEventType)
        resetCrTutorial()
        dismissCustomDialog()
    }

    private fun onHomeRefreshClick(view: View) {
        dismissCustomDialog()
    }

    private fun onTabDeselectedAgain(tabEventType: TabEventType) {
        cloudRecordViewModel.deselectEventsTab(tabEventType)
    }

    private fun onPetChangeClick(view: View) {
        viewModel.refreshPetProfiles()
        dismissCustomDialog()
    }

    private fun onEventTypeReset(tabEventType: TabEventType) {
        cloudRecordViewModel.resetEventType(tabEventType)
        dismissCustomDialog()
    }

    private fun onHomeUpdateClick(view: View) {
        dismissCustomDialog()
    }

    private fun onPetSelectClick(view: View) {
        viewModel.refreshPetProfiles()
        dismissCustomDialog()
    }

    /**
     * A null step means no CR tutorial step is in progress.
     */
    private fun resetCrTutorial() {
        deepLinkManager.crTutorialStep.value = null
    }

    private fun onPetMiddleClick(view: View) = onAddOrEditPet()

    /**
     * The left avatar shows the second pet (index 1), so petNum 1 is logged. The profile page
     * receives only the status.
     */
    private fun onPetLeftClick(view: View) =
        toPetProfilePage(1, PetProfileViewModel.PetProfileStatus.EDIT_LEFT_PET)

    // The right slot holds the add icon until there are three pets.
    private fun onPetRightClick(view: View) =
        if (viewModel.petProfiles.size < 3) toPetProfilePage(PET_INDEX_WHEN_ADD_PET, PetProfileViewModel.PetProfileStatus.ADD_NEW_PET)
        else toPetProfilePage(2, PetProfileViewModel.PetProfileStatus.EDIT_RIGHT_PET)

    /**
     * Clears the guard so the referral alert can be shown again.
     */
    private fun onExitDialogDismiss(dialog: DialogInterface, which: Int) {
        exitDialogShown = false
    }

    /**
     * Registers the three avatar taps, then fills the name and avatars from petProfiles as it
     * stands right after refreshPetProfiles is called. The name shows the first pet, or the
     * add-pet text in a lighter colour when there are no pets.
     */
    private fun setupPetViews() {
        viewModel.refreshPetProfiles()

        with(binding.petMiddleImage) {
            setDebouncedClickListener(listener = ::onPetMiddleClick)
        }
        with(binding.petLeftImage) {
            setDebouncedClickListener(listener = ::onPetLeftClick)
        }
        with(binding.petRightImage) {
            setDebouncedClickListener(listener = ::onPetRightClick)
        }

        context?.run {
            if (viewModel.petProfiles.isNotEmpty()) {
                binding.petNameTextview.text = viewModel.petProfiles[0].name
                binding.petNameTextview.setTextColor(ContextCompat.getColor(this, R.color.agile_black))
            } else {
                // Empty state (no pets)
                binding.petNameTextview.text = getString(R.string.homepage_profile_add_pet)
                binding.petNameTextview.setTextColor(ContextCompat.getColor(this, R.color.agile_black_70))
            }

            // Slots by count: 0 shows only the middle add icon; 1 puts the pet in the middle and
            // the add icon on the right; 2 fills the middle and left with the add icon on the
            // right; 3 fills all three slots. Any larger count matches no branch and leaves the
            // images as they were.
            when (viewModel.petProfiles.size) {
                0 -> {
                    binding.petLeftImage.setGone()
                    binding.petRightImage.setGone()
                    binding.petMiddleImage.setImageResource(R.drawable.ic_pet_add)
                }
                1 -> {
                    binding.petLeftImage.setGone()
                    binding.petRightImage.setImageResource(R.drawable.ic_pet_add)
                    loadPetAvatar(this, viewModel.petProfiles[0].petId, binding.petMiddleImage)
                }
                2 -> {
                    binding.petRightImage.setImageResource(R.drawable.ic_pet_add)
                    loadPetAvatar(this, viewModel.petProfiles[0].petId, binding.petMiddleImage)
                    loadPetAvatar(this, viewModel.petProfiles[1].petId, binding.petLeftImage)
                }
                3 -> {
                    loadPetAvatar(this, viewModel.petProfiles[0].petId, binding.petMiddleImage)
                    loadPetAvatar(this, viewModel.petProfiles[1].petId, binding.petLeftImage)
                    loadPetAvatar(this, viewModel.petProfiles[2].petId, binding.petRightImage)
                }
            }
        }
    }

    /**
     * Sets dialogPending, moves the page, then opens the tutorial. With foreground unset it forces
     * the top section and waits 300 ms. With foreground set by toPlayerPage it forces the event
     * section without waiting. Both moves are marked isOnboarding so they pass the dialogPending
     * gate. The dialog opens only if the view still exists.
     */
    private fun showCrTutorialDialog(state: OnboardingManager.OnboardingUiType) {
        Logger.debug("$logTag toCrTutorialDialog()")
        hideMaasBubbleAndBannerUi()
        dialogPending = true
        lifecycleScope.launch(Dispatchers.Main) {
            if (!deepLinkManager.foreground) {
                setHomeUiState(showEvent = false, force = true, isOnboarding = true, whereFrom = "showCrTutorial_start")
                delayBeforeCrTutorial()
            } else {
                setHomeUiState(showEvent = true, force = true, isOnboarding = true, whereFrom = "showCrTutorial_backFromVideo")
            }
            dialogPending = false

            if (viewCreated) {
                HomeFragmentDirections.actionHomeFragmentToCrTutorialDialog(state)
                    .run {
                        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                            R.id.homeFragment,
                            R.id.crTutorialDialog,
                            this,
                        )
                    }
            }
        }
    }

    /**
     * The same 300 ms pause the other tooltip paths use inline.
     */
    private suspend fun delayBeforeCrTutorial() = delay(300L)

    private val layoutResId = R.layout.home_fragment

    private var currentIndex = 0

    /**
     * Stores the whereFrom of the last smooth scroll toward the event section.
     */
    private var pendingDeepLink: String? = null

    /**
     * Supplies the home layout resource to the base fragment.
     */
    override val layoutId: Int get() = layoutResId

    /**
     * Sets the yellow status bar style, then builds the pet row and the event list with its scroll
     * handling.
     */
    override fun initViewModel() {
        setStatusBarStyle(StatusBarStyle.ELVORO_YELLOW_STYLE)
        setupPetViews()
        setupEventList()
    }

    /**
     * setupCloudRecordList installs the adapter and LinearLayoutManager that the scroll callbacks
     * in setHomeScrollUi cast and read.
     */
    private fun setupEventList() {
        setupCloudRecordList()
        setHomeScrollUi()
    }

    // for navigation
    fun toLivePage(
        currentPage: Int,
        id: String,
        liveViewEntry: LiveViewEntry?
    ) {
        // The currentPage parameter, not the field, is the device index here. A non-empty id
        // overrides it with that device's index from the view model. For example, with 2 devices
        // an index of 2 or -1 is logged and dropped.
        if (dialogPending) return
        setShouldCheckPermission(true)

        var result = currentPage
        if (id.isNotEmpty()) {
            result = viewModel.getDeviceIndex(id)
        }
        // Reject negative indexes and indexes at or past the device count so the live page never
        // receives an index outside the device list.
        if (result < 0 || result >= deviceManager.getDeviceCount()) { // protect zone for device list
            Logger.error("$logTag toLivePage(), wrong deviceIndex: $result")
            return
        }
        val action = HomeFragmentDirections.toLivePage(
            deviceIndex = result,
            liveViewEntry = liveViewEntry ?: LiveViewEntry.NONE
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.homeFragment,
            R.id.liveFragment,
            action
        )
    }

    // opens the cloud record snapshot page or the cloud record player
    fun toPlayerPage(soldeNorEvent: SoldeNorEvent) {
        // An event without a positive status or without labels is normally not opened. The one
        // exception is a snapshot-only account with an event whose title is locked. For example,
        // status 0 on a snapshot-only account with a locked title still opens the snapshot page.
        if (soldeNorEvent.status <= 0 || soldeNorEvent.labels.isNullOrEmpty()) {
            if (!accountManager.isSnapshotOnly() || !soldeNorEvent.isTitleLocked) {
                return
            }
        }
        Logger.info("$logTag toPlayerPage()")

        // foreground tells showCrTutorialDialog on return that the user is back from a video, so
        // it goes straight to the events. The leaving flag is set as well.
        deepLinkManager.foreground = true
        setShouldCheckPermission(true)

        cloudRecordViewModel.selectEvent(soldeNorEvent)

        // Snapshot-only accounts get the snapshot page with the selected tab's value. Other
        // accounts get the player, tagged as entered from the home page.
        if (accountManager.isSnapshotOnly()) {
            val action = HomeFragmentDirections.toCloudRecordSnapshot(
                soldeNorEvent,
                cloudRecordViewModel.getSelectedTab().value
            )
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.homeFragment,
                R.id.cloudRecordSnapshotFragment,
                action
            )
        } else {
            val action = HomeFragmentDirections.toCloudRecordPlayer(
                soldeNorEvent,
                CloudRecordPlayerViewModel.EntryScreen.HOMEPAGE
            )
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.homeFragment,
                R.id.cloudRecordPlayerFragment,
                action
            )
        }
    }

    /**
     * Sets the leaving flag, so showHomePageUI and showCloudRecordUI2 return early until onResume
     * clears it.
     */
    fun toFaasPage() {
        setShouldCheckPermission(true)

        Logger.info("$logTag toFaasPage()")
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.homeFragment,
            R.id.faasFragment,
            R.id.action_homeFragment_to_faasFragment
        )
    }

    /**
     * Reruns the start-up flow. initHomePage's one-time setup is skipped while dataLoaded is set,
     * so in practice this rechecks first entry and deep links.
     */
    fun invalidateUI() {
        Logger.debug("$logTag invalidateUI()")
        handleFirstLaunch()
    }

    /**
     * No pets opens the add page. Otherwise it edits the first pet, which is the one the middle
     * avatar shows.
     */
    fun onAddOrEditPet() {
        if (viewModel.petProfiles.isEmpty()) {
            toPetProfilePage(
                PET_INDEX_WHEN_ADD_PET,
                PetProfileViewModel.PetProfileStatus.ADD_NEW_PET
            )
        } else {
            toPetProfilePage(
                0,
                PetProfileViewModel.PetProfileStatus.EDIT_MIDDLE_PET
            )
        }
    }

    /**
     * Shows the spinner before fetching the current user's pets. This method does not hide it.
     */
    fun refreshPetList() {
        showLoading()
        viewModel.fetchPetList(ElvoroAccountManager.getCurrentUserId())
    }

    /**
     * Reads the flag's current value. showCloudRecordUI2 clears it once it has acted on it.
     */
    fun isCloudRecordFlagSet(): Boolean = cloudRecordViewModel.getCloudRecordFlag().value

    /**
     * Same gated pattern as the CR tutorial: dialogPending while preparing, a forced move to the
     * events through showTooltip, then the tooltip dialog if the view survived. isTutorialShowing
     * is cleared first, so scroll handling resumes.
     */
    fun toMultipleDeleteTooltipDialog() {
        hideMaasBubbleAndBannerUi()
        dialogPending = true
        lifecycleScope.launch(Dispatchers.Main) {
            showTooltip(countryFinished = true, opSiteFinished = true,
                pushSystemFinished = true, methodName = "showMultipleDeleteTooltip")
            dialogPending = false
            isTutorialShowing = false
            if (shouldShowCrTutorial()) {
                val action = HomeFragmentDirections.toHomeTooltipDialog()
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.homeFragment,
                    R.id.homeTooltipComposeDialog,
                    action
                )
            }
        }
    }

    /**
     * Like toMultipleDeleteTooltipDialog, but it waits 300 ms first and passes uiType on to the
     * vomit tooltip dialog.
     */
    fun toCrVomitTooltipDialog(uiType: OnboardingManager.OnboardingUiType) {
        hideMaasBubbleAndBannerUi()
        dialogPending = true
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300L)
            showTooltip(false, true,
                pushSystemFinished = true, methodName = "showCrVomitTooltip")
            dialogPending = false
            isTutorialShowing = false
            if (shouldShowCrTutorial()) {
                val action = HomeFragmentDirections.toCrVomitTooltipDialog(uiType)
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.homeFragment,
                    R.id.crVomitTooltipDialog,
                    action
                )
            }
        }
    }

    /**
     * True only when the account's cloud recording is active and the view model says records are
     * available. onEventListTouch uses it to block the list while the page is in a home state.
     */
    fun canPlayCloudRecord(): Boolean {
        return accountManager.isCloudRecordingActive()
                && cloudRecordViewModel.isCloudRecordAvailable()
    }

    /**
     * Returns false only when checkIfPushEventExist could not find the pushed event; otherwise
     * true. When not waiting for the list, a push whose Action Type is not MANUAL opens live view,
     * and a MANUAL one does nothing here.
     */
    fun checkAutoPlayCrVideo(
        eventLog: Pair<String, HashMap<String, Any?>>,
        isGetEvent: Boolean
    ): Boolean {
        Logger.debug("$logTag checkAutoPlayCrVideo() isGetEvent=$isGetEvent")
        if (deepLinkManager.isWaitGetEventForAutoPlay()) {
            return checkIfPushEventExist(eventLog, isGetEvent)
        } else if (eventLog.second["Action Type"] != NotifyManager.ActionType.MANUAL.actionType) {
            clickSmPushRedirectToLive(eventLog)
        }
        return true
    }

    /**
     * Looks the pet up by id in the current profiles; if none matches, the image is left as it is.
     * The path comes from FileManager and Glide loads it into the view.
     */
    fun loadPetAvatar(context: Context, petId: Int, view: ImageView) {
        viewModel.petProfiles.find { it.petId == petId }?.let { Glide.with(context).load(getHomeSubViewModel().getPetImagePath(it)).into(view) }
    }

    fun toPetProfilePage(
        petNum: Int,
        petProfileStatus: PetProfileViewModel.PetProfileStatus
    ) {
        // petNum goes only into the log, along with Add or Edit. The profile page receives just
        // the status.
        EventLogManager.logEventWithTwoProperties("Homepage Pet Clicked",
            "Pet Num", petNum,
            "Event Action", if (petProfileStatus == PetProfileViewModel.PetProfileStatus.ADD_NEW_PET) "Add" else "Edit")
        val action = HomeFragmentDirections.toPetProfile(petProfileStatus)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.homeFragment,
            R.id.petProfileFragment,
            action
        )
    }

    /**
     * Fixed order of the four tiles. A tile's position in this list is the index used in each
     * per-tile list below.
     */
    private fun homeLiveViews() = listOf(binding.enterLiveView, binding.enterLiveView2, binding.enterLiveView3, binding.enterLiveView4)

    /**
     * Each observer drives all four tiles from one LiveData and sets the fragment as tile listener
     * again. The list-valued observers read indexes 0 to 3 directly, so each list needs an entry
     * for every tile.
     */
    fun observeHomeLiveData() {
        viewModel.deviceCount.observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                homeLiveViews().forEachIndexed { index, view ->
                    view.initUi(index, homeLiveData, this@HomeFragment)
                    view.setListener(this@HomeFragment)
                }
            }
        )
        viewModel.devices.observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                homeLiveViews().forEachIndexed { index, view ->
                    view.setDevice(homeLiveData[index])
                    view.setListener(this@HomeFragment)
                }
            }
        )
        viewModel.statusAndFiles.observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                homeLiveViews().forEachIndexed { index, view ->
                    homeLiveData[index]?.let { view.setConnectStatus(it) }
                    view.setListener(this@HomeFragment)
                }
            }
        )
        viewModel.cameraStates.observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                homeLiveViews().forEachIndexed { index, view ->
                    if (homeLiveData[index] >= 0) view.setCheck(homeLiveData[index] == 1)
                    view.setListener(this@HomeFragment)
                }
            }
        )
        // Any non-null value, true or false, shows the head of the popup queue; the value itself
        // is not checked.
        viewModel.popupVisible.observe(
            viewLifecycleOwner,
            { isHomeResumed ->
                isHomeResumed ?: return@observe
                Logger.info("${logTag} showPopupEvent")
                deepLinkManager.showQueuedPopup()
            }
        )
        // Only Announcement events are handled; others are ignored. The toolbar is made visible
        // only while the page is in a home state.
        deepLinkManager.uiEvents.observe(viewLifecycleOwner) { announceRedDotShow ->
            announceRedDotShow as? DeepLinkManager.UiEvent.Announcement ?: return@observe
            if (viewModel.getCurrentView().isHomeState()) {
                Logger.info("${logTag} redDotManager announceRedDotShow=$announceRedDotShow, refreshHomePageToolbar()")
                setToolBarState(BaseMVVMFragment.ToolBarState.Visibility(true))
            }
        }
    }

    private var isShowingCrDialog: Boolean = false

    /**
     * Needs the view and the list scrolled to its top; otherwise it only clears isShowingCrDialog.
     * The first card's height is measured and passed to the dialog. For example, a 420 px first
     * card gives eventCardHeight 420, and an empty list gives 0.
     */
    fun toCr24HrDisappearDialog(type: OnboardingManager.OnboardingUiType, event: SoldeNorEvent) {
        if (!viewCreated || bindingOrNull == null) {
            isShowingCrDialog = false
            return
        }
        val isFirstEventAtTop = !binding.eventListRecyclerview.canScrollVertically(-1)
        Logger.debug("${logTag} toCr24HrDisappearDialog(), isFirstEventAtTop=$isFirstEventAtTop")
        if (isFirstEventAtTop) {
            hideMaasBubbleAndBannerUi()
            deepLinkManager.isPopupShown = true
            // stays 0 when the list has no event card
            var eventCardHeight = 0
            val eventListAdapter = (binding.eventListRecyclerview.adapter as EventListAdapter)
            if (eventListAdapter.itemCount > 0) {
                // Pins item 0 flush with the top before measuring child 0, so the measured child
                // is the first card.
                layoutManager?.scrollToPositionWithOffset(0, 0)
                eventCardHeight = binding.eventListRecyclerview.getChildAt(0).height
            }

            lifecycleScope.launch(Dispatchers.Main) {
                setHomeUiState(
                    showEvent = true,
                    force = true,
                    isOnboarding = true,
                    whereFrom = "show24HrDisappear"
                )
                dialogPending =
                    false
                
                if (shouldShowCrTutorial()) {
                    val anima2 = event
                    val anima = type
                    val directions = HomeFragmentDirections.toCr24HrDisappearDialog(
                        anima,
                        anima2,
                        eventCardHeight
                    )
                    this@HomeFragment.findNavControllerOrNull()?.let { nav ->
                        nav.navigateIfFromStartWithDirections(
                            R.id.homeFragment,
                            R.id.cr24HrDisappearDialog,
                            directions
                        )
                    }
                }
            }
        } else {
            isShowingCrDialog = false
        }
    }

    /**
     * Marks the popup as shown, which makes onResume keep the current section. It then waits 300
     * ms, forces the event section and opens the recommend intro if the view still exists.
     */
    fun toCrRecommendDialog() {
        hideMaasBubbleAndBannerUi()
        deepLinkManager.isPopupShown = true
        isShowingCrDialog = true
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300L)
            setHomeUiState(
                showEvent = true,
                force = true,
                isOnboarding = true,
                whereFrom = "showCrRecommend"
            )
            dialogPending =
                false
            
            if (shouldShowCrTutorial()) {
                val directions = HomeFragmentDirections.toCrRecommendIntroDialog()
                this@HomeFragment.findNavControllerOrNull()?.let { nav ->
                    nav.navigateIfFromStartWithDirections(
                        R.id.homeFragment,
                        R.id.crRecommendIntroDialog,
                        directions
                    )
                }
            }
        }
    }

    /**
     * The first block runs once per view because of dataLoaded, while isFirstLaunch is cleared on
     * every call after the first call has logged it. With cloud recording inactive, the event
     * section is hidden and nothing loads; otherwise records load without a spinner. The
     * loading-status job, view-ready, red-dot and popup-queue checks follow.
     */
    fun initHomePage() {
        if (!dataLoaded) {
            dataLoaded = true
            // first time launch
            // TRACE CODE : Homepage Showed - First Launch
            EventLogManager.logEvent("Homepage Showed", "First Launch", ElvoroApp.isFirstLaunch)
            // Asks through navigationEvents for the bottom navigation to be shown.
            deepLinkManager.navigationEvents.value = DeepLinkManager.DeepLinkEvent.SetBottomNavigation(true)
            viewModel.refreshPetProfiles()

            viewModel.setCurrentView(HomeViewModel.HomeView.HOME)
            showHomeView()
            if (!accountManager.isCloudRecordingActive()) {
                binding.homeEventLl.setGone()
            } else {
                loadEvents(showLoading = false, reason = "initHomePage")
            }
            getCloudRecordViewModel().startUpdateLoadingEventStatusJob()
            viewModel.onViewReady()
            viewModel.checkAnnounceRedDot()
            // The result is ignored here. handleFirstEntry calls this again and uses the result.
            checkPendingDialog()
        }
        ElvoroApp.isFirstLaunch = false
    }

    companion object {
        /**
         * Index logged as petNum when a pet is being added.
         */
        private const val PET_INDEX_WHEN_ADD_PET = 0
    }

    /**
     * Fragment-scoped home view model. It holds the current HomeView state, the device data and
     * the pet profiles.
     */
    override val viewModel: HomeViewModel by viewModel()

    /**
     * Shared with the activity through sharedViewModel, so the multi-delete page and this page see
     * the same delete status.
     */
    private val multipleDeleteViewModel: MultipleDeleteViewModel by sharedViewModel()

    /**
     * Shared with the activity, so a deletion here can remove the event from the calendar's data.
     */
    private val calendarViewModel: CalendarViewModel by sharedViewModel()

    /**
     * Shared with the activity. Its subscription resume and cancel results are observed in
     * initListeners.
     */
    private val webPageViewModel: WebPageViewModel by sharedViewModel()

    /**
     * Set while the CR tutorial runs. It stops the list's onScrolled handling and the debounced
     * section check.
     */
    var isTutorialShowing = false

    /**
     * Connects the view model streams to the UI. Coroutine collectors run in the view's lifecycle
     * scope. popUpState keeps collecting from CREATED, the banner and page state only from
     * STARTED, and homeBubbleEvent with no lifecycle state gate.
     */
    override fun initListeners() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.popUpState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest {
                    PopUpStateCollector(this@HomeFragment)(it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homePageBanner
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    bindHomeBanner(it)
                }
        }


        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.homeBubbleEvent.collect {
                HomeBubbleCollector(this@HomeFragment).emit(it)
            }
        }


        // collect home page ui
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homeViewState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { HomeViewUpdater(this@HomeFragment).update(it) }
        }



        // Each new homeViewState restarts the tab state collection through flatMapLatest, so
        // CloudRecordCollector only sees tab states that follow the latest page state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homeViewState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .flatMapLatest { cloudRecordViewModel.tabViewState() }
                .collectLatest { CloudRecordCollector(this@HomeFragment).collect(it) }
        }

        // 多選刪除狀態
        viewLifecycleOwner.lifecycleScope.launch {
            multipleDeleteViewModel.deleteStatus.asFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { DeleteStatusCollector(this@HomeFragment).collect(it) }
        }

        // 授權狀態
        viewModel.licenseState.observe(viewLifecycleOwner) {
            // Success loads a named remote config. Each failure kind shows its own dialog, whose
            // callbacks do nothing further.
            val license = it ?: return@observe
            when (license) {
                is IElvoroAccount.LicenseState.Success -> {
                    viewModel.loadRemoteConfig("sub_7177_reactivation_success_config")
                }

                is IElvoroAccount.LicenseState.Failure -> {
                    showDialogSomethingWrong(
                        {
                        },
                        {
                        }
                    )
                }

                is IElvoroAccount.LicenseState.AlreadyActivated -> {
                    showDialogStartSubscriptionDialog(
                        icon = 2131231693,
                        message = getString(R.string.reactivation_error_msg_already_activated),
                        onDismiss = {

                        },
                        leftButtonText = getString(R.string.g_ok),
                        onLeftButtonClicked = {

                        },
                        cancelable = false,
                        autoDismiss = true
                    )
                }

                is IElvoroAccount.LicenseState.NoNetwork -> {
                    showDialogNoNetwork(
                        {

                        },
                        {

                        }
                    )
                }

                is IElvoroAccount.LicenseState.InvalidAccount -> {
                    showDialogStartSubscriptionDialog(
                        icon = 2131231693,
                        message = getString(R.string.reactivation_error_msg_invalid_account),
                        onDismiss = {

                        },
                        leftButtonText = getString(R.string.reactivation_error_msg_invalid_account_CTA),
                        onLeftButtonClicked = {

                        },
                        cancelable = false,
                        autoDismiss = true
                    )
                }

                is IElvoroAccount.LicenseState.NoLongerAvailable -> {

                    showDialogStartSubscriptionDialog(
                        icon = 2131231693,
                        title = getString(R.string.reactivation_error_msg_no_longer_avaliable_title),
                        message = getString(R.string.reactivation_error_msg_no_longer_avaliable_msg),
                        onDismiss = {

                        },
                        leftButtonText = getString(R.string.reactivation_error_msg_no_longer_avaliable_CTA),
                        onLeftButtonClicked = {

                        },
                        cancelable = false,
                        autoDismiss = true
                    )
                }
            }

        }

        // Maps onboarding states to dialogs. Tutorial sets isTutorialShowing before the CR
        // tutorial, while CrTutorialRequest shows the same tutorial without setting it. Dialog and
        // Step open the two tooltips, and Closed clears the flag.
        cloudRecordViewModel.onboardingState.observe(viewLifecycleOwner) { state ->
            if(state==null){
                return@observe
            }
            when (state) {
                is OnboardingManager.OnboardingState.Tutorial -> {
                    isTutorialShowing = true
                    showCrTutorialDialog(OnboardingManager.OnboardingUiType.GENERIC)
                }

                is OnboardingManager.OnboardingState.CrTutorialRequest -> {
                    showCrTutorialDialog(OnboardingManager.OnboardingUiType.GENERIC)
                }

                is OnboardingManager.OnboardingState.Dialog -> {
                    toMultipleDeleteTooltipDialog()
                }

                is OnboardingManager.OnboardingState.Step -> {
                    toCrVomitTooltipDialog(OnboardingManager.OnboardingUiType.GENERIC)
                }

                is OnboardingManager.OnboardingState.Closed -> {
                    isTutorialShowing = false
                }

                else -> {}
            }
        }

        // A success or an earlier download needs no UI; only a failure shows a connection error
        // alert.
        cloudRecordViewModel.downloadStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.info("download status: $it")
            when (it) {
                HomeCloudRecordViewModel.DownloadStatus.DOWNLOADED_BEFORE,
                HomeCloudRecordViewModel.DownloadStatus.SUCCESS -> {
                }
                HomeCloudRecordViewModel.DownloadStatus.FAIL -> {
                    showAppAlertDialog(
                        getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok),
                        {}
                    )
                }
            }
        }


        // A successful delete also removes status.event from the shared calendar data.
        cloudRecordViewModel.deleteStatus.observe(viewLifecycleOwner) { status ->
            status ?: return@observe
            when (status) {
                HomeCloudRecordViewModel.DeleteStatus.SUCCESS -> {
                    calendarViewModel.removeEvent(status.event)
                }
                HomeCloudRecordViewModel.DeleteStatus.FAIL -> {
                    showAppAlertDialog(
                        getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok),
                        {}
                    )
                }
            }
        }

        // Maps the view model's loading status to the spinner; any other value is ignored.
        cloudRecordViewModel.loadingProgressStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                BaseViewModel.LoadingProgressStatus.SHOW -> {
                    showLoading()
                }
                BaseViewModel.LoadingProgressStatus.DISMISS -> {
                    dismissLoading()
                }
                BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK -> {
                    dismissLoadingWithCheck()
                }
                else -> {
                }
            }
        }


        // Any group change redraws the whole list; the map itself is not read.
        cloudRecordViewModel.groupStatus
            .observe(viewLifecycleOwner) { statusMap ->
                (binding.eventListRecyclerview.adapter as? EventListAdapter)?.notifyDataSetChanged()
            }


        // Deep-link actions that reach the page while its view exists; null values are skipped.
        deepLinkManager.navigationEvents2.observe(viewLifecycleOwner) { homePageEvent ->
            homePageEvent ?: return@observe
            Logger.info("$logTag DeepLinkManager homePageEvent: ${homePageEvent::class.simpleName}")
            when (homePageEvent) {
                DeepLinkAction.HomeNavClick -> {
                    loadEvents(
                        showLoading = false,
                        reason = "homeNavClick"
                    )
                }

                is DeepLinkAction.ShowEventList -> {
                    // In home state the list is only refreshed; otherwise the page is forced to
                    // the events. The tab is opened in a coroutine launched afterwards, and the
                    // view model is told whether a dialog is showing.
                    if(viewModel.getCurrentView() == HomeViewModel.HomeView.HOME){
                        // update event list
                        onRefreshCloudRecords()
                    }
                    else{
                        // resume home fragment
                        setHomeUiState(true, true, whereFrom = "showEventList")
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        homePageEvent.eventType?.let { openEventTab(it, homePageEvent.isSubTab) }
                    }
                    viewModel.onHomePageUpdated(isDialogShowing())
                }

                is DeepLinkAction.PlayCrEvent -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        playEvent(homePageEvent.event)
                    }
                }

                // Plays the pending push event if EventLogManager holds one, then signals
                // view-ready in a coroutine.
                DeepLinkAction.ShowEventListAutoPlayVideo -> {
                    // autoplay
                    Logger.debug("$logTag HomePageEvent.ShowEventListAutoPlayVideo")
                    EventLogManager.pendingEvent?.run {
                        openPendingEvent(this)
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        viewModel.onViewReady()
                    }

                }
                DeepLinkAction.ShowPetProfile -> {
                    onAddOrEditPet()
                }

                DeepLinkAction.RefreshUI -> {
                    invalidateUI()
                }

                DeepLinkAction.PopupFinish -> {
                   viewModel.onViewReady()
                }

                is DeepLinkAction.GoToNannyPage -> {
                    // go to nanny page
                    val directions =
                        HomeFragmentDirections.actionHomeFragmentToElvoroNannyFragment(
                            homePageEvent.petType
                        )
                    findNavControllerOrNull()?.navigateOrPopWithDirections(
                        R.id.elvoroNannyFragment,
                        directions
                    )

                }
                is DeepLinkAction.GoToReferralPage -> {
                    navigateToReferral(homePageEvent.referralType)
                }
                // Without referral support, this calls resumeSubscription(null) on the shared web
                // page view model.
                DeepLinkAction.NoSupportReferral -> {
                    webPageViewModel.resumeSubscription(null)
                }
                else -> {}
            }
        }



        // Any non-null ready value reruns the start-up flow.
        deepLinkManager.ready.observe(this.viewLifecycleOwner){
            if(it==null){
                return@observe
            }

            Logger.debug("$logTag accountInfoUpdate, do invalidateUI()")
            invalidateUI()
        }


        // Trial activation results that arrive while the page is up are shown at once; the Boolean
        // result is ignored.
        deepLinkManager.accountEvents.observe(this.viewLifecycleOwner){
            if(it==null){
                return@observe
            }
            Logger.info("$logTag selfServiceApiResponse: $it")
            handleTrialActivateResponse(it)
        }

        // Loading is dismissed for every result. Success and a license-update failure both rerun
        // the start-up flow, and errors show the generic dialog.
        webPageViewModel.resumeSubscriptionStatus.observe(this){
            if(it==null){
                return@observe
            }
            Logger.info("resumeSubscriptionStatus: $it")
            dismissLoading()
            when (it) {

                WebPageViewModel.ResumeSubscriptionStatus.SUCCESS -> {
                    invalidateUI()
                }

                WebPageViewModel.ResumeSubscriptionStatus.UPDATE_LICENSE_FAIL -> {
                    invalidateUI()
                }

                WebPageViewModel.ResumeSubscriptionStatus.NETWORK_ERROR -> {
                    showDialogSomethingWrong(
                        {
                        },
                        {
                        }
                    )
                }

                WebPageViewModel.ResumeSubscriptionStatus.OTHER_ERROR -> {

                    showDialogSomethingWrong(
                        {
                        },
                        {
                        }
                    )

                }
            }

        }

        // Only errors show a dialog; success and a license-update failure do nothing here.
        webPageViewModel.cancelSubscriptionStatus.observe(this){
            if(it==null){
                return@observe
            }
            Logger.info("cancelForceOnSub: $it")
            when(it){
                WebPageViewModel.CancelSubscriptionStatus.NETWORK_ERROR,
                WebPageViewModel.CancelSubscriptionStatus.OTHER_ERROR->{
                    showDialogSomethingWrong(
                        {
                        },
                        {
                        }
                    )
                }
                WebPageViewModel.CancelSubscriptionStatus.UPDATE_LICENSE_FAIL,
                WebPageViewModel.CancelSubscriptionStatus.SUCCESS -> {
                    //do nothing
                }
            }

        }

        //home page
        observeHomeLiveData()

    }

    var stateFlag: Boolean = false

    /***** DeepLink ******************************************************************************/
    fun checkDeepLinkRedirect(): Boolean {
        // Returns true when it navigated away, so handleFirstLaunch skips showHomePageUI. Cases
        // that leave the when fall through to bHadRedirected = true. Cases that return early
        // report false, except camera setup, which reports whether it opened setup. Most cases
        // clear the link with resetState; the menu-bound cases leave it set here.
        var bHadRedirected = false

        Logger.info("$logTag checkDeepLinkRedirect(), target: ${deepLinkManager.deepLinkState}")
        val target = deepLinkManager.deepLinkState
        if (target != DeepLinkAction.DefaultAction) {
            deepLinkManager.isPendingLogin = false

            Logger.debug("$logTag onStart() RedirectPage=$target")
            when (target) {
                PageLive -> {
                    // Prefers the device stored in lastDestination, resolved to an index, and uses
                    // redirectDeviceIndex when there is none. toLivePage drops an out-of-range
                    // index with an error log.
                    val entry = LiveViewEntry.DEEPLINK
                    deepLinkManager.lastDestination?.let { mac ->
                        openLiveView(
                            deviceIndex = deviceManager.indexOfDevice(mac),
                            entry = entry
                        )
                    } ?: openLiveView(deviceIndex = deepLinkManager.redirectDeviceIndex, entry = entry)

                    deepLinkManager.resetState()
                }
                PageDoggyDiary -> {
                    deepLinkManager.resetState()
                    // The state is cleared before the check, so a disabled diary drops the link
                    // and returns false.
                    if (accountManager.isDoggieDiaryEnabled) findNavControllerOrNull()?.navigateOrPop(R.id.dailyDiaryFragment, R.id.action_global_to_dailyDiaryFragment)
                    else return false
                }
                PageNannyReport -> {
                    deepLinkManager.resetState()

                    // Tries the calendar when that subscription is on, then the diary, and
                    // otherwise returns false.
                    if (accountManager.isFdnSubscriptionEnabled) findNavControllerOrNull()?.navigateOrPop(R.id.calendarFragment, R.id.action_global_to_calendarFragment)
                    else if (accountManager.isDoggieDiaryEnabled) findNavControllerOrNull()?.navigateOrPop(R.id.dailyDiaryFragment, R.id.action_global_to_dailyDiaryFragment)
                    else return false
                }
                PageMenu,
                PageHelp,
                PageAccount -> navigateToMenu()
                PageEventTwoStep -> {
                    if (viewModel.accountManager.isMfaEnabled) navigateToMenu()
                    else return false
                }
                PagePetProfile -> {
                    deepLinkManager.resetState()
                    onAddOrEditPet()
                }
                PageEventSetup -> {
                    // True for 1 to 3 cameras, when a slot is still free; the camera count is the
                    // first free slot. For example, 2 cameras open setup at index 2. With 0 or 4
                    // cameras, or a null count, nothing opens and false is returned.
                    val isEmptyList = viewModel.deviceCount.value in 1..3
                    if (isEmptyList) {
                        navigateToSetupChoose(viewModel.deviceCount.value ?: 1)
                        bHadRedirected = true
                    }

                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                // Only clears the state; false lets showHomePageUI run.
                PageEventList -> {
                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                // Plays the pending push event if there is one, then clears the state.
                PageEventListAutoPlayVideo -> {
                    EventLogManager.pendingEvent?.let {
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
                // Without a calming-capable device, the link is dropped by setting DefaultAction
                // and the page stays. Otherwise the device index is stored in
                // deepLinkManager.currentIndex before the menu opens.
                PageAutoCalming -> {
                    val calmingIndex = deviceManager.getCalmingDeviceIndex()
                    if (calmingIndex == null) {
                        deepLinkManager.deepLinkState = DefaultAction
                        Logger.debug("RedirectPage.PAGE_AUTO_CALMING, no support device found, stay at homepage")
                        return bHadRedirected
                    }
                    deepLinkManager.currentIndex = calmingIndex
                    navigateToMenu()
                }
                PageEventVoiceControl -> {
                    val bark_voiceIndex = deviceManager.getVoiceDeviceIndex()
                    if (bark_voiceIndex == null) {
                        deepLinkManager.deepLinkState = DefaultAction
                        Logger.debug("RedirectPage.PageVoiceControl, no support device found, stay at homepage")
                        return bHadRedirected
                    }
                    deepLinkManager.currentIndex = bark_voiceIndex
                    navigateToMenu()
                }
                // When referral is off, the not-supported alert opens and false is returned.
                PageEventReferralInvite -> {
                    deepLinkManager.resetState()
                    if (!accountManager.isReferralEnabled) {
                        showReferralNotSupportedDialog()
                        return bHadRedirected
                    }
                    navigateToReferral(ReferralType.REFERRAL)
                }
                PageEventReferralReward -> {
                    deepLinkManager.resetState()
                    if (!accountManager.isReferralEnabled) {
                        showReferralNotSupportedDialog()
                        return bHadRedirected
                    }
                    navigateToReferral(ReferralType.REWARD)
                }
                // When the feature is off, the state is cleared and false is returned. Otherwise
                // the configured URL opens in the web page.
                PageEventTreatRecommendation -> {
                    deepLinkManager.resetState()
                    if (!accountManager.isTreatRecommendationEnabled) return bHadRedirected
                    openWebPage(ElvoroConfigManager.getTreatRecommendedUrl())
                }
                PageFnLanding -> {
                    deepLinkManager.resetState()
                    navigateToFnLanding()
                }
                // Handles a stored activation result if there is one; handleTrialActivateResponse
                // always returns false. With no stored result, this case falls through and reports
                // true.
                ActionTrialActivation -> {
                    deepLinkManager.resetState()
                    deepLinkManager.accountEvents.value?.let {
                        return handleTrialActivateResponse(it)
                    }
                }
                PageEventSupportChat -> {
                    deepLinkManager.resetState()
                    openLiveChat()
                }
                is ActionActivateFn -> {
                    deepLinkManager.resetState()
                    navigateToFaasActivationConfirmation()
                    return bHadRedirected
                }
                // Opens the FAQ page with a fixed alert key.
                PageEventFaqNewMobileLogin -> {
                    deepLinkManager.resetState()
                    val filter = HomeFragmentDirections.toFaqAlert("newsignin_alert")
                    findNavController().navigateOrPopWithDirections(
                        R.id.faqFragment,
                        filter
                    )
                }
                PageMaaSComingSoon -> {
                    deepLinkManager.resetState()
                    openWebPage(ElvoroConfigManager.getComingSoonUrl())
                }
                // The state is cleared only when a URL is pending. The browser is requested
                // through navigationEvents, and false keeps the home UI.
                ActionExternalBrowser -> {
                    deepLinkManager.pendingUrl?.let {
                        deepLinkManager.navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(url = it)
                        deepLinkManager.resetState()
                    }
                    return bHadRedirected
                }
                is PageReactivationCampaign -> {
                    // Stores the promo code and campaign parameters in the view model, with a null
                    // promo stored as empty, and stays on home.
                    viewModel.setReactivationCampaign(
                        promo = target.promoCode.orEmpty(),
                        source = target.utmSource,
                        medium = target.utmMedium,
                        campaign = target.utmCampaign
                    )
                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                PageElvoroStore -> {
                    // Reads the "path" query parameter from the pending link and builds a store
                    // URL for the service region; a null result opens nothing. The state is
                    // cleared either way.
                    deepLinkManager.pendingUrl?.let { uri ->
                        val segmentPath = Uri.parse(uri).getQueryParameter("path")
                        val region = I18NUtil.serviceRegion
                        ElvoroConfigManager.buildStoreUrl(region, segmentPath)?.also { url ->
                            openWebPage(url)
                        }
                    }
                    deepLinkManager.resetState()
                    return bHadRedirected
                }
                else -> {
                    // Any other target returns false without clearing it.
                    return bHadRedirected
                }
            }
            bHadRedirected = true
        }
        return bHadRedirected
    }

    /**
     * playActionForced is used only when entry is null; onLiveClick passes USER_TAP that way.
     */
    fun openLiveView(deviceIndex: Int, entry: LiveViewEntry? = null, playActionForced: LiveViewEntry? = null) =
        toLivePage(deviceIndex, "", entry ?: playActionForced)

    /**
     * Feeds the pending push log into the auto-play check, along with whether the event list has
     * been fetched.
     */
    private fun openPendingEvent(eventLog: Pair<String, HashMap<String, Any?>>) =
        checkAutoPlayCrVideo(eventLog, cloudRecordViewModel.isGetEvent())

    /**
     * Falls back to DOG_NANNY when no nanny state is known, then maps it through deepLinkManager
     * before navigating.
     */
    private fun navigateToFnLanding() {
        val state = PetTypeHelper.multiNannyState.value ?: PetTypeHelper.MultiNannyState.DOG_NANNY
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment,
            HomeFragmentDirections.actionHomeFragmentToElvoroNannyFragment(deepLinkManager.mapMultiNannyState(state)))
    }

    /**
     * With referral off it only logs; the type passes through unchanged.
     */
    fun navigateToReferral(type: ReferralType) {
        if (accountManager.isReferralEnabled) {
            val parsedType =
                when (type) {
                    ReferralType.REFERRAL -> ReferralType.REFERRAL
                    ReferralType.REWARD -> ReferralType.REWARD
            }
            val action = HomeFragmentDirections.referralAction(parsedType)
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.homeFragment,
                R.id.referralFragment,
                action
            )
        } else Logger.info("$logTag toReferralPage, no referral feature set")
    }

    /***** DeepLink ******************************************************************************/

    fun scrollHomeIfEmpty() {
        // With no cameras and the tutorial not yet done, forces the top section.
        if (isHomeEmpty() && !deepLinkManager.isTutorialDone) {
            setHomeUiState(false, true, whereFrom = "forceScrollHomeWhenEmpty")
        }
    }

    /**
     * Same gated delay as the tooltips but without moving the page. It marks the session active in
     * deepLinkManager and opens the alert with firstTimeFromAccountExpired set.
     */
    fun showSaTooManyAlert(event: OnboardingManager.OnboardingUiType) {
        hideMaasBubbleAndBannerUi()
        deepLinkManager.setBrazeSessionActive(true)
        dialogPending = true
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            dialogPending = false
            isTutorialShowing = false
            if (shouldShowCrTutorial()) {
                val action = HomeFragmentDirections.toSaTooManyAlert(
                    firstTimeFromAccountExpired = true,
                    alertType = event
                )
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.homeFragment,
                    R.id.SaTooManyAlertDialog,
                    action
                )
            }
        }
    }

    private var hasPendingRefresh = false

    /**
     * The one pending debounced check; each new call replaces it.
     */
    private var cloudRecordAdapterHolder: Job? = null

    lateinit var currentHomeView: HomeViewModel.HomeView

    /**
     * Debounced snap between the two sections. Each call cancels the previous job and waits 50 ms,
     * so only the last call in a burst acts. Nothing runs while a dialog or a popup check is
     * pending, before any scroll has been recorded (a maximum of 0), or while the view is gone or
     * a tutorial is showing.
     */
    @Synchronized
    private fun checkHomeUiJob(whereFrom: String) {
        if (dialogPending || deepLinkManager.isPopupCheckPending) {
            return
        }

        cloudRecordAdapterHolder?.cancel()
        cloudRecordAdapterHolder = lifecycleScope.launch(Dispatchers.Main) {
            delay(50L)
            // The bands are measured against the largest scroll offset seen so far.
            val maxIndex = maxScrollY

            if (maxIndex > 0 && isActive && canCheckHomeUi()) {
                Logger.info(
                    "$logTag UiCheckJob Y=$currentPage YMax=$maxIndex whereFrom=$whereFrom homeState=${viewModel.getCurrentView()}"
                )
                // The bands are fractions of the largest offset: below 2% goes home, above 98%
                // goes to the events, and in between depends on the current view. With a maximum
                // of 1000: offset 19 (950 < 1000) goes home, and 990 (49500 > 49000) goes to the
                // events. At 500 it goes to the events from HOME or TO_EVENT, and home otherwise.
                when {
                    // job<2
                    currentPage * 50 < maxIndex -> {
                        setHomeUiState(false, true, whereFrom = "job<2")
                    }

                    else -> {
                        when {
                            // job2-98
                            maxIndex <= currentPage * 50 && currentPage * 50 <= maxIndex * 49 -> {
                                // From HOME or TO_EVENT, a drag past 2% carries on to the events.
                                // From EVENT or TO_HOME, a drag back below 98% returns home.
                                if (viewModel.getCurrentView() != HomeViewModel.HomeView.HOME && viewModel.getCurrentView() != HomeViewModel.HomeView.TO_EVENT) {
                                    setHomeUiState(false, true, whereFrom = "job2-98")
                                } else {
                                    setHomeUiState(true, true, whereFrom = "job2-98")
                                }
                            }

                            // job>98
                            currentPage * 50 > maxIndex * 49 -> {
                                setHomeUiState(true, true, whereFrom = "job>98")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null device index becomes 0; the leaving flag is set first.
     */
    fun toOnboardingPage(deviceIndex: Int?, type: OnboardingManager.OnboardingUiType) {
        Logger.warn("$logTag toOnboardingPage,onboardingType=$type, deviceIndex=$deviceIndex")
        setShouldCheckPermission(true)
        val directions: NavDirections = HomeFragmentDirections.actionToSetupOnboarding(type, deviceIndex ?: 0)
        val controller: NavController? = findNavControllerOrNull()
        controller?.navigateIfFromStartWithDirections(
            R.id.homeFragment,
            R.id.setupOnboardingFragment,
            directions
        )
    }

    /**
     * Finds the pushed event by matching timestamps with lastEventId. If found, it clears the
     * pending login and the id, logs the push as CR_VIDEO, plays it and returns true. If not found
     * after the list was fetched, a non-MANUAL push opens live view (true) and a MANUAL one is
     * only logged (false). If not found before the fetch, it shows loading and returns false.
     */
    private fun checkIfPushEventExist(
        eventLog: Pair<String, HashMap<String, Any?>>,
        isGetEvent: Boolean
    ): Boolean {
        var result = true
        deepLinkManager.isPendingLogin = true

        val eventTarget = getCloudRecordViewModel().eventList.value.find {
            Logger.debug("$logTag checkIfPushEventExist() ${it.timestamp} ${deepLinkManager.lastEventId}")
            it.timestamp == deepLinkManager.lastEventId
        }

        val haveEvent: Boolean = eventTarget != null
        Logger.info("$logTag checkIfPushEventExist() haveEvent=${haveEvent}, isGetEvent=${isGetEvent}, eventListSize=${getCloudRecordViewModel().eventList.value.size}")

        if (eventTarget != null) { // exist
            deepLinkManager.isPendingLogin = false
            deepLinkManager.lastEventId = 0
            eventLog.second["Event Action"] =
                NotifyManager.ClickPushAction.CR_VIDEO.action
            EventLogManager.logEvent(
                eventName = eventLog.first,
                eventMap = eventLog.second,
                clearTempLog = true
            )
            playEvent(eventTarget)
        } else { // doesn't exist
            if (isGetEvent) {
                deepLinkManager.isPendingLogin = false
                deepLinkManager.lastEventId = 0
                if (eventLog.second["Action Type"] != NotifyManager.ActionType.MANUAL.actionType) {
                    clickSmPushRedirectToLive(eventLog)
                    return result
                } else {
                    eventLog.second["Event Action"] =
                        NotifyManager.ClickPushAction.CR_VIDEO.action
                    EventLogManager.logEvent(
                        eventName = eventLog.first,
                        eventMap = eventLog.second,
                        clearTempLog = true
                    )
                }
            } else {
                showLoading()
            }
            result = false
        }

        return result
    }

    /**
     * In HOME state any tap on a card only moves the page to the events. The card's own action
     * runs only in the other states.
     */
    fun onEventClick(event: Pair<SoldeNorEvent, EventListAdapter.EventItemClick>) {
        Logger.warn("$logTag onClick event, event id: ${event.first.timestamp}")

        if (viewModel.getCurrentView() == HomeViewModel.HomeView.HOME) {
            setHomeUiState(true, whereFrom = "recycler view click")
        } else {
            when (event.second) {
                EventListAdapter.EventItemClick.PLAY -> {
                    playEvent(event.first)
                }

                EventListAdapter.EventItemClick.MENU -> {
                    getCloudRecordViewModel().setMenuEvent(event.first)
                    showEventMenu(event.first)
                }

                EventListAdapter.EventItemClick.GROUP_COLLAPSE -> {
                    getCloudRecordViewModel().collapseGroup(event.first)
                }

                EventListAdapter.EventItemClick.GROUP_EXPAND -> {
                    getCloudRecordViewModel().expandGroup(event.first)
                }

                EventListAdapter.EventItemClick.CTA_SEE_WHAT_HAPPENED -> {
                    getCloudRecordViewModel().onSeeWhatHappenedClick(event.first)
                }

                EventListAdapter.EventItemClick.BLOG_READ_MORE -> {
                    // The article opens with the cloud recording title in the navigation bar.
                    getCloudRecordViewModel().onBlogReadMoreClick("Vomit")
                    ElvoroConfigManager.getVomitingArticleUrl().also { url ->
                        openWebPage(url, getString(R.string.cloud_recording_nav_title))
                    }
                }

                EventListAdapter.EventItemClick.CLICK_GRAY_OUT_BANNER -> {
                    getCloudRecordViewModel().onGrayOutBannerClick()
                    when (viewModel.hasPspDevice()) {
                        true -> navigateToElvoroSubscriptionPlanChange()
                        false -> navigateToElvoroSubscriptionPlanChange()
                    }
                }

                EventListAdapter.EventItemClick.CLICK_GRAY_OUT_INTRO -> toGrayOutIntroPage(viewModel.hasPspDevice())
            }
        }
    }

    /**
     * Tries up to five times, 300 ms apart (about 1.5 s in all), to force the top section. It
     * stops once the scroll view is back at offset 0 or the binding is gone.
     */
    private suspend fun tryToHomeForcibly() {
        var forcibly = 0
        while (isBindingReady() && binding.homeScroll.scrollY != 0) {
            delay(300)
            setHomeUiState(false, true, whereFrom = "tryToHomeForcibly")
            if (++forcibly == 5) {
                break
            }
        }
    }

    /**
     * Posts the snapshot-only flag through uiEvents as an InvalidateJoyIconText event.
     */
    private fun checkJoyIconText2() {
        Logger.info("$logTag checkJoyIconText(), is snapshot user: ${accountManager.isSnapshotOnly()}")
        deepLinkManager.uiEvents.value = accountManager.isSnapshotOnly().let { isSS ->
            DeepLinkManager.UiEvent.InvalidateJoyIconText(isSS)
        }
    }

    /**
     * Ignored while a dialog is pending. A click on any tab except the main recommend tab, while
     * the bar is fully shown, sets cloudRecordPending. Real clicks set hasPendingRefresh. The view
     * model handles the tab change last.
     */
    fun handleTabEventClick(
        eventType: TabEventType,
        isSubTab: Boolean,
        isSetHomeUiState: Boolean,
        isMockUserClick: Boolean
    ) {
        if (dialogPending) return

        if (eventType !is TabEventType.MainRecommend) {
            val isCloudRecording = isCloudRecordingShown()
            if (isCloudRecording) {
                cloudRecordPending = true
            }
        }

        if (!isMockUserClick) {
            hasPendingRefresh = true
        }

        this.isSubTab = isSubTab

        if (isSetHomeUiState) {
            Logger.info("$logTag User click CR icons")
            setHomeUiState(true, true, whereFrom = "cloudRecordingClick")
        }
        getCloudRecordViewModel().onTabEventClick(eventType, isSubTab, isMockUserClick)
    }

    /**
     * Called from the Compose content with the current tab's events on each recomposition. The
     * visible section follows the current view. The adapter gets the tab type and a mutable copy
     * of the list, and then the list is marked as loaded.
     */
    fun updateEventList(eventList: List<SoldeNorEvent>) {
        // The selection is kept only while the page is being left.
        if (!getShouldCheckPermission()) {
            getCloudRecordViewModel().resetSelection()
        }

        when (viewModel.getCurrentView()) {
            HomeViewModel.HomeView.TO_HOME,
            HomeViewModel.HomeView.HOME -> {
                showHomeView()
            }

            HomeViewModel.HomeView.TO_EVENT,
            HomeViewModel.HomeView.EVENT -> {
                showEventView()
            }
        }

        val rv = binding.eventListRecyclerview
        val adapter = rv.adapter

        if (adapter != null && adapter is EventListAdapter) {
            Logger.info("$logTag updateEventList, list size: ${eventList.size}, isWaitGetEventForAutoPlay=${deepLinkManager.isWaitGetEventForAutoPlay()}, autoPlayEventId=${deepLinkManager.lastEventId}, isRefreshEvent=${getCloudRecordViewModel().isRefreshEvent()}")

            adapter.apply {
                setTabEventType(getCloudRecordViewModel().tabEventType.value)

                setEvents(eventList.toMutableList())
            }

            // When an auto-play push is waiting, the refresh has finished and events exist, it
            // dismisses loading and tries again to find and play the pushed event.
            if (deepLinkManager.isWaitGetEventForAutoPlay() && !getCloudRecordViewModel().isRefreshEvent() && eventList.isNotEmpty()) {
                deepLinkManager.isPendingLogin = false

                dismissLoading()

                EventLogManager.pendingEvent?.let {
                    checkIfPushEventExist(it, getCloudRecordViewModel().isGetEvent())
                }
                if (getCloudRecordViewModel().isGetEvent()) {
                    deepLinkManager.lastEventId = 0
                }
            }
            getCloudRecordViewModel().setEventListLoaded(true)
        }

        // Applies any forced scroll position, then sets the event section's height.
        forceScrollEventToTop(eventList)
        setRecyclerViewHeight()
    }

    /**
     * Shows the notification settings prompt only when a NotifyManager instance exists and its
     * channels are off.
     */
    private fun checkNotifyPermission() {
        context?.apply {
            NotifyManager.getInstance()?.takeIf { !it.areChannelsEnabled(this) }?.run {
                showAlertSettingDialog(NotificationPermissionOnboarding())
            }
        }
    }

    /**
     * Picks the first destination in order: a pending activation opens its confirmation page, and
     * a device count of 0 opens setup at slot 0. Then an INACTIVATE user goes to the subscription
     * page, pending onboarding opens for a device, and queued popups set the leaving flag. A null
     * count takes the device branch. True means one of these took over.
     */
    private fun handleFirstEntry(): Boolean {
        return if (preferences.isHasUnactivatedAmazonFaas()) {
            navigateToFaasActivationConfirmation()
            true
        } else if (viewModel.deviceCount.value != 0) {
            if (accountManager.user?.Status == "INACTIVATE") {
                navigateToElvoroSubscriptionPlanChange()
                true
            } else {
                var returnValue = false
                for ((idx, device) in deviceManager.deviceList.withIndex()) {
                    // The type depends only on isOnboardingPending, so pending onboarding always
                    // picks the first device (index 0). An empty device list opens no onboarding.
                    val type = if (onboardingManager.isOnboardingPending) OnboardingManager.OnboardingUiType.GENERIC else null
                    if (type != null) {
                        toOnboardingPage(idx, type)
                        returnValue = true
                        break
                    }
                }
                if (!returnValue && checkPendingDialog()) {
                    setShouldCheckPermission(true)
                    returnValue = true
                }
                returnValue
            }
        } else {
            navigateToSetupChoose(0)
            true
        }
    }

    /**
     * Toolbar for the event section: title, locker icon, and a trash icon only when multi-delete
     * is on. The click checks that flag again before starting multi-delete.
     */
    private fun setupDeleteActionBar() {
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(composeComponent = {
                ToolBarWithIcons(
                    title = getString(R.string.cloud_recording_nav_title),
                    trailingContent = { with(LockerIconRenderer(this@HomeFragment)) { renderLockerIcon() } },
                    endIcon = if (getCloudRecordViewModel().isMultipleDeleteEnabled()) R.drawable.ic_trashcan else null,
                    onEndClick = {
                        if (getCloudRecordViewModel().isMultipleDeleteEnabled()) {
                            Logger.info("$logTag, multiple delete icon clicked")
                            getCloudRecordViewModel().toMultipleDelete(GoMultipleDeleteReference(this@HomeFragment))
                        }
                    }
                )
            })
        )
    }

    val homeViewModel by viewModel<HomeViewModel>()

    /**
     * Fragment-scoped WebPageViewModel, separate from the activity-shared webPageViewModel.
     * getWebPageViewModel returns this one.
     */
    private val homeViewModelDelegate by viewModel<WebPageViewModel>()

    private val multipleDeleteViewModelLazy: Lazy<MultipleDeleteViewModel> = sharedViewModel<MultipleDeleteViewModel>()

    /**
     * FileManager from Koin; loadPetAvatar gets pet image paths from it.
     */
    private val homeSubViewModelLazy: Lazy<FileManager> = inject<FileManager>()

    /**
     * Largest home scroll offset seen so far. Only onScrollViewChanged writes it, and only ever
     * upward.
     */
    private var maxScrollY = 0

    /**
     * Opens live view for the push's device. The value under "Elvoro Device ID" is resolved to an
     * index and the push is logged as LIVE_VIEW. An out-of-range index falls back to camera 0; for
     * example, -1 with 3 cameras gives 0. A null log also opens camera 0.
     */
    private fun clickSmPushRedirectToLive(eventLog: Pair<String, HashMap<String, Any?>>?) {
        Logger.info(logTag + " clickSmPushRedirectToLive(), " + eventLog)
        var position = 0
        if (eventLog != null) {
            val deviceId = eventLog.second["Elvoro Device ID"].toString()
            position = deviceManager.indexOfDevice(deviceId)
            eventLog.second["Event Action"] =
                NotifyManager.ClickPushAction.LIVE_VIEW.action
            EventLogManager.logEvent(eventLog.first, eventLog.second, true)
        }
        openLiveView(
            if (position in 0 until deviceManager.getDeviceCount()) position else 0,
            entry = LiveViewEntry.DEEPLINK
        )
    }

    /**
     * Like setupDeleteActionBar, but without the locker icon or a click handler.
     */
    private fun showCrComposable() {
        val isCrRecyclable = getCloudRecordViewModel().isMultipleDeleteEnabled()

        setToolBarState(BaseMVVMFragment.ToolBarState.ShowTitle { ToolBarWithIcons(title = getString(R.string.cloud_recording_nav_title), endIcon = if (isCrRecyclable) R.drawable.ic_trashcan else null) })
    }

    private fun sendHomePageCrListSwipeMixpanel(direction: String) {
        Logger.info("$logTag sendHomePageCrListSwipeMixpanel()")
        EventLogManager.logEventWithThreeProperties(
            "Homepage CR List Swiped",
            "Direction",
            direction,
            "Tab",
            getCloudRecordViewModel().getCurrentTab().getTabName(),
            "Subtab",
            getCloudRecordViewModel().getCurrentTab().getSubtabName()
        )
    }

    /**
     * Logs a page swipe only when no event list gesture is in progress, so a swipe on the list is
     * not counted twice.
     */
    private fun sendHomePageSwipeMixpanel(direction: String) {
        Logger.info("$logTag sendHomePageSwipeMixpanel()")

        if (lastEventListClickY == -1f) {
            EventLogManager.logEventWithThreeProperties(
                "Homepage Swiped",
                "Direction",
                direction,
                "Tab",
                getCloudRecordViewModel().getCurrentTab().getTabName(),
                "Subtab",
                getCloudRecordViewModel().getCurrentTab().getSubtabName()
            )
        } else {
            Logger.info("$logTag Scroll on event list view, no need to send event")
        }
    }

    private fun sendHomePageSwipeUpTipMixpanel() {
        Logger.info("$logTag sendHomePageSwipeUpTipMixpanel()")
        EventLogManager.logEvent(
            "Homepage Swipe Up Tip Showed"
        )
    }

    /**
     * Set the visibility of the CR view and update the state accordingly.
     *
     * @param visible Boolean - true to show the CR view, false to hide it.
     */
    private fun setCrViewVisibility(visible: Boolean) {
        // Moves only from settled states: HIDE to TO_SHOW to SHOW, and SHOW to TO_HIDE to HIDE;
        // calls made during an animation do nothing. Each slide takes 200 ms. End callbacks first
        // check that the view still exists, then settle the state and reset both scroll counters.
        val state = getCloudRecordViewModel().getCrViewState()
        Logger.warn("setCrViewVisibility $visible state=$state")
        if (visible && state == CrViewState.HIDE) {
            Logger.verbose("$logTag CrView TO_SHOW ")
            getCloudRecordViewModel().setCrViewState(CrViewState.TO_SHOW)
            binding.composableCrLayout.animate().translationY(0f).setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The bar is made visible at the start, so it is seen sliding in.
                        if (shouldShowCrTutorial()) {
                            binding.composableCrLayout.setVisible()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Logger.verbose("$logTag CrView SHOW ")
                        if (shouldShowCrTutorial()) {
                            getCloudRecordViewModel().setCrViewState(CrViewState.SHOW)
                            setCrTabPosition(0)
                            setEventsTabPosition(0)
                        }
                    }
                })
        } else if (!visible && state == CrViewState.SHOW) {
            Logger.verbose("$logTag CrView TO_HIDE ")
            getCloudRecordViewModel().setCrViewState(CrViewState.TO_HIDE)
            // Hides the bar by moving it up by its own height.
            binding.composableCrLayout.animate()
                .translationY(-binding.composableCrLayout.height.toFloat())
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        Logger.verbose("$logTag CrView HIDE ")
                        if (shouldShowCrTutorial()) {
                            binding.composableCrLayout.setGone()
                            getCloudRecordViewModel().setCrViewState(CrViewState.HIDE)
                            setCrTabPosition(0)
                            setEventsTabPosition(0)
                        }
                    }
                })
        }
    }

    /**
     * Does nothing until the view is created. Connects the home scroll view's change and touch
     * handlers, the event list's scroll and touch handlers, and the back-to-top button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setHomeScrollUi() {
        Logger.warn(logTag + " setHomeScrollUi() ")
        if (viewCreated) {
            binding.homeScroll.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollViewChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
            }

            binding.homeScroll.setOnTouchListener { view, event ->
                onScrollViewTouch(view, event)
            }

            binding.eventListRecyclerview.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Runs on every scroll state change, including idle. Whenever the list
                        // cannot scroll further down, the next page of records is requested.
                        if (recyclerView.canScrollVertically(1).not()) {
                            getCloudRecordViewModel().loadMoreRecords()
                        }

                        if (newState == RecyclerView.SCROLL_STATE_IDLE && eventListVisible) {
                            eventListVisible = false
                        }
                    }

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        if (eventListVisible) return
                        super.onScrolled(recyclerView, dx, dy)

                        if (isTutorialShowing) {
                            return
                        }
                        if (dy != 0) {
                            // Not forced, so a list scroll moves to the events only from HOME.
                            setHomeUiState(true, whereFrom = "RecyclerViewScroll")
                        }
                        // A layout manager that is not a LinearLayoutManager gives -1 for both
                        // values, which hides the button.
                        val firstVisibleItemPosition: Int = try {
                            (binding.eventListRecyclerview.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        } catch (ignore: Exception) {
                            -1
                        }
                        val itemCount: Int = try {
                            (binding.eventListRecyclerview.layoutManager as LinearLayoutManager).itemCount
                        } catch (ignore: Exception) {
                            -1
                        }



                        // Count consecutive scrolls in one direction for the current CR view state
                        when (getCloudRecordViewModel().getCrViewState()) {
                            // While shown, a larger first visible item counts up and a smaller one
                            // resets; while hidden, it is the other way round. For example, a
                            // first item going 3 to 4 to 5 while shown gives 1, then 2.
                            CrViewState.TO_SHOW, CrViewState.SHOW -> {
                                if (scrollPosition < firstVisibleItemPosition) {
                                    setCrTabPosition(crTabPosition + 1)
                                } else if (scrollPosition > firstVisibleItemPosition) {
                                    setCrTabPosition(0)
                                }
                            }

                            CrViewState.TO_HIDE, CrViewState.HIDE -> {
                                if (scrollPosition > firstVisibleItemPosition) {
                                    setEventsTabPosition(eventsTabPosition + 1)
                                } else if (scrollPosition < firstVisibleItemPosition) {
                                    setEventsTabPosition(0)
                                }
                            }
                        }

                        when {
                            firstVisibleItemPosition != scrollPosition -> {
                                setScrollPosition(firstVisibleItemPosition)
                                getCloudRecordViewModel().setFirstVisiblePosition(firstVisibleItemPosition)
                            }
                        }

                        when {
                            // At 2 the bar hides, but only in EVENT state. When the bar is hidden,
                            // 2 moves toward earlier items bring it back.
                            crTabPosition >= 2 && viewModel.getCurrentView() == HomeViewModel.HomeView.EVENT -> {
                                setCrViewVisibility(false)
                            }

                            eventsTabPosition >= 2 -> {
                                setCrViewVisibility(true)
                            }
                        }
                        binding.homeFab.apply {
                            when {
                                // The button shows only when the list is past item 0 and holds
                                // more than two items.
                                firstVisibleItemPosition < 1 || itemCount <= 2 -> {
                                    hide()
                                }

                                else -> {
                                    show()
                                }
                            }
                        }
                    }
                }
            )

            binding.eventListRecyclerview.setOnTouchListener { view, event ->
                onEventListTouch(view, event)
            }

            binding.homeFab.setDebouncedClickListener {
                onBackToTopClick(it)
            }
        }
    }

    @JvmName("homeViewModelOf")
    fun getHomeViewModel(): HomeViewModel {
        return homeViewModel
    }

    @JvmName("webPageViewModelOf")
    private fun getWebPageViewModel(): WebPageViewModel {
        return homeViewModelDelegate
    }

    @JvmName("multipleDeleteViewModelOf")
    private fun getMultipleDeleteViewModel(): MultipleDeleteViewModel {
        return multipleDeleteViewModelLazy.value
    }

    private fun getHomeSubViewModel(): FileManager {
        return homeSubViewModelLazy.value
    }

    /**
     * The central section switch. Non-onboarding calls are dropped while a dialog is pending.
     * showEvent moves HOME (or any state, when forced) to TO_EVENT and scrolls down. Otherwise
     * EVENT (or any state, when forced) goes to TO_HOME, scrolls up and brings the tab bar back.
     * Calls that are not smooth jump with fullScroll.
     */
    fun setHomeUiState(
        showEvent: Boolean,
        force: Boolean = false,
        smooth: Boolean = false,
        isOnboarding: Boolean = false,
        whereFrom: String
    ) {
        if (dialogPending && isOnboarding.not()){
            return
        }

        // Ignore a state change that follows the previous one within 100 ms
        if (System.currentTimeMillis() - viewModel.getLastHomeViewTime() > 100 && viewCreated) {
            Logger.verbose(
                "$logTag setHomeUiState $whereFrom, force=$force, " +
                        "show${if (showEvent) "Event" else "Home"}" +
                        ", scrollY=$currentPage, max=$maxScrollY, current=${viewModel.getCurrentView()}"
            )
            val scrollViewHeight = binding.homeScroll.getChildAt(0).height
            if (showEvent) {
                if (viewModel.getCurrentView() == HomeViewModel.HomeView.HOME || force) {
                    viewModel.setCurrentView(HomeViewModel.HomeView.TO_EVENT)
                    Logger.debug(
                        "$logTag UiState TO_EVENT $currentPage $maxScrollY ${scrollViewHeight} "
                    )
                    if (smooth && currentPage < maxScrollY) {
                        pendingDeepLink = whereFrom
                        // The smooth target is one pixel past the offset when the offset equals
                        // the content height. Otherwise it is maxScrollY, or the content height if
                        // maxScrollY is still 0. For example, offset 0 with a maximum of 1200
                        // targets 1200.
                        binding.homeScroll.smoothScrollTo(
                            0,
                            if (currentPage == maxScrollY && currentPage != 0) {
                                currentPage - 2
                            } else if (scrollViewHeight == currentPage) {
                                currentPage + 1
                            } else {
                                if (maxScrollY != 0) maxScrollY else scrollViewHeight
                            }
                        )
                    } else {
                        binding.homeScroll.fullScroll(View.FOCUS_DOWN)
                    }
                }
            } else {
                if (viewModel.getCurrentView() == HomeViewModel.HomeView.EVENT || force) {
                    viewModel.setCurrentView(HomeViewModel.HomeView.TO_HOME)
                    Logger.debug("${logTag} UiState TO_HOME")
                    if (smooth) {
                        // The smooth target is 0, except at offset 0 it is 2, and at an offset
                        // equal to the content height it is one less.
                        binding.homeScroll.smoothScrollTo(
                            0,
                            if (currentPage == 0) {
                                currentPage + 2
                            } else if (scrollViewHeight == currentPage) {
                                currentPage - 1
                            } else {
                                0
                            }
                        )
                    } else {
                        binding.homeScroll.fullScroll(View.FOCUS_UP)
                    }
                    // The tab bar slides back in whenever the page goes home.
                    setCrViewVisibility(true)
                }
            }
        }
    }

    /**
     * Update the height of the RecyclerView in event layout.
     */
    fun setRecyclerViewHeight() {
        // Runs on the activity's lifecycleScope and checks the view again. The home height is
        // stored once, the first time the measured home layout is taller than the view model's
        // minimum. The event section then always gets that stored height; for example, an 1800 px
        // home layout makes the section 1800 px tall.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            if (shouldShowCrTutorial()) {
                // Set the CR view height if it hasn't been initialized
                if (getCloudRecordViewModel().getHomeHeight() == null && binding.homeLayout.measuredHeight > getCloudRecordViewModel().getMinHomeHeight()) {
                    getCloudRecordViewModel().setHomeHeight(binding.homeLayout.measuredHeight)
                }

                getCloudRecordViewModel().getHomeHeight()?.let it@{ homeHeight ->
                    val recyclerViewHeight = homeHeight.toInt()
                    binding.homeEventLl.layoutParams.height = recyclerViewHeight

                    Logger.debug("$logTag layout update: Height")

                    Logger.info(
                        "${logTag} setRecyclerViewHeight ${recyclerViewHeight} " +
                                "${getCloudRecordViewModel().getHomeHeight()} "
                    )
                }
            }
        }
    }

    /**
     * Binding given through setBinding and returned by bindingOrNull. isBindingReady and
     * shouldShowCrTutorial depend on it being non-null.
     */
    private var currentBinding: HomeFragmentBinding? = null

    override fun setBinding(value: HomeFragmentBinding?) { currentBinding = value }

    override val bindingOrNull: HomeFragmentBinding? get() = currentBinding

    override val logTag = HomeFragment::class.java.simpleName

    /**
     * Returns early while the page is being left. Otherwise it hides the bubble, sets the delete
     * toolbar and refreshes the selected tab. When the cloud record flag is set, it clears the
     * flag and shows the recommend dialog, unless a tab click has set cloudRecordPending;
     * cloudRecordPending is then cleared too.
     */
    @Synchronized
    fun showCloudRecordUI2() {
        Logger.debug("$logTag showCloudRecordUI(), state: ${viewModel.getCurrentView()}, isLeavingPage: ${getShouldCheckPermission()}")
        if (getShouldCheckPermission()) return

        hideMaasBubbleAndBannerUi()
        setupDeleteActionBar()

        getCloudRecordViewModel().refreshTab(getCloudRecordViewModel().getSelectedTab().value)

        if (isCloudRecordFlagSet()) {
            getCloudRecordViewModel().setCloudRecordFlag(false)
            if (!cloudRecordPending) {
                toCrRecommendDialog()
            }
            cloudRecordPending = false
        }
    }

    fun navigateToCalendar() {
        findNavControllerOrNull()?.let {
            it.navigateOrPop(R.id.calendarFragment, R.id.action_global_to_calendarFragment)
        }
    }

    /**
     * Both branches use the same title and text; only the button text differs. Closing runs the
     * middle action (clear cached CR data, spinner from 100 to 500 ms, reload) and then opens the
     * subscription page. The main button opens the subscription page directly.
     */
    fun showUnlockCrDialog(hasPspDevice: Boolean) {
        getCloudRecordViewModel().onUnlockCrDialogShow()
        var title: String
        var message: CharSequence
        var buttonText: String
        var middleAction: () -> Unit

        if (hasPspDevice) {
            title = getString(R.string.greyout_unlock_cr_dialog_title)
            val content = getString(R.string.greyout_unlock_cr_dialog_content)
            val boldStr = getString(R.string.greyout_unlock_cr_dialog_content_bold)
            message = content.applyBold(boldStr)
            buttonText = getString(R.string.greyout_info_activate_now_cta)
            middleAction = {
                // Clear CR events, then go to CR tab
                activity?.let {
                    getCloudRecordViewModel().clearAllCrCachedData()

                    delayToRunInMain(100) {
                        showLoading()
                    }
                    delayToRunInMain(500) {
                        dismissLoading()
                    }

                    getCloudRecordViewModel().refreshCloudRecords()
                }
            }
        } else {
            title = getString(R.string.greyout_unlock_cr_dialog_title)
            val content = getString(R.string.greyout_unlock_cr_dialog_content)
            val boldStr = getString(R.string.greyout_unlock_cr_dialog_content_bold)
            message = content.applyBold(boldStr)
            buttonText = getString(R.string.greyout_info_learn_more_cta)
            middleAction = {
                // Clear CR events, then go to CR tab
                activity?.let {
                    getCloudRecordViewModel().clearAllCrCachedData()

                    delayToRunInMain(100) {
                        showLoading()
                    }
                    delayToRunInMain(500) {
                        dismissLoading()
                    }

                    getCloudRecordViewModel().refreshCloudRecords()
                }
            }
        }

        // The leading flag keeps its default value
        showGreyoutDialog(
            title = title, iconRes = R.drawable.ic_greyout_dialog, message = message, buttonText = buttonText,
            onCtaClick = {
                navigateToElvoroSubscriptionPlanChange()
            },
            onCloseClick = middleAction,
            onDismiss = {
                navigateToElvoroSubscriptionPlanChange()
            }
        )
    }

    /**
     * Reached from handleFirstEntry, from a deep link and from checkFnActivationOnboarding.
     */
    fun navigateToFaasActivationConfirmation() {
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.homeFragment,
            R.id.faasActivationConfirmationFragment,
            R.id.action_homeFragment_to_faasActivationConfirmationFragment
        )
    }

    /**
     * Closing opens the locked tab, as a sub-tab when hasPspDevice is true and as a main tab
     * otherwise, and then the subscription page. The main button opens the subscription page only.
     */
    fun showUnlockSaDialog(hasPspDevice: Boolean, tabEventType: TabEventType) {
        getCloudRecordViewModel().onUnlockSaDialogShow(tabEventType)
        var title: String
        var message: CharSequence
        var buttonText: String
        var middleAction: () -> Unit

        if (hasPspDevice) {
            title = getString(R.string.greyout_unlock_sa_dialog_title)
            val content = getString(R.string.greyout_unlock_sa_dialog_content)
            val boldStr = getString(R.string.greyout_unlock_sa_dialog_content_bold)
            message = content.applyBold(boldStr)
            buttonText = getString(R.string.greyout_info_activate_now_cta)
            middleAction = {
                openEventTab(tabEventType, true)
            }
        } else {
            title = getString(R.string.greyout_unlock_sa_dialog_title)
            val content = getString(R.string.greyout_unlock_sa_dialog_content)
            val boldStr = getString(R.string.greyout_unlock_sa_dialog_content_bold)
            message = content.applyBold(boldStr)
            buttonText = getString(R.string.greyout_info_learn_more_cta)
            middleAction = {
                openEventTab(tabEventType, false)
            }
        }

        // The leading flag keeps its default value
        showGreyoutDialog(
            title = title, iconRes = R.drawable.ic_greyout_dialog, message = message, buttonText = buttonText,
            onCtaClick = {
                navigateToElvoroSubscriptionPlanChange()
            },
            onCloseClick = middleAction,
            onDismiss = {
                navigateToElvoroSubscriptionPlanChange()
            }
        )
    }

    /**
     * Forwards the tile's switch change to the view model by tile index.
     */
    override fun onSwitchChanged(index: Int, isCheck: Boolean) {
        Logger.info("$logTag onSwitchClick index= $index  isCheck= $isCheck")

        viewModel.setCameraOn2(index, isCheck)
    }

    /**
     * Sets force-keep-in-CR-page. On return, onResume clears it and forces the event section
     * instead of going home.
     */
    fun navigateToMultipleDelete() {
        getCloudRecordViewModel().prepareMultipleDelete()

        deepLinkManager.setForceKeepInCrPage(true)

        findNavControllerOrNull()?.navigateOrPop(R.id.multipleDeleteFragment, R.id.action_homeFragment_to_multipleDeleteFragment)
    }

    /**
     * The second argument is true for any index except 0. For example, onLiveClick with 2 cameras
     * passes index 2, giving (2, true).
     */
    fun navigateToSetupChoose(index: Int) {
        setShouldCheckPermission(true)
        val action = HomeFragmentDirections.actionHomeFragmentToSetupChooseFragment(index, index != 0)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.homeFragment, R.id.setupChooseFragment, action)
    }

    /**
     * The same check that handleFirstEntry starts with, available on its own.
     */
    fun checkFnActivationOnboarding() {
        // 获取fnActivationOnBoarding的参数
        val needShow = preferences.isHasUnactivatedAmazonFaas()
        if (needShow) {
            Logger.info("$logTag needShowFnActivationOnboarding() ")
            navigateToFaasActivationConfirmation()
        }
    }

    /**
     * Sets the leaving flag. url always goes into the bundle; web_nav_title only when it is not
     * empty.
     */
    fun openWebPage(url: String, setNavTitle: String = "") {
        setShouldCheckPermission(true)
        val bundle = Bundle().apply {
            putString("url", url)
            if (setNavTitle.isNotEmpty()) {
                putString("web_nav_title", setNavTitle)
            }
        }
        findNavControllerOrNull()?.navigateOrPopWithBundle(
            R.id.webPageFragment,
            R.id.action_global_to_web,
            bundle
        )
    }

    /**
     * A negative position means no forced scroll. Otherwise, after 50 ms and only if the list is
     * still set up, that item is pinned to the top with zero offset.
     */
    fun forceScrollEventToTop(eventList: List<SoldeNorEvent>) {
        val position = getCloudRecordViewModel().findForceScrollPosition(eventList)
        // Force event tab to scroll the top
        if (position >= 0) {
            this@HomeFragment.lifecycleScope.launch(Dispatchers.Main) {
                delay(50)
                Logger.info("$logTag forceScrollEventToTop,position= $position")
                if (isEventListReady()) {
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    /**
     * Resetting dataLoaded lets initHomePage run again for a new view. The pending debounced check
     * is cancelled along with the view.
     */
    override fun onDestroyView() {
        Logger.debug("$logTag onDestroyView")
        dataLoaded = false
        cloudRecordAdapterHolder?.cancel()

        super.onDestroyView()
    }

    /**
     * Acts only when the event section is visible and no dialog is being prepared. It clears the
     * leaving flag, then picks one path. A pending back-to-home runs ResumePositionWatcher on the
     * IO dispatcher. Force-keep-in-CR clears its flag and forces the events. An open popup keeps
     * the page as it is. Otherwise a non-forced refresh goes home, which acts only from EVENT.
     */
    @SuppressLint("BinaryOperationInTimber")
    override fun onResume() {
        super.onResume()
        EventLogManager.sendEvent("Enter Home")
        Logger.info("$logTag onResume(), forceKeepInCrPage=${deepLinkManager.isForceKeepInCrPage()}, forceToHome=${deepLinkManager.backToHomePending}," +
                    " state=${viewModel.getCurrentView()}, isLeavingPage: ${getShouldCheckPermission()}," +
                    " isPopupShowing: ${deepLinkManager.isPopupShown}")

        if (binding.homeEventLl.visibility == View.VISIBLE) {
            this@HomeFragment.lifecycleScope.launch(Dispatchers.Main) {
                if (!shouldSkipResumeRefresh()) {
                    prepareResumeState()

                    when {
                        deepLinkManager.backToHomePending -> {
                            withContext(Dispatchers.IO) {
                                ResumePositionWatcher()
                            }
                        }
                        deepLinkManager.isForceKeepInCrPage() || deepLinkManager.isPopupShown -> {
                            if (deepLinkManager.isForceKeepInCrPage()) {
                                deepLinkManager.setForceKeepInCrPage(false)
                                refreshHomeUi(true, true, scrollToTimelineTop = false, subSource = "onResume3")
                            }
                        }
                        else -> {
                            refreshHomeUi(false, scrollToTimelineTop = false, subSource = "onResume2")
                        }
                    }
                }
            }
        }
    }

    /**
     * The whole start-up flow runs on every start, after the view model is told. In-app messages
     * are then requested, with deepLinkManager's URL check.
     */
    override fun onStart() {
        super.onStart()

        viewModel.onFragmentStart()

        handleFirstLaunch()

        activity?.let {
            // The second argument keeps its default value
            EventLogManager.showInAppMessage(it, checkWebUrl = deepLinkManager::checkWebUrl3)
        }
    }

    /**
     * One Compose UI helper, shared by the list adapter and the tab rows.
     */
    private val recordListHost = HomeCloudRecordingComposeUi()

    // EventListAdapter 的Layout管理
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The cloud record view model is stopped only when cloud recording is active. In-app message
     * display is logged before super.onStop.
     */
    override fun onStop() {
        Logger.debug("$logTag onStop")
        viewModel.onFragmentStop()
        if (accountManager.isCloudRecordingActive()) {
            cloudRecordViewModel.onFragmentStop()
        }
        activity?.let { eventlog.EventLogManager.logInAppMessageShown(it) }
        super.onStop()
    }

    /**
     * Maps a trial API response to a dialog or a follow-up step. It always returns false, so
     * callers treat it as no navigation.
     */
    private fun handleTrialActivateResponse(response: IElvoroAccount.ApiResponse): Boolean {
        when (response) {
            IElvoroAccount.ApiResponse.AlreadyHasTrial,
            IElvoroAccount.ApiResponse.AlreadyHasLicense -> {
                showAppAlertDialog(
                    message = getString(R.string.md_account_already_have_trial_license_msg),
                    positiveTitle = getString(R.string.g_ok),
                    isCancelable = false,
                )
            }
            IElvoroAccount.ApiResponse.Failed -> {
                showDialogSomethingWrong()
            }
            is IElvoroAccount.ApiResponse.RequestError -> {
                showDialogNoNetwork()
            }
            is IElvoroAccount.ApiResponse.Activated -> {
                showNextPageAfterTrialActivate(response.license())
            }
            is IElvoroAccount.ApiResponse.Extended -> {
                showNextPageAfterTrialActivate(response.license())
            }
        }
        return false
    }

    /**
     * A null camera count ignores the tap. A tap on a tile at or past the count adds a camera in
     * that slot; for example, with 2 cameras, tile index 3 opens setup for index 3. Any other tap
     * opens live view as a user tap.
     */
    override fun onLiveClick(index: Int) {
        Logger.info("$logTag onImageClick index= $index")
        val size = viewModel.deviceCount.value ?: return
        EventLogManager.logEventWithTwoProperties("Homepage Camera Clicked", "Camera Num", index, "Event Action", if (index >= size) "Add" else "View")
        if (index >= size) onAddCameraClick(index)
        else openLiveView(index, playActionForced = LiveViewEntry.USER_TAP)
    }

    /**
     * Returns early while the page is being left. Otherwise it refreshes home state and content,
     * shows the intro once when it is due and not already showing, and then makes a non-forced
     * move home.
     */
    private fun showHomePageUI() {
        Logger.debug("$logTag showHomePageUI(), state: ${viewModel.getCurrentView()}, isLeavingPage: ${getShouldCheckPermission()}")
        if (getShouldCheckPermission()) {
            return
        }
        viewModel.refreshHomeState()
        viewModel.refreshHomeContent()
        if (cloudRecordViewModel.shouldShowIntro() && !isIntroShowing()) {
            showIntro()
            cloudRecordViewModel.setIntroShown(true)
        }
        refreshHomeUi()
    }

    /**
     * A loading timeout is only logged here.
     */
    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

    /**
     * The first matching license check wins. An activated trial updates the onboarding state.
     * Extended, trial-expired and subscription-expired states each load their named remote config.
     * Anything else is logged.
     */
    private fun showNextPageAfterTrialActivate(licenseState: ElvoroAccountManager.UserLicenseStatus) {
        when {
            accountManager.isTrialActivated(licenseState) -> onboardingManager.updateTrialOnboardingState(true)
            accountManager.isTrialExtended(licenseState) -> viewModel.loadRemoteConfig("sub6324_md_trial_extension_popup")
            accountManager.isTrialExpired(licenseState) -> viewModel.loadRemoteConfig("sub6324_md_trial_activate_success_expired")
            accountManager.isSubscriptionExpired(licenseState) -> viewModel.loadRemoteConfig("sub6324_md_sub_expired_activate_success_config")
            else -> Logger.info("$logTag showNextPageAfterTrialActivate, error user license state:$licenseState")
        }
    }

    private fun hideMaasBubbleAndBannerUi() {
        Logger.debug("$logTag hideMaasBubbleAndBannerUi()")
        viewModel.hideMaasBubble()
    }

    /**
     * A second call while the alert is up does nothing.
     */
    private fun showReferralNotSupportedDialog() {
        if (exitDialogShown) {
            return
        }
        exitDialogShown = true
        showBasicAlertDialog(
            getString(R.string.account_referral_not_support_msg),
            positiveStr = getString(R.string.g_ok),
            positiveFunc = { dialog, which -> onExitDialogDismiss(dialog, which) }
        )
    }

    /**
     * Builds the adapter from the subscription state, the view lifecycle owner, the device
     * manager, the shared UI helper and an update callback. The layout manager is kept in a field
     * for later pinned scrolls. The event container starts hidden, and the Compose tab area is set
     * last.
     */
    private fun setupCloudRecordList() {
        // RecyclerView
        context?.let { context ->
            val adapter = EventListAdapter(
                context,
                accountManager.isSubscribed(),
                viewLifecycleOwner,
                deviceManager,
                recordListHost
            ) { event ->
                Logger.info("$logTag onEventUpdated, event:$event")
                cloudRecordViewModel.onEventUpdated(event)
            }
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter.itemClickListener = HomeFragmentEventItemClick(this@HomeFragment)
            binding.eventListRecyclerview.let {
                it.layoutManager = layoutManager
                it.adapter = adapter
            }
        }

        // EventListAdapter 的外容器
        binding.homeEventLl.setGone()

        // Compose
        binding.composableCrLayout.setContent {
            // The tab state, red dots and calendar emptiness are collected as Compose state, so
            // any change recomposes the block below.
            val tabViewState by cloudRecordViewModel.tabViewState().collectAsState()
            val cloudStoreLoadList by viewModel.redDotManager.tabRedDotFlow
                .collectAsState(initial = emptyMap())
            val isCalendarEmpty by cloudRecordViewModel.calendarEmpty().collectAsState()
            val crRecommendData = cloudRecordViewModel.recommendData().observeAsState()

            // Each new tab state reruns the debounced section check.
            LaunchedEffect(tabViewState) {
                checkHomeUiJob("tabViewState")
            }

            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val listState = rememberLazyListState()
                recordListHost.MainTabRow(
                    tabViewState.mainTabs(),
                    cloudStoreLoadList,
                    { tabType, state ->
                        when (state) {
                            // A locked tab opens the unlock dialog and an enabled one opens as a
                            // main tab; other states ignore the tap.
                            HomeCloudRecordViewModel.MainTabViewState.LOCKED ->
                                showUnlockSaDialog(viewModel.hasPspDevice(), tabType)
                            HomeCloudRecordViewModel.MainTabViewState.ENABLE ->
                                openEventTab(tabType, false)
                            else -> {}
                        }
                    },
                    listState
                )
                // A null value counts as false.
                if (isCalendarEmpty == true) {
                    recordListHost.EmptyCalendar()
                }
                if (tabViewState.subTabs().isNotEmpty()) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        color = ThemeColors.tabOutline,
                    )
                    recordListHost.SubTabRow(tabViewState.subTabs(), { tabType -> openEventTab(tabType, true) })
                }
                Divider(color = ThemeColors.tabOutline)
                // Called during composition, so the list goes to the adapter on every
                // recomposition of this block.
                updateEventList(tabViewState.events())
            }
        }
    }
}
