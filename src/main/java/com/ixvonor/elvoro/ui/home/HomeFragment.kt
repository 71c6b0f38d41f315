package com.ixvonor.elvoro.ui.home

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.databinding.HomeFragmentBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import app.util.setDebouncedClickListener
import app.util.setGone
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays, CustomHomeLive.Listener {

    private var currentPage: Int = 0
    private var eventsTabPosition: Int = 0
    private var crTabPosition: Int = 2
    private var scrollPosition: Int = -1

    private var exitDialogShown = false
    var dialogPending: Boolean = false

    private var eventListVisible = true

    private var dataLoaded = false
    private var cloudRecordPending = false
    private var isSubTab = false

    /**
     * -1f means no start point has been recorded for the current gesture.
     */
    private var lastEventListClickY = -1f
    override fun handleBackPress() {
        showAlertDialog(
            message = getString(R.string.g_exit_app),
            negativeTitle = getString(R.string.g_cancel),
            onNegativeButtonClick = ::onExitAppCancelled,
            positiveTitle = getString(R.string.g_ok),
            onPositiveButtonClick = ::onExitAppConfirmed,
        )
    }

    override fun initViews() {
        binding.setViewModel(getViewModel())
        binding.setCloudRecordViewModel(cloudRecordViewModel)
    }

    // Tracks the vertical swipe direction on the event list and reports it on release.
    private fun onEventListTouch(v: View, event: MotionEvent): Boolean {
        // While a cloud record can play and Home is in its home state, the touch is consumed, so
        // the list does not scroll and no swipe is reported.
        if (canPlayCloudRecord() && getViewModel().getCurrentHomeView().isHomeState()) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastEventListClickY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // If ACTION_DOWN was not seen, the first move becomes the start point, so a
                // release still has something to compare against.
                if (lastEventListClickY == -1f) {
                    lastEventListClickY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                Logger.d("$logTag eventListRecyclerview ACTION_UP, lastEventListClickY: $lastEventListClickY, event: ${event.y}")
                // Screen y grows downward, so a smaller release y means the finger moved up. An
                // equal y reports nothing.
                if (event.y < lastEventListClickY) {
                    sendCrListSwipeMixpanel("Up")
                } else if (event.y > lastEventListClickY) {
                    sendCrListSwipeMixpanel("Down")
                }
                // Reset to the sentinel so the next gesture starts fresh.
                lastEventListClickY = -1f
            }
        }
        // Returning false lets the RecyclerView handle the event and keep scrolling normally.
        return false
    }
    private val cloudRecordViewModel: HomeCloudRecordViewModel by viewModel()

    private var homeView: HomeViewModel.HomeView = HomeViewModel.HomeView()

    /**
     * Callback when the back-to-top FAB is clicked.
     */
    private fun onBackToTopClick(view: View) {
        // Scroll first, then restore the home UI state, so the FAB action also resets the layout.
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

    private fun onClearEventsConfirmed() {
        cloudRecordViewModel.clearEvents()
        getDeepLinkManager().clear()
        dismissCustomDialog()
    }

    private fun navigateToMenu() {
        findNavControllerOrNull()?.let {
            navigateOrPop(
                it,
                R.id.menuFragment,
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
        getDeepLinkManager().clear()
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
        getViewModel().refreshUser(accountManager.getCurrentUser())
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
        getViewModel().refreshUser(accountManager.getCurrentUser())
        dismissCustomDialog()
    }

    private fun onExitDialogDismiss(dialog: DialogInterface, which: Int) {
        exitDialogShown = false
    }

    private fun setupPetViews() {
        getViewModel().refreshPetProfiles()

        with(binding.petMiddleImage) {
            setDebouncedClickListener(onClick = ::onPetMiddleClick)
        }
        with(binding.petLeftImage) {
            setDebouncedClickListener(onClick = ::onPetLeftClick)
        }
        with(binding.petRightImage) {
            setDebouncedClickListener(onClick = ::onPetRightClick)
        }

        // Skipped when the fragment has no context. Inside, this is the Context used for colours
        // and avatar loading.
        context?.run {
            if (getViewModel().getPetProfiles().isNotEmpty()) {
                // Only the first profile's name is shown, matching the avatar in the middle slot.
                binding.petNameTextview.text = getViewModel().getPetProfiles()[0].name
                binding.petNameTextview.setTextColor(ContextCompat.getColor(this, R.color.agile_black))
            } else {
                // Empty state (no pets)
                binding.petNameTextview.text = getString(R.string.homepage_profile_add_pet)
                binding.petNameTextview.setTextColor(ContextCompat.getColor(this, R.color.agile_black_70))
            }

            // Layout by profile count: 0 shows only the add icon in the middle, 1 puts the add
            // icon on the right, 2 puts the add icon on the right with pets in the middle and
            // left, and 3 fills all three slots. Any other count matches no branch and leaves the
            // images as they were.
            when (getViewModel().getPetProfiles().size) {
                0 -> {
                    binding.petLeftImage.setGone()
                    binding.petRightImage.setGone()
                    binding.petMiddleImage.setImageResource(R.drawable.ic_pet_add)
                }
                1 -> {
                    binding.petLeftImage.setGone()
                    binding.petRightImage.setImageResource(R.drawable.ic_pet_add)
                    loadPetAvatar(this, getViewModel().getPetProfiles()[0].id, binding.petMiddleImage)
                }
                2 -> {
                    binding.petRightImage.setImageResource(R.drawable.ic_pet_add)
                    loadPetAvatar(this, getViewModel().getPetProfiles()[0].id, binding.petMiddleImage)
                    loadPetAvatar(this, getViewModel().getPetProfiles()[1].id, binding.petLeftImage)
                }
                3 -> {
                    loadPetAvatar(this, getViewModel().getPetProfiles()[0].id, binding.petMiddleImage)
                    loadPetAvatar(this, getViewModel().getPetProfiles()[1].id, binding.petLeftImage)
                    loadPetAvatar(this, getViewModel().getPetProfiles()[2].id, binding.petRightImage)
                }
            }
        }
    }

    private fun showCrTutorialDialog(state: OnboardingManager.Step.CrTutorial) {
        Logger.log("$logTag toCrTutorialDialog()")
        hideMaasBubbleAndBannerUi2()
        getDeepLinkManager().setCrTutorialRequested(true)
        // Stays true while the coroutine waits, and is cleared just before the tutorial dialog is
        // opened.
        dialogPending = true
        // lifecycleScope is cancelled with the fragment, so the wait cannot outlive it.
        lifecycleScope.launch(Dispatchers.Main) {
            // Coming back from a video skips the delay and keeps the event list shown. Otherwise
            // the events are hidden first.
            if (!getDeepLinkManager().isBackFromVideo()) {
                setHomeUiState(showEvent = false, force = true, isOnboarding = true, whereFrom = "showCrTutorial_start")
                delayBeforeCrTutorial()
            } else {
                setHomeUiState(showEvent = true, force = true, isOnboarding = true, whereFrom = "showCrTutorial_backFromVideo")
            }
            dialogPending = false

            // Checked after the wait because the view may have been destroyed in the meantime.
            if (viewCreated) {
                HomeFragmentDirections.actionHomeFragmentToCrTutorialDialog(state.getTutorialArgs())
                    .run {
                        // Skipped when there is no NavController. Navigation is requested from
                        // homeFragment to crTutorialDialog.
                        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                            R.id.homeFragment,
                            R.id.crTutorialDialog,
                            this,
                        )
                    }
            }
        }
    }

}
