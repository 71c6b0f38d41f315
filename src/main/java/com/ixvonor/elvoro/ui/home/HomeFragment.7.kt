package com.ixvonor.elvoro.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import databinding.HomeFragmentBinding
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers as i1_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as b_2
import app.util.applyBold
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import app.util.navigateOrPopWithBundle

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays,
    CustomHomeLive.Listener {

    private var binding: HomeFragmentBinding? = null
    override fun setBinding(value: HomeFragmentBinding?) { binding = value }
    override fun getBindingOrNull(): HomeFragmentBinding? = binding

    override val logTag = HomeFragment::class.java.simpleName

    /**
     * Cleared in onDestroyView.
     */
    var dataLoaded = false

    /**
     * One-shot: when true, the next flagged showCloudRecordUI2 call skips the recommend dialog,
     * then clears this.
     */
    var cloudRecordPending: Boolean = false
    var cloudRecordAdapterHolder: Job? = null

    lateinit var homeView: HomeViewModel.HomeView

    /**
     * Synchronized so that concurrent callers cannot both read and clear the CR flag.
     */
    @Synchronized
    fun showCloudRecordUI2() {
        b_2.a.a("$logTag showCloudRecordUI(), state: ${getViewModel().getState()}, isLeavingPage: $shouldCheckPermission")
        // shouldCheckPermission is set when navigating away (setup, web page). While it is set,
        // the CR UI is not rebuilt.
        if (shouldCheckPermission) return

        hideMaasBubbleAndBannerUi2()
        setupDeleteActionBar()

        getCloudRecordViewModel().refreshTab(getCloudRecordViewModel().getSelectedTab().value)

        // The flag is cleared before any dialog is shown, so a repeated call does not show the
        // recommend dialog again.
        if (isCloudRecordFlagSet()) {
            getCloudRecordViewModel().setCloudRecordFlag(false)
            if (!cloudRecordPending) {
                showCrRecommendDialog()
            }
            // cloudRecordPending is reset whether or not it blocked the dialog, so it suppresses
            // at most one showing.
            cloudRecordPending = false
        }
    }

    fun navigateToCalendar() {
        findNavControllerOrNull()?.let {
            it.navigateOrPop(R.id.calendarFragment, R.id.action_global_to_calendarFragment)
        }
    }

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

                    // The loading view is visible from 100 ms to 500 ms. binding is null-checked
                    // because the view may be destroyed before either delay runs.
                    delayToRunInMain(100) {
                        binding?.loadingView?.visible()
                    }
                    delayToRunInMain(500) {
                        binding?.loadingView?.gone()
                    }

                    // The reset type differs from the non-PSP branch, which uses
                    // INVALID_CLOUD_RECORD_LIMITED_TO_ON.
                    resetEventTab(HomeConstant.EventTabType.CLOUD_RECORD, ResetEventType.INVALID_CLOUD_RECORD)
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
                        binding?.loadingView?.visible()
                    }
                    delayToRunInMain(500) {
                        binding?.loadingView?.gone()
                    }

                    resetEventTab(HomeConstant.EventTabType.CLOUD_RECORD, ResetEventType.INVALID_CLOUD_RECORD_LIMITED_TO_ON)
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
                DeepLinkManager.openSubscriptionPlanItemPage()
            }
        )
    }

    fun navigateToFaasActivationConfirmation() {
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.homeFragment,
            R.id.faasActivationConfirmationFragment,
            R.id.action_homeFragment_to_faasActivationConfirmationFragment
        )
    }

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
                onEvent(CameraEvent.ChangeTab(tabEventType, true))
                onEvent(CameraEvent.DoTransition(500))
                delayToRunInMain (500) {
                    // change tab then reset latest tab and background color
                    lastTab = CameraTabUtils.soldeNorTab
                    // Claims tab display for this fragment before the tab background is repainted.
                    CameraTabUtils.tabDisplayOwner = this@HomeFragment
                    updateTabBackground(CameraTabUtils.soldeNorTab)
                }
            }
        } else {
            title = getString(R.string.greyout_unlock_sa_dialog_title)
            val content = getString(R.string.greyout_unlock_sa_dialog_content)
            val boldStr = getString(R.string.greyout_unlock_sa_dialog_content_bold)
            message = content.applyBold(boldStr)
            buttonText = getString(R.string.greyout_info_learn_more_cta)
            middleAction = {
                onEvent(CameraEvent.ChangeTab(tabEventType, false))
                onEvent(CameraEvent.DoTransition(1000))
                delayToRunInMain (1000) {
                    // change tab then reset latest tab and background color
                    lastTab = CameraTabUtils.soldeNorTab
                    CameraTabUtils.tabDisplayOwner = this@HomeFragment
                    updateTabBackground(CameraTabUtils.soldeNorTab)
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
                DeepLinkManager.openSubscriptionPlanItemPage()
            }
        )
    }

    override fun onSwitchClick(index: Int, isCheck: Boolean) {
        b_2.a.k("$logTag onSwitchClick index= $index  isCheck= $isCheck")

        getViewModel().updateSwitch(index, isCheck)
    }

    fun navigateToMultipleDelete() {
        getCloudRecordViewModel().prepareMultipleDelete()

        // Set before navigating so that the resume on return takes the keep-in-CR branch in
        // onResume.
        getDeepLinkManager().setForceKeepInCrPage(true)

        findNavControllerOrNull()?.navigateOrPop(R.id.multipleDeleteFragment, R.id.action_homeFragment_to_multipleDeleteFragment)
    }

    fun navigateToSetupChoose(index: Int) {
        shouldCheckPermission = true
        // The second argument is true for every index except 0.
        val action = HomeFragmentDirections.actionHomeFragmentToSetupChooseFragment(index, index != 0)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.homeFragment, R.id.setupChooseFragment, action)
    }

    fun checkFnActivationOnboarding() {
        // 获取fnActivationOnBoarding的参数
        val needShow = getCloudRecordViewModel().getFnActivationOnboarding().needShow()
        // Onboarding is requested only when the CR view model reports it is needed.
        if (needShow) {
            b_2.a.k("$logTag needShowFnActivationOnboarding() ")
            getViewModel().showFnActivationOnboarding()
        }
    }

    fun openWebPage(url: String, setNavTitle: String) {
        shouldCheckPermission = true
        val bundle = Bundle().apply {
            putString("url", url)
            // An empty title leaves the key out of the bundle, so the receiver sees no title
            // rather than an empty one.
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

    fun forceScrollEventToTop(eventList: List<SoldeNorEvent>) {
        val position = getCloudRecordViewModel().findForceScrollPosition(eventList)
        // Force event tab to scroll the top
        if (position >= 0) {
            this@HomeFragment.lifecycleScope.launch(i1_2.e()) {
                // The scroll waits 50 ms and then re-checks that the list is ready. If it is not
                // ready by then, the scroll is dropped.
                delay(50)
                b_2.a.k("$logTag forceScrollEventToTop,position= $position")
                if (isEventListReady()) {
                    eventsLayoutManager?.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    override fun onDestroyView() {
        b_2.a.a("$logTag onDestroyView")
        // Reset so that loaded state from this view does not carry over to the next view.
        dataLoaded = false
        // Cancelled before super so the adapter job cannot touch the view while it is being
        // destroyed.
        cloudRecordAdapterHolder?.cancel()

        super.onDestroyView()
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onResume() {
        super.onResume()
        EventLogManager.sendEvent("Enter Home")
        b_2.a.k("$logTag onResume(), forceKeepInCrPage=${getDeepLinkManager().isForceKeepInCrPage()}, forceToHome=${getDeepLinkManager().isForceToHome()}," +
                    " state=${getViewModel().getState()}, isLeavingPage: $shouldCheckPermission," +
                    " isPopupShowing: ${getDeepLinkManager().isPopupShowing()}")

        // The resume refresh runs only while the event area is visible.
        if (getBinding().homeEventLl.visibility == View.VISIBLE) {
            this@HomeFragment.lifecycleScope.launch(i1_2.e()) {
                if (!shouldSkipResumeRefresh()) {
                    prepareResumeState()

                    // Branch order matters: force-to-home wins over keep-in-CR. When only a popup
                    // is showing and the keep flag is clear, nothing is refreshed.
                    when {
                        getDeepLinkManager().isForceToHome() -> {
                            withContext(i1_2.c()) {
                                ResumePositionWatcher(this@HomeFragment)
                            }
                        }
                        getDeepLinkManager().isForceKeepInCrPage() || getDeepLinkManager().isPopupShowing() -> {
                            // The keep-in-CR flag is one-shot. It is cleared here so only the
                            // first resume after it was set keeps the CR page.
                            if (getDeepLinkManager().isForceKeepInCrPage()) {
                                getDeepLinkManager().setForceKeepInCrPage(false)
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

    override fun onStart() {
        super.onStart()

        getViewModel().onFragmentStart()

        // Runs after the view model has been told the fragment started.
        handleFirstLaunch()

        activity?.let {
            // The second argument keeps its default value
            EventLogManager.showInAppMessage(it, onDeepLink = getDeepLinkManager()::handleDeepLink)
        }
    }
}
