package com.ixvonor.elvoro.ui.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel.CrViewState
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import databinding.HomeFragmentBinding
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.media.FileManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(),
    HomeOverlays,
    CustomHomeLive.Listener {

    private val homeViewModel by viewModel<HomeViewModel>()
    private val homeViewModelDelegate by viewModel<WebPageViewModel>()
    /**
     * Both view models are shared with the activity scope. They are resolved on the first get
     * call, not when the fragment is created.
     */
    private val multipleDeleteViewModelLazy: Lazy<MultipleDeleteViewModel> = sharedViewModel<MultipleDeleteViewModel>()
    private val homeSubViewModelLazy: Lazy<FileManager> = sharedViewModel<FileManager>()


    /**
     * This holds the scroll view's Y offset, which the logs report as scrollY.
     */
    private var currentPage = 0
    private var maxScrollY = 0
    private var pendingDeepLink: String? = null
    private var dialogPending = false

    private fun clickSmPushRedirectToLive(eventLog: Pair<String, HashMap<String, Any>>?) {
        Logger.logLevel.info(TAG + " clickSmPushRedirectToLive(), " + eventLog)
        var position = 0
        if (eventLog != null) {
            // A missing key still yields a string here, because toString() on a null entry gives
            // "null". The range check below covers whatever index that lookup returns.
            val deviceId = eventLog.second["Elvoro Device ID"].toString()
            position = getDeviceManager().indexOfDevice(deviceId)
            // This changes the caller's map, so the logged event also records that the push opened
            // live view.
            eventLog.second["Event Action"] =
                NotifyManager.ClickPushAction.LIVE_VIEW.action
            EventLogManager.logEvent(eventLog.first, eventLog.second, true)
        }
        // indexOfDevice may return a value outside the device list. Any out-of-range result, and
        // the no-event case, opens the first device (index 0).
        startLiveView(
            if (position in 0 until getDeviceManager().getDeviceCount()) position else 0,
            entry = LiveViewEntry.of(LiveViewEntry.DEEPLINK)
        )
    }

    private fun showCrComposable() {
        // An unset LiveData counts as not recyclable.
        val isCrRecyclable = getViewModel().getCloudRecordStatus().getCrRecyclableLiveData().value ?: false

        setToolBarState(BaseMVVMFragment.ToolBarState.ShowTitle { CrContent(isCrRecyclable, this) })
    }


    private fun sendHomePageCrListSwipeMixpanel(direction: String) {
        Logger.logLevel.info("$TAG sendHomePageCrListSwipeMixpanel()")
        EventLogManager.logEventWithProperties(
            "Homepage CR List Swiped",
            "Direction",
            direction,
            "Tab",
            getCloudRecordViewModel().getCurrentTab().getTabName(),
            "Subtab",
            getCloudRecordViewModel().getCurrentTab().getSubtabName()
        )
    }

    private var lastEventListClickY = -1f
    private fun sendHomePageSwipeMixpanel(direction: String) {
        Logger.logLevel.info("$TAG sendHomePageSwipeMixpanel()")

        // -1f means no touch on the event list is pending. Only then is a swipe counted as a
        // homepage swipe.
        if (lastEventListClickY == -1f) {
            EventLogManager.logEventWithProperties(
                "Homepage Swiped",
                "Direction",
                direction,
                "Tab",
                getCloudRecordViewModel().getCurrentTab().getTabName(),
                "Subtab",
                getCloudRecordViewModel().getCurrentTab().getSubtabName()
            )
        } else {
            Logger.logLevel.info("$TAG Scroll on event list view, no need to send event")
        }
    }

    private fun sendHomePageSwipeUpTipMixpanel() {
        Logger.logLevel.info("$TAG sendHomePageSwipeUpTipMixpanel()")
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
        val state = getCloudRecordViewModel().getCrViewState()
        Logger.logLevel.warn("setCrViewVisibility $visible state=$state")
        // The state only moves HIDE -> TO_SHOW -> SHOW or SHOW -> TO_HIDE -> HIDE. A call made
        // while in TO_SHOW or TO_HIDE does nothing, so a running animation is never restarted.
        if (visible && state == CrViewState.HIDE) {
            Logger.logLevel.verbose("$TAG CrView TO_SHOW ")
            getCloudRecordViewModel().setCrViewState(CrViewState.TO_SHOW)
            binding.composableCrLayout.animate().translationY(0f).setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (shouldShowCrTutorial()) {
                            binding.composableCrLayout.setVisible()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Logger.logLevel.verbose("$TAG CrView SHOW ")
                        // The final state and the reset of both counters happen only when
                        // shouldShowCrTutorial() is true at the end of the animation.
                        if (shouldShowCrTutorial()) {
                            getCloudRecordViewModel().setCrViewState(CrViewState.SHOW)
                            setCrTabPosition(0)
                            setEventsTabPosition(0)
                        }
                    }
                })
        } else if (!visible && state == CrViewState.SHOW) {
            Logger.logLevel.verbose("$TAG CrView TO_HIDE ")
            getCloudRecordViewModel().setCrViewState(CrViewState.TO_HIDE)
            binding.composableCrLayout.animate()
                .translationY(-binding.composableCrLayout.height.toFloat())
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        Logger.logLevel.verbose("$TAG CrView HIDE ")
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


    @SuppressLint("ClickableViewAccessibility")
    private fun setHomeScrollUi() {
        Logger.logLevel.warn(TAG + " setHomeScrollUi() ")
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
                        // canScrollVertically(1) is false once the bottom is reached. More records
                        // are requested on every scroll-state change at that point.
                        if (recyclerView.canScrollVertically(1).not()) {
                            getCloudRecordViewModel().loadMoreRecords()
                        }

                        if (newState == RecyclerView.SCROLL_STATE_IDLE && isEventListVisible()) {
                            setEventListVisible(false)
                        }
                    }

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        // This returns before super, so no paging or FAB logic runs while the
                        // event list is visible.
                        if (isEventListVisible()) return
                        super.onScrolled(recyclerView, dx, dy)

                        if (isTutorialShowing()) {
                            return
                        }
                        if (dy != 0) {
                            setHomeUiState(true, whereFrom = "RecyclerViewScroll")
                        }
                        // If the layout manager is not a LinearLayoutManager, both values fall
                        // back to -1. With -1 the FAB is hidden.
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
                            // Moving down (the first visible item rises) while CR is shown raises
                            // the CR count. Moving back up resets it. The events count below works
                            // the other way while CR is hidden.
                            CrViewState.TO_SHOW, CrViewState.SHOW -> {
                                if (scrollPage < firstVisibleItemPosition) {
                                    setCrTabPosition(crPageCount + 1)
                                } else if (scrollPage > firstVisibleItemPosition) {
                                    setCrTabPosition(0)
                                }
                            }

                            CrViewState.TO_HIDE, CrViewState.HIDE -> {
                                if (scrollPage > firstVisibleItemPosition) {
                                    setEventsTabPosition(eventsPageCount + 1)
                                } else if (scrollPage < firstVisibleItemPosition) {
                                    setEventsTabPosition(0)
                                }
                            }
                        }

                        when {
                            // The stored position changes only when the first visible item
                            // changes. Each scroll callback therefore compares against the last
                            // item seen, not the previous frame.
                            firstVisibleItemPosition != scrollPage -> {
                                setScrollPosition(firstVisibleItemPosition)
                                getCloudRecordViewModel().setFirstVisiblePosition(firstVisibleItemPosition)
                            }
                        }

                        when {
                            // Two consecutive downward page moves in EVENT view hide the events.
                            // Two upward moves while CR is hidden show them.
                            crPageCount >= 2 && getViewModel().getHomeViewLiveData().value == HomeViewModel.HomeView.EVENT -> {
                                applyEventsVisibility(false)
                            }

                            eventsPageCount >= 2 -> {
                                applyEventsVisibility(true)
                            }
                        }
                        binding.homeFab.apply {
                            when {
                                // For example, itemCount 3 with first visible item 1 shows the
                                // FAB. Item 0, or 2 or fewer items, hides it.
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

    override fun getViewModel(): HomeViewModel {
        return homeViewModel
    }

    private fun getWebPageViewModel(): WebPageViewModel {
        return homeViewModelDelegate
    }

    private fun getMultipleDeleteViewModel(): MultipleDeleteViewModel {
        return multipleDeleteViewModelLazy.value
    }

    private fun getHomeSubViewModel(): FileManager {
        return homeSubViewModelLazy.value
    }

    fun setHomeUiState(
        showEvent: Boolean,
        force: Boolean = false,
        smooth: Boolean = false,
        isOnboarding: Boolean = false,
        whereFrom: String
    ) {
        // While a dialog is pending, only onboarding calls can change the home view.
        if (dialogPending && isOnboarding.not()){
            return
        }

        // Ignore a state change that follows the previous one within 100 ms
        if (System.currentTimeMillis() - getViewModel().getLastUiStateChangeTime() > 100 && viewCreated) {
            Logger.logLevel.verbose(
                "$TAG setHomeUiState $whereFrom, force=$force, " +
                        "show${if (showEvent) "Event" else "Home"}" +
                        ", scrollY=$currentPage, max=$maxScrollY, current=${getViewModel().getCurrentHomeView()}"
            )
            // The height of child 0 is the full scrollable content height.
            val scrollViewHeight = binding.homeScroll.getChildAt(0).height
            if (showEvent) {
                // force lets the transition start from any current view, not only HOME.
                if (getViewModel().getCurrentHomeView() == HomeViewModel.HomeView.HOME || force) {
                    getViewModel().setCurrentHomeView(HomeViewModel.HomeView.TO_EVENT)
                    Logger.logLevel.debug(
                        "$TAG UiState TO_EVENT $currentPage $maxScrollY ${scrollViewHeight} "
                    )
                    if (smooth && currentPage < maxScrollY) {
                        // pendingDeepLink is set only on the smooth path. fullScroll leaves it
                        // unchanged.
                        pendingDeepLink = whereFrom
                        binding.homeScroll.smoothScrollTo(
                            0,
                            if (currentPage == maxScrollY && currentPage != 0) {
                                currentPage - 2
                            } else if (scrollViewHeight == currentPage) {
                                currentPage + 1
                            } else {
                                // When maxScrollY is still 0, the content height is the target
                                // instead.
                                if (maxScrollY != 0) maxScrollY else scrollViewHeight
                            }
                        )
                    } else {
                        binding.homeScroll.fullScroll(View.FOCUS_DOWN)
                    }
                }
            } else {
                if (getViewModel().getCurrentHomeView() == HomeViewModel.HomeView.EVENT || force) {
                    getViewModel().setCurrentHomeView(HomeViewModel.HomeView.TO_HOME)
                    Logger.logLevel.debug("${TAG} UiState TO_HOME")
                    if (smooth) {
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
                    // Returning home asks for the CR view. This has an effect only if its state is
                    // HIDE.
                    setCrViewVisibility(true)
                }
            }
        }
    }

    /**
     * Update the height of the RecyclerView in event layout.
     */
    fun setRecyclerViewHeight() {
        // This is dispatched to the main thread rather than run inline. It is tied to the
        // activity's lifecycle, not the fragment view's.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            if (shouldShowCrTutorial()) {
                // Set the CR view height if it hasn't been initialized
                if (getCloudRecordViewModel().getHomeHeight() == null && binding.homeLayout.measuredHeight > getCloudRecordViewModel().getMinHomeHeight()) {
                    getCloudRecordViewModel().setHomeHeight(binding.homeLayout.measuredHeight)
                }

                getCloudRecordViewModel().getHomeHeight()?.let it@{ homeHeight ->
                    val recyclerViewHeight = homeHeight.toInt()
                    // The event layout takes the stored home height, so it is exactly one home
                    // screen tall.
                    binding.homeEventLl.layoutParams.height = recyclerViewHeight

                    logLayoutUpdate("Height")

                    Logger.logLevel.info(
                        "${TAG} setRecyclerViewHeight ${recyclerViewHeight} " +
                                "${getCloudRecordViewModel().getHomeHeight()} "
                    )
                }
            }
        }
    }
}
