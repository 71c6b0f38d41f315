package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import databinding.HomeFragmentBinding
import eventlog.EventLogManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home screen fragment.
 */
class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays,
    CustomHomeLive.Listener {

    override val viewModel: HomeViewModel by viewModel()


    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var homeView: HomeViewModel.HomeView

    /**
     * sharedViewModel scopes this to the host activity, so other fragments see the same delete
     * state. cloudRecordViewModel below uses viewModel() and belongs to this fragment alone.
     */
    private val multipleDeleteViewModel: MultipleDeleteViewModel by sharedViewModel()

    private val cloudRecordViewModel: HomeCloudRecordViewModel by viewModel()

    private val calendarViewModel: CalendarViewModel by sharedViewModel()

    private val webPageViewModel: WebPageViewModel by sharedViewModel()


    private var currentPage: Int = 0

    private var pendingDeepLink: String? = null

    private var isSubTab = false

    private var isTutorialShowing = false

    override fun initViewModelObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected at CREATED, not STARTED, so pop-up state is still handled while the
            // fragment is stopped. collectLatest cancels an unfinished collector as soon as a
            // newer state arrives.
            viewModel.popUpState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest {
                    PopUpStateCollector(this@HomeFragment, it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homePageBanner
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    HomePageBannerCollector(this@HomeFragment, it)
                }
        }


        viewLifecycleOwner.lifecycleScope.launch {

            // This has no lifecycle gate and uses collect rather than collectLatest. Every bubble
            // event is therefore handled in order, even while stopped, until the view's scope
            // ends.
            viewModel.homeBubbleEvent.collect {
                HomeBubbleCollector(this@HomeFragment, it)
            }
        }


        // collect home page ui
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homeViewState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { HomeViewUpdater(this@HomeFragment, it) }
        }



        // This is a second collector on the same view state. flatMapLatest drops the
        // CloudRecordFlow of the previous state, so only records for the latest state reach
        // CloudRecordCollector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homeViewState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .flatMapLatest { CloudRecordFlow(this@HomeFragment, it) }
                .collectLatest { CloudRecordCollector(this@HomeFragment, it) }
        }

        // 多選刪除狀態
        viewLifecycleOwner.lifecycleScope.launch {
            multipleDeleteViewModel.deleteStatus
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { DeleteStatusCollector(this@HomeFragment, it) }
        }

        // 授權狀態
        viewModel.licenseState.observe(viewLifecycleOwner) {
            // Null values are skipped; only a concrete license state shows a result.
            val license = it ?: return@observe
            when (license) {
                is IElvoroAccount.LicenseState.Success -> {
                    viewModel.loadRemoteConfig("sub_7177_reactivation_success_config")
                }

                is IElvoroAccount.LicenseState.Failure -> {
                    showCommonAlert(
                        {
                        },
                        {
                        }
                    )
                }

                is IElvoroAccount.LicenseState.AlreadyActivated -> {
                    // Non-cancelable and auto-dismissing. The user cannot back out of it, but it
                    // closes itself once a button is pressed.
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

        cloudRecordViewModel.onboardingState.observe(viewLifecycleOwner) { state ->
            if(state==null){
                return@observe
            }
            when (state) {
                is OnboardingManager.OnboardingState.Tutorial -> {
                    // The tutorial flag is set before the state is handled, so the handler already
                    // sees the tutorial as showing.
                    setTutorialShowing(true)
                    handleOnboardingState(state)
                }

                is OnboardingManager.OnboardingState.CrTutorialRequest -> {
                    handleCrTutorialRequest(state)
                }

                is OnboardingManager.OnboardingState.Dialog -> {
                    handleOnboardingDialog(state)
                }

                is OnboardingManager.OnboardingState.Step -> {
                    callOnOnboardingStep(state)
                }

                is OnboardingManager.OnboardingState.Closed -> {
                    handleOnboardingClosed()
                }
            }
        }

        cloudRecordViewModel.downloadStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            or.b_2.k("download status: $it")
            when (it) {
                // Only FAIL needs any UI. A file downloaded before counts the same as a fresh
                // success.
                HomeCloudRecordViewModel.DownloadStatus.DOWNLOADED_BEFORE,
                HomeCloudRecordViewModel.DownloadStatus.SUCCESS -> {
                }
                HomeCloudRecordViewModel.DownloadStatus.FAIL -> {
                    showDialogUpdateAppAlertDialog(
                        getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok),
                        {}
                    )
                }
            }
        }


        cloudRecordViewModel.deleteStatus.observe(viewLifecycleOwner) { status ->
            status ?: return@observe
            when (status) {
                HomeCloudRecordViewModel.DeleteStatus.SUCCESS -> {
                    // The deleted event is passed to the activity-scoped calendar model, so the
                    // calendar drops it too.
                    calendarViewModel.deleteEvent(status.event)
                }
                HomeCloudRecordViewModel.DeleteStatus.FAIL -> {
                    showDialogUpdateAppAlertDialog(
                        getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok),
                        {}
                    )
                }
            }
        }

        cloudRecordViewModel.loadingProgressStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                BaseViewModel.LoadingProgressStatus.SHOW -> {
                    showLoading()
                }
                BaseViewModel.LoadingProgressStatus.DISMISS -> {
                    dismissLoading()
                }
                // Any other loading status is ignored on purpose by the empty else branch.
                BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK -> {
                    checkLoadingReleaseNetworkTime()
                }
                else -> {
                }
            }
        }


        cloudRecordViewModel.groupStatus
            .observe(viewLifecycleOwner) { statusMap ->
                LoadEventObserver(this@HomeFragment, statusMap)
            }


        petTypeHelper.homePageEvent.observe(viewLifecycleOwner) { homePageEvent ->
            homePageEvent ?: return@observe
            or.b_2.k("$logTag DeepLinkManager homePageEvent: ${homePageEvent::class.simpleName}")
            when (homePageEvent) {
                DeepLinkManager.HomePageEvent.HomeNavClick -> {
                    loadEvents(
                        showLoading = false,
                        reason = "homeNavClick"
                    )
                }

                DeepLinkManager.HomePageEvent.UpdateEventList -> {
                    // On the home view the list is refreshed in place; on any other view the
                    // fragment is resumed instead. The steps below run in both cases.
                    if(viewModel.currentHomeView == HomeViewModel.HomeView.HOME){
                        // update event list
                        updateEventsState()
                    }
                    else{
                        // resume home fragment
                        resumeHomeFragment()
                    }
                    // This is launched in the fragment's lifecycleScope, not the view's, so it can
                    // keep running after the current view is destroyed.
                    lifecycleScope.launch(hm.i1_2.c()) {
                        EventListUpdater(this@HomeFragment)
                    }
                    // The current dialog flag is passed along, so the view model knows whether a
                    // dialog is on screen during the update.
                    viewModel.onHomePageUpdated(isDialogShowing)
                }

                DeepLinkManager.HomePageEvent.MenuClick -> {
                    resetCrTutorial()
                }
                is DeepLinkManager.HomePageEvent.PlayCrEvent -> {
                    lifecycleScope.launch(hm.i1_2.e()) {
                        PlayCrEventUpdater(this@HomeFragment, homePageEvent)
                    }
                }

                DeepLinkManager.HomePageEvent.ShowEventListAutoPlayVideo -> {
                    // autoplay
                    or.b_2.a("$logTag HomePageEvent.ShowEventListAutoPlayVideo")
                    // A filtered list opens only when a pending event exists. PopupDismissed still
                    // runs when it is null.
                    EventLogManager.pendingEvent?.run {
                        showEventListWithFilter(this)
                    }
                    lifecycleScope.launch(hm.i1_2.e()) {
                        PopupDismissed(this@HomeFragment)
                    }

                }
                is DeepLinkManager.HomePageEvent.ShowPetProfile -> {
                    callRefreshPetTabs()
                }

                DeepLinkManager.HomePageEvent.RefreshUI -> {
                    // The PSP state is reset before the UI is invalidated, so the redraw uses the
                    // reset state.
                    applyPspState(false)
                    invalidateUI()
                    callRefreshCalendar()
                }

                DeepLinkManager.HomePageEvent.DialogClosed -> {
                   onViewReady()
                }

                is DeepLinkManager.HomePageEvent.SoldeNor -> {
                   callShowSoldeNor(homePageEvent.alert)
                }
                is DeepLinkManager.HomePageEvent.Referral -> {
                    // go to nanny page
                    val directions =
                        HomeFragmentDirections.actionHomeFragmentToElvoroNannyFragment(
                            homePageEvent.page
                        )
                    // When no NavController is found, the call does nothing and the deep link is
                    // dropped.
                    findNavControllerOrNull()?.navigateOrPopWithDirections(
                        R.id.elvoroNannyFragment,
                        directions
                    )

                }
                is DeepLinkManager.HomePageEvent.ReferralType -> {
                    callShowReferral(homePageEvent.type)
                }
                is DeepLinkManager.HomePageEvent.Setup -> {
                    viewModel.handleSetupDeepLink(
                        homePageEvent.devicePairPrefix,
                        homePageEvent.deviceId,
                        homePageEvent.deviceCode,
                        homePageEvent.deviceSubId
                    )
                }
                DeepLinkManager.HomePageEvent.NoSupportReferral -> {
                    webPageViewModel.resumeSubscription()
                }
                is DeepLinkManager.HomePageEvent.Url -> {
                    webPageViewModel.openSubscriptionPage(homePageEvent.url)
                }
            }
        }



        petTypeHelper.accountInfoUpdate.observe(this.viewLifecycleOwner){
            if(it==null){
                return@observe
            }

            or.b_2.a("$logTag accountInfoUpdate, do invalidateUI()")
            invalidateUI()
        }


        petTypeHelper.selfServiceApiResponse.observe(this.viewLifecycleOwner){
            if(it==null){
                return@observe
            }
            or.b_2.k("$logTag selfServiceApiResponse: $it")
            callHandleAccountResponse(it)
        }

        // This observes with the fragment as owner, not viewLifecycleOwner. It is tied to the
        // fragment's lifetime rather than the view's.
        webPageViewModel.resumeSubscriptionStatus.observe(this){
            if(it==null){
                return@observe
            }
            or.b_2.k("resumeSubscriptionStatus: $it")
            // The loading indicator is dismissed before the branch, so every result, including
            // errors, ends it.
            dismissLoading()
            when (it) {

                is WebPageViewModel.WebPageAction.Success -> {
                    webPageViewModel.handleResumeResult(it.result)
                }

                is WebPageViewModel.WebPageAction.AlreadyResumed -> {
                    // An already resumed subscription is treated the same as a fresh success.
                    webPageViewModel.handleResumeResult(it.result)
                }

                is WebPageViewModel.WebPageAction.NetworkError -> {
                    showCommonAlert(
                        {
                        },
                        {
                        }
                    )
                }

                is WebPageViewModel.WebPageAction.OtherError -> {

                    showCommonAlert(
                        {
                        },
                        {
                        }
                    )

                }

                is WebPageViewModel.WebPageAction.ComingSoon -> {
                    // This opens the coming-soon page in an external browser. The code is added as
                    // a query only when it is non-empty: code "A1" gives mapOf("code" to "A1"),
                    // while null or "" sends no queries.
                    viewModel.deepLinkManager.deepLinkEvent.value =
                        DeepLinkManager.DeepLinkEvent.OpenExternalBrowser(
                            AppConfig.webPageComingSoonUrl,
                            queries = if (!it.code.isNullOrEmpty()) {
                                mapOf("code" to it.code)
                            } else {
                                null
                            }
                        )
                }
            }

        }

        webPageViewModel.cancelForceOnSub.observe(this){
            if(it==null){
                return@observe
            }
            or.b_2.k("cancelForceOnSub: $it")
            when(it){
                WebPageViewModel.CancelSubscriptionState.NETWORK_ERROR,
                WebPageViewModel.CancelSubscriptionState.OTHER_ERROR->{
                    showCommonAlert(
                        {
                        },
                        {
                        }
                    )
                }
                // These states need no UI here.
                WebPageViewModel.CancelSubscriptionState.UPDATE_LICENSE_FAIL,
                WebPageViewModel.CancelSubscriptionState.SUCCESS -> {
                    //do nothing
                }
            }

        }

        //home page
        observeHomeLiveData()

    }

}
