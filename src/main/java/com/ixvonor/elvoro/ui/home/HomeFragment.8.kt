package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.cloud_record.EventListAdapter
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import app.ui.cloudrecord.HomeCloudRecordingComposeUi
import databinding.HomeFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import app.adapters.ThemeColors
import app.util.setGone as gone

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays, CustomHomeLive.Listener {

    private val recordListHost = HomeCloudRecordingComposeUi()

    // EventListAdapter 的Layout管理
    private var layoutManager: LinearLayoutManager? = null

    private var exitDialogShown = false

    override fun onStop() {
        Logger.debug("$logTag onStop")
        viewModel.onFragmentStop()
        // The cloud-record view model is only stopped when the account has cloud-record access.
        // super.onStop runs last, after the view models are stopped.
        if (accountManager.hasCloudRecordAccess()) {
            cloudRecordViewModel.onFragmentStop()
        }
        activity?.let { eventlog.EventLogManager.logInAppMessageShown(it) }
        super.onStop()
    }

    private fun handleTrialActivateResponse(response: IElvoroAccount.ApiResponse): Boolean {
        when (response) {
            IElvoroAccount.ApiResponse.AlreadyHasTrial,
            IElvoroAccount.ApiResponse.AlreadyHasLicense -> {
                showIconDialog(
                    iconResId = R.drawable.icon_promotion_clapper_light,
                    description = getString(R.string.md_account_already_have_trial_license_msg),
                    onCloseClick = ::onTrialLicenseDialogCloseClick,
                    btnLabel = getString(R.string.g_ok), onBtnClick = ::onTrialLicenseDialogOkClick,
                    cancelable = false,
                    showCloseIcon = true
                )
            }
            IElvoroAccount.ApiResponse.Failed -> {
                showFailedDialog(::onFailedDialogPositiveClick, ::onFailedDialogNegativeClick)
            }
            is IElvoroAccount.ApiResponse.RequestError -> {
                showRequestErrorDialog(::onRequestErrorDialogPositiveClick, ::onRequestErrorDialogNegativeClick)
            }
            is IElvoroAccount.ApiResponse.Activated -> {
                showNextPageAfterTrialActivate(response.license())
            }
            is IElvoroAccount.ApiResponse.Extended -> {
                showNextPageAfterTrialActivate(response.license())
            }
        }
        // Returns false for every response. Callers learn nothing from the result.
        return false
    }

    override fun onImageClick(index: Int) {
        Logger.info("$logTag onImageClick index= $index")
        // With no camera count yet, the tap is dropped: nothing is logged and no navigation
        // happens.
        val size = viewModel.cameraCount().value ?: return
        // Logs the same Add/View split as the branch below. An index at or past the camera count
        // is the add-camera slot, so with 2 cameras, indices 0–1 open live view and index 2 adds a
        // camera.
        EventLogManager.logEventWithTwoProperties("Homepage Camera Clicked", "Camera Num", index, "Event Action", if (index >= size) "Add" else "View")
        if (index >= size) onAddCameraClick(index)
        else openLiveView(index, playActionForced = LiveViewEntry.create(LiveViewEntry.USER_TAP))
    }

    private fun showHomePageUI() {
        Logger.debug("$logTag showHomePageUI(), state: ${viewModel.homeState()}, isLeavingPage: ${isLeavingPage()}")
        // While the page is being left, nothing is refreshed and no intro is started.
        if (isLeavingPage()) {
            return
        }
        viewModel.refreshHomeState()
        viewModel.refreshHomeContent()
        // The isIntroShowing check keeps a second intro from opening over one that is already
        // visible.
        if (cloudRecordViewModel.shouldShowIntro() && !isIntroShowing()) {
            showIntro()
            cloudRecordViewModel.setIntroShown(true)
        }
        refreshHomeUi()
    }

    override fun loadingTimeout() {
        Logger.warn("$logTag loadingTimeout")
    }

    private fun showNextPageAfterTrialActivate(licenseState: ElvoroAccountManager.UserLicenseStatus) {
        // The checks run in order and the first match wins. A state that matches none of them is
        // only logged, and no page is shown.
        when {
            accountManager.isTrialActivated(licenseState) -> viewModel.navigator().showTrialActivatedPage()
            accountManager.isTrialExtended(licenseState) -> viewModel.showMaasPage("sub6324_md_trial_extension_popup")
            accountManager.isTrialExpired(licenseState) -> viewModel.showMaasPage("sub6324_md_trial_activate_success_expired")
            accountManager.isSubscriptionExpired(licenseState) -> viewModel.showMaasPage("sub6324_md_sub_expired_activate_success_config")
            else -> Logger.info("$logTag showNextPageAfterTrialActivate, error user license state:$licenseState")
        }
    }

    private fun hideMaasBubbleAndBannerUi() {
        Logger.debug("$logTag hideMaasBubbleAndBannerUi()")
        viewModel.hideMaasBubble()
        deepLinkManager.setMaasBannerVisible(false)
    }

    private fun showReferralNotSupportedDialog() {
        // The flag is never cleared here, so this dialog can appear at most once for each fragment
        // instance.
        if (exitDialogShown) {
            return
        }
        exitDialogShown = true
        showMessageDialog(
            getString(R.string.account_referral_not_support_msg),
            positiveText = getString(R.string.g_ok),
            positiveCallback = { dialog, which -> onReferralNotSupportedOkClick(dialog, which) }
        )
    }

    private fun setupCloudRecordList() {
        // RecyclerView
        context?.let { context ->
            val adapter = EventListAdapter(
                context,
                viewModel.accountInfo().isSubscribed(),
                viewLifecycleOwner,
                deviceManager,
                recordListHost
            ) { event ->
                Logger.info("$logTag onEventUpdated, event:$event")
                cloudRecordViewModel.onEventUpdated(event)
            }
            // Kept in a field so the same manager instance stays reachable after setup.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.homeEventRv.let {
                it.layoutManager = layoutManager
                it.adapter = adapter
            }
        }

        // EventListAdapter 的外容器
        binding.homeEventLl.gone()

        // Compose
        binding.homeCloudRecordCompose.setContent {
            val tabViewState by cloudRecordViewModel.tabViewState().collectAsState()
            val cloudStoreLoadList by viewModel.cloudStore().loadListFlow()
                .collectAsState(initial = emptyMap())
            val isCalendarEmpty by cloudRecordViewModel.calendarEmpty().collectAsState()
            val crRecommendData = cloudRecordViewModel.recommendData().observeAsState()

            // Restarts whenever tabViewState changes and cancels the previous run.
            LaunchedEffect(tabViewState) {
                CheckHomeUiJobCoroutine(tabViewState)
            }

            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val listState = rememberLazyListState()
                recordListHost.MainTabList(
                    tabViewState.mainTabs(),
                    cloudStoreLoadList,
                    { tabType, state ->
                        when (state) {
                            HomeCloudRecordViewModel.MainTabViewState.LOCKED ->
                                showLockedTab(viewModel.licenseInfo().hasTrial(), tabType)
                            // Main tabs open with false and sub tabs with true (see SubTabList
                            // below).
                            HomeCloudRecordViewModel.MainTabViewState.ENABLE ->
                                openEventTab(tabType, false)
                            else -> {}
                        }
                    },
                    listState
                )
                // Written as == true, so a null value counts as not empty.
                if (isCalendarEmpty == true) {
                    recordListHost.EmptyCalendar()
                }
                // The divider and the sub-tab row are only added when there are sub tabs.
                if (tabViewState.subTabs().isNotEmpty()) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        color = ThemeColors.dividerColor(),
                    )
                    recordListHost.SubTabList(tabViewState.subTabs(), { tabType -> openEventTab(tabType, true) })
                }
                Divider(color = ThemeColors.dividerColor())
                // This is called from composition, so it runs again on every recomposition of this
                // Column, not only when the events change.
                updateEventList(tabViewState.events())
                // Keyed on the State holder from observeAsState rather than its value. The effect
                // is not restarted when the recommend data changes, so CrRecommendTask has to read
                // the current value itself.
                LaunchedEffect(crRecommendData) {
                    CrRecommendTask(crRecommendData,listState)
                }
            }
        }
    }
}
