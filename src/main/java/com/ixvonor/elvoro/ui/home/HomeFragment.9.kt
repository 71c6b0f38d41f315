package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseFragment
import com.ixvonor.elvoro.ui.cloud_record.EventListAdapter
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.util.DeepLinkManager
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setGone
import databinding.FragmentHomeBinding
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger as b_2
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment<FragmentHomeBinding>(), HomeDialogs, CustomHomeLive.Listener {
    private val homeViewModel: Lazy<HomeViewModel> = viewModel()
    private val homeCloudRecordViewModel: Lazy<HomeCloudRecordViewModel> = viewModel()

    private lateinit var homeView: HomeViewModel.HomeView

    private var job: Job? = null

    private var viewBinding: FragmentHomeBinding? = null

    fun observeHomeLiveData() {
        getViewModel().getFirstHomeLive().observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                // Null values are ignored. The listener is set again on each emission, and
                // observing with viewLifecycleOwner stops updates once the view is destroyed.
                binding.firstHomeLive.apply {
                    setHomeLiveData(homeLiveData)
                    setListener(this@HomeFragment)
                }
            }
        )
        getViewModel().getSecondHomeLive().observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                binding.secondHomeLive.apply {
                    setHomeLiveData(homeLiveData)
                    setListener(this@HomeFragment)
                }
            }
        )
        getViewModel().getThirdHomeLive().observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                binding.thirdHomeLive.apply {
                    setHomeLiveData(homeLiveData)
                    setListener(this@HomeFragment)
                }
            }
        )
        getViewModel().getFourthHomeLive().observe(
            viewLifecycleOwner,
            { homeLiveData ->
                homeLiveData ?: return@observe
                binding.fourthHomeLive.apply {
                    setHomeLiveData(homeLiveData)
                    setListener(this@HomeFragment)
                }
            }
        )
        getViewModel().getShowPopupEvent().observe(
            viewLifecycleOwner,
            { isHomeResumed ->
                isHomeResumed ?: return@observe
                b_2.a.k("${getLogTag()} showPopupEvent")
                handleShowPopupEvent()
            }
        )
        getViewModel().getRedDotManager().getAnnounceRedDotShow().observe(viewLifecycleOwner) { announceRedDotShow ->
            announceRedDotShow ?: return@observe
            // Red-dot changes refresh the toolbar only in the home state. Otherwise the change is
            // dropped by this observer.
            if (getViewModel().getHomeView().isHomeState()) {
                b_2.a.k("${getLogTag()} redDotManager announceRedDotShow=$announceRedDotShow, refreshHomePageToolbar()")
                refreshHomePageToolbar()
            }
        }
    }

    private var linearLayoutManager: LinearLayoutManager? = null
    private var isShowingCrDialog: Boolean = false

    fun toCr24HrDisappearDialog(step: OnboardingManager.Task.Step) {
        // Bails out without navigating when the UI or binding is gone, clearing the flag so the
        // dialog is not left marked as showing.
        if (isUiUnavailable() || getBindingOrNull() == null) {
            isShowingCrDialog = false
            return
        }
        // canScrollVertically(-1) is false only when the list cannot scroll further up. The dialog
        // is shown only then; otherwise the flag is cleared so a later call can try again.
        val isFirstEventAtTop = !binding.homeEventRv.canScrollVertically(-1)
        b_2.a.a("${getLogTag()} toCr24HrDisappearDialog(), isFirstEventAtTop=$isFirstEventAtTop")
        if (isFirstEventAtTop) {
            dismissPopups()
            getDeepLinkManager().setPopupShowing(true)
            // stays 0 when the list has no event card
            var eventCardHeight = 0
            val eventListAdapter = (binding.homeEventRv.adapter as EventListAdapter)
            if (eventListAdapter.hasEvents()) {
                // Scrolls to the first item before reading the child height, so getChildAt(0) is
                // the first event card. That height is passed to the dialog.
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                eventCardHeight = binding.homeEventRv.getChildAt(0).height
            }

            lifecycleScope.launch(Dispatchers.Main) {
                updateUiState(
                    enableUi = true,
                    animate = true,
                    showStatusBar = true,
                    title = "show24HrDisappear"
                )
                setLocked(
                    isLock = false
                )
                // Checked inside the coroutine, after the UI is unlocked, so the decision uses the
                // state at navigation time.
                if (canShowDialog()) {
                    val anima2 = step.getEvent()
                    val anima = step.getDevice()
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

    fun toCrRecommendDialog() {
        dismissPopups()
        getDeepLinkManager().setPopupShowing(true)
        // Set before the coroutine runs, so the flag is already true during the delay, even if the
        // dialog is never shown.
        isShowingCrDialog = true
        lifecycleScope.launch(Dispatchers.Main) {
            // Waits 300 ms after dismissing popups before restoring the UI and navigating.
            delay(300L)
            updateUiState(
                enableUi = true,
                animate = true,
                showStatusBar = true,
                title = "showCrRecommend"
            )
            setLocked(
                isLock = false
            )
            if (canShowDialog()) {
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

    fun initHomePage() {
        // The setup below runs only until the home page counts as initialized. The first-launch
        // flag is cleared on every call.
        if (!isHomePageInitialized()) {
            // first time launch
            // TRACE CODE : Homepage Showed - First Launch
            EventLogManager.logEvent("Homepage Showed", "First Launch", ElvoroApp.isFirstLaunch)
            getDeepLinkManager().getEvent().setValue(DeepLinkManager.DeepLinkEvent.SetBottomNavigation(true))
            getViewModel().handleArguments(getStartArgs())

            // The controller is reset before updateHomeView() so the view is derived from a fresh
            // controller.
            getViewModel().getHomeController().reset()
            updateHomeView()
            // Without an available account the event list is hidden and never set up. Cloud-record
            // events, devices and home data still load.
            if (getAccountManager().getAccountStatus().isNotAvailable()) {
                setGone(binding.homeEventLl)
            } else {
                setupEventList()
                loadEventList()
            }
            getCloudRecordViewModel().loadEvents()
            getViewModel().loadDevices()
            getViewModel().loadHomeData()
            checkPendingPopups()
        }
        ElvoroApp.isFirstLaunch = false
    }
}
