package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import binding.HomeFragmentBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.cloud_record.EventListAdapter
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import onboarding3.NotificationPermissionOnboarding
import logging.Logger
import ui.base.compose_component.ToolBarWithIcons

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays, CustomHomeLive.Callback {

    /**
     * Scaled by 50 so the scroll bands below compare whole numbers. For example, if the largest
     * index were 2, maxIndex is 100, and currentY*50 < 100 means currentY < 2.
     */
    private val maxIndex = HomeViewModel.HomeView.entries.maxOf { it.index * 50 }
    private var dialogPending: Boolean = false
    private var hasPendingRefresh = false
    private var cloudRecordAdapterHolder: Job? = null
    private var cloudRecordPending = false
    private var isSubTab = false
    lateinit var currentHomeView: HomeViewModel.HomeView

    /**
     * Synchronized so cancelling the old job and storing the new one cannot interleave between
     * callers. Only the latest launched check can still run.
     */
    @Synchronized
    private fun checkHomeUiJob(whereFrom: String) {
        // No check runs while a dialog or a deep-link popup check is pending. The pending flags
        // have to clear before the home state is evaluated again.
        if (dialogPending || getDeepLinkManager().isPopupCheckPending()) {
            return
        }

        cloudRecordAdapterHolder?.cancel()
        cloudRecordAdapterHolder = lifecycleScope.launch(Dispatchers.e()) {
            delay(50L)

            // The 50 ms delay lets a burst of calls settle into one check. isActive is re-read
            // after it because a newer call may have cancelled this job while it waited. With
            // maxIndex at 0 or below, no state is set.
            if (maxIndex > 0 && isActive && canCheckHomeUi()) {
                Logger.i(
                    "$logTag UiCheckJob Y=$currentY YMax=$maxIndex whereFrom=$whereFrom homeState=${getViewModel().homeView}"
                )
                when {
                    // job<2
                    currentY * 50 < maxIndex -> {
                        setHomeUiState(false, true, whereFrom = "job<2")
                    }

                    else -> {
                        when {
                            // job2-98
                            maxIndex <= currentY * 50 && currentY * 50 <= maxIndex * 49 -> {
                                // In the middle band the current view decides the state: HOME and
                                // TO_EVENT get true, every other view gets false.
                                if (getViewModel().homeView != HomeViewModel.HomeView.HOME && getViewModel().homeView != HomeViewModel.HomeView.TO_EVENT) {
                                    setHomeUiState(false, true, whereFrom = "job2-98")
                                } else {
                                    setHomeUiState(true, true, whereFrom = "job2-98")
                                }
                            }

                            // job>98
                            currentY * 50 > maxIndex * 49 -> {
                                setHomeUiState(true, true, whereFrom = "job>98")
                            }
                        }
                    }
                }
            }
        }
    }

    fun toOnboardingPage(deviceIndex: Int?, type: OnboardingManager.OnboardingUiType) {
        Logger.w("$logTag toOnboardingPage,onboardingType=$type, deviceIndex=$deviceIndex")
        setShouldCheckPermission(true)
        // A null deviceIndex falls back to device 0.
        val directions: NavDirections = HomeFragmentDirections.actionToSetupOnboarding(type, deviceIndex ?: 0)
        val controller: NavController? = findNavControllerOrNull()
        controller?.navigateIfFromStartWithDirections(
            R.id.homeFragment,
            R.id.setupOnboardingFragment,
            directions
        )
    }

    private fun checkIfPushEventExist2(
        eventLog: Pair<String, HashMap<String, Any>>,
        isGetEvent: Boolean
    ): Boolean {
        var result = true
        // isPendingLogin starts true and is cleared only when the event is found or isGetEvent is
        // true. If neither holds, it stays true and loading is shown.
        getDeepLinkManager().isPendingLogin = true

        // Matches the first event whose timestamp equals lastEventTime. Setting lastEventTime to 0
        // afterwards stops the same push from matching again.
        val eventTarget = getCloudRecordViewModel().eventList.value.find {
            Logger.d("$logTag checkIfPushEventExist() ${it.timestamp} ${getDeepLinkManager().lastEventTime}")
            it.timestamp == getDeepLinkManager().lastEventTime
        }

        val haveEvent: Boolean = eventTarget != null
        Logger.i("$logTag checkIfPushEventExist() haveEvent=${haveEvent}, isGetEvent=${isGetEvent}, eventListSize=${getCloudRecordViewModel().eventList.value.size}")

        if (eventTarget != null) { // exist
            getDeepLinkManager().isPendingLogin = false
            getDeepLinkManager().lastEventTime = 0
            // This writes into the caller's map, so the logged params are changed for any later
            // user of that pair.
            eventLog.second["Event Action"] =
                NotifyManager.ClickPushAction.CR_VIDEO.action
            EventLogManager.logEvent(
                key = eventLog.first,
                params = eventLog.second,
                includeAdjust = true
            )
            playEvent(eventTarget)
        } else { // doesn't exist
            if (isGetEvent) {
                getDeepLinkManager().isPendingLogin = false
                getDeepLinkManager().lastEventTime = 0
                // A non-manual push whose event is absent goes to the missing-event handler and
                // returns true. A manual one is still logged as a CR_VIDEO action and returns
                // false.
                if (eventLog.second["Action Type"] != NotifyManager.ActionType.MANUAL.actionType) {
                    handleMissingPushEvent(eventLog)
                    return result
                } else {
                    eventLog.second["Event Action"] =
                        NotifyManager.ClickPushAction.CR_VIDEO.action
                    EventLogManager.logEvent(
                        key = eventLog.first,
                        params = eventLog.second,
                        includeAdjust = true
                    )
                }
            } else {
                showLoading()
            }
            result = false
        }

        return result
    }

    fun onEventClick(event: Pair<SoldeNorEvent, EventListAdapter.EventItemClick>) {
        Logger.w("$logTag onClick event, event id: ${event.first.timestamp}")

        // While on HOME, any click only switches the view state. The click type is ignored, so
        // nothing plays and no menu opens.
        if (getViewModel().homeViewLiveData.value == HomeViewModel.HomeView.HOME) {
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
                    getCloudRecordViewModel().onBlogReadMoreClick("Vomit")
                    ElvoroConfigManager.getVomitingArticleUrl().also { url ->
                        toWebPage(url, getString(R.string.cloud_recording_nav_title))
                    }
                }

                EventListAdapter.EventItemClick.CLICK_GRAY_OUT_BANNER -> {
                    getCloudRecordViewModel().onGrayOutBannerClick()
                    when (getViewModel().deviceStatus.hasPspDevice()) {
                        true -> getDeepLinkManager().openGrayOutBannerLink()
                        false -> toGrayOutBannerPage()
                    }
                }

                EventListAdapter.EventItemClick.CLICK_GRAY_OUT_INTRO -> toGrayOutIntroPage(getViewModel().deviceStatus.hasPspDevice())
            }
        }
    }

    private suspend fun tryToHomeForcibly() {
        // Tries at most 5 times, 300 ms apart, so about 1.5 s in total. It stops early once
        // scrollY is 0 or the binding is gone.
        var forcibly = 0
        while (isBindingReady() && binding.scroller.scrollY != 0) {
            delay(300)
            setHomeUiState(false, true, isForcibly = true, whereFrom = "tryToHomeForcibly")
            if (++forcibly == 5) {
                break
            }
        }
    }

    private fun checkJoyIconText2() {
        Logger.i("$logTag checkJoyIconText(), is snapshot user: ${getAccountManager().isSnapshotUser()}")
        getDeepLinkManager().joyIconTextLiveData.value = getAccountManager().isSnapshotUser().let { isSS ->
            DeepLinkManager.UiEvent.InvalidateJoyIconText(isSS)
        }
    }

    fun handleTabEventClick(
        eventType: TabEventType,
        isSubTab: Boolean,
        isSetHomeUiState: Boolean,
        isMockUserClick: Boolean
    ) {
        // A click that arrives while a dialog is pending is dropped entirely, including the view
        // model call.
        if (dialogPending) return

        // A MainRecommend tab never marks the cloud recording as pending.
        if (eventType !is TabEventType.MainRecommend) {
            val isCloudRecording = isCloudRecordingShown()
            if (isCloudRecording) {
                cloudRecordPending = true
            }
        }

        // Mock clicks do not request a refresh.
        if (!isMockUserClick) {
            hasPendingRefresh = true
        }

        this.isSubTab = isSubTab

        if (isSetHomeUiState) {
            Logger.i("$logTag User click CR icons")
            setHomeUiState(true, true, whereFrom = "cloudRecordingClick")
        }
        getCloudRecordViewModel().onTabEventClick(eventType, isSubTab, isMockUserClick)
    }

    fun updateEventList(eventList: List<SoldeNorEvent>) {
        // Selection is kept while a permission check is pending.
        if (!getShouldCheckPermission()) {
            getCloudRecordViewModel().resetSelection()
        }

        when (getViewModel().homeView) {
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
            Logger.i("$logTag updateEventList, list size: ${eventList.size}, isWaitGetEventForAutoPlay=${getDeepLinkManager().isWaitGetEventForAutoPlay()}, autoPlayEventId=${getDeepLinkManager().lastEventTime}, isRefreshEvent=${getCloudRecordViewModel().isRefreshEvent()}")

            adapter.apply {
                setTabEventType(getCloudRecordViewModel().tabEventType.value)

                setEvents(eventList.toMutableList())
                getCloudRecordViewModel().checkedMap.value?.let { checkedMap ->
                    setCheckedMap(checkedMap)
                }
            }

            // Auto-play runs only when a push is waiting, no refresh is in progress and the list
            // has at least one event. On an empty list it waits for a later update.
            if (getDeepLinkManager().isWaitGetEventForAutoPlay() && !getCloudRecordViewModel().isRefreshEvent() && eventList.isNotEmpty()) {
                getDeepLinkManager().isPendingLogin = false

                dismissLoading()

                EventLogManager.getPendingPushEventLog()?.let {
                    checkIfPushEventExist(it, getCloudRecordViewModel().isGetEvent())
                }
                if (getCloudRecordViewModel().isGetEvent()) {
                    getDeepLinkManager().lastEventTime = 0
                }
            }
            // Set only when the adapter is an EventListAdapter.
            getCloudRecordViewModel().setEventListLoaded(true)
        }

        onEventListChanged(eventList)
        checkEventListState()
    }

    private fun checkNotifyPermission() {
        context?.apply {
            // No dialog appears without a context or when NotifyManager.get() returns null.
            NotifyManager.get()?.takeIf { !it.isPermissionGranted(this) }?.run {
                showDialog(NotificationPermissionOnboarding())
            }
        }
    }

    /**
     * Returns true when entry was handled or navigation started. The order matters: account check
     * first, then the device count, inactive status, the first device needing onboarding, and last
     * the pending dialog.
     */
    private fun handleFirstEntry(): Boolean {
        prepareFirstEntry()

        return if (getAccountManager().needsAccountCheck()) {
            handleAccountCheck()
            true
        } else if (getViewModel().deviceCount.value != 0) {
            if (getAccountManager().getCurrentUser()?.status == "INACTIVATE") {
                showInactivatePage()
                true
            } else {
                var returnValue = false
                // Stops at the first device whose onboarding type is non-null. Later devices are
                // handled on a later entry.
                for ((idx, device) in getDeviceManager().devices.withIndex()) {
                    val type = getViewModel().onboardingManager.getOnboardingUiType(idx)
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
            toAddDevicePage(0)
            true
        }
    }


    private fun setupDeleteActionBar() {
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(composeComponent = {
                ToolBarWithIcons(
                    title = getString(R.string.cloud_recording_nav_title),
                    lockerIconRenderer = LockerIconRenderer(this@HomeFragment),
                    endIcon = if (getCloudRecordViewModel().isMultipleDeleteEnabled()) R.drawable.ic_trashcan else null,
                    onEndIconClick = {
                        if (getCloudRecordViewModel().isMultipleDeleteEnabled()) {
                            Logger.i("$logTag, multiple delete icon clicked")
                            getCloudRecordViewModel().toMultipleDelete(GoMultipleDeleteReference(this@HomeFragment))
                        }
                    }
                )
            })
        )
    }

}
