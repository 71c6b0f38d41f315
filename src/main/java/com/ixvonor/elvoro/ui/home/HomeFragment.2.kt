package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.databinding.HomeFragmentBinding
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.notification.NotifyManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.custom.CustomHomeLive
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseMVVMFragment<HomeFragmentBinding>(), HomeOverlays, CustomHomeLive.Listener {

    private val layoutResId = R.layout.home_fragment

    private var currentIndex = 0

    private lateinit var homeView: HomeViewModel.HomeView

    private var pendingDeepLink: String? = null
    private var dialogPending = false

    override fun getLayoutId(): Int = layoutResId

    override fun initViewModel() {
        setStatusBarStyle(StatusBarStyle.ELVORO_YELLOW_STYLE)
        setupPetViews()
        setupEventList()
    }

    // for navigation
    fun toLivePage(
        currentPage: Int,
        id: String,
        liveViewEntry: LiveViewEntry?
    ) {
        // Once a tooltip dialog has been requested, live navigation is blocked so it cannot open
        // over that dialog.
        if (dialogPending) return
        setShouldCheckPermission(true)

        var result = currentPage
        // A non-empty device id takes precedence over currentPage; the index is resolved from the
        // id instead.
        if (id.isNotEmpty()) {
            result = viewModel.getDeviceIndex(id)
        }
        // Reject indexes at or past the device count so the live page never receives an index
        // outside the device list.
        if (result >= deviceManager.getDeviceCount()) { // protect zone for device list
            Logger.error("$logTag toLivePage(), wrong deviceIndex: $result")
            return
        }
        val action = HomeFragmentDirections.toLivePage(
            deviceIndex = result,
            liveViewEntry = liveViewEntry
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.homeFragment,
            R.id.liveFragment,
            action
        )
    }

    // opens the cloud record snapshot page or the cloud record player
    fun toPlayerPage(soldeNorEvent: SoldeNorEvent) {
        // Events with no positive status or no labels are opened only when the snapshot player is
        // enabled and the title is locked; every other such event is ignored.
        if (soldeNorEvent.status <= 0 || soldeNorEvent.labels.isNullOrEmpty()) {
            if (!accountManager.isSnapshotPlayerEnabled() || !soldeNorEvent.isTitleLocked) {
                return
            }
        }
        Logger.info("$logTag toPlayerPage()")

        deepLinkManager.setForeground(true)
        // The timestamp is stored before navigating, so it is recorded even when no navigation
        // controller is found.
        accountManager.setLastPlayedEventTimestamp(soldeNorEvent.timestamp)
        setShouldCheckPermission(true)

        cloudRecordViewModel.selectEvent(soldeNorEvent)

        // The snapshot flag picks the destination. The snapshot page also receives the full event
        // list, while the player is told it was entered from the home page.
        if (accountManager.isSnapshotPlayerEnabled()) {
            val action = HomeFragmentDirections.toCloudRecordSnapshot(
                soldeNorEvent,
                cloudRecordViewModel.getEventList()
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

    fun toFaasPage() {
        setShouldCheckPermission(true)

        Logger.info("$logTag toFaasPage()")
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.homeFragment,
            R.id.faasFragment,
            R.id.action_homeFragment_to_faasFragment
        )
    }

    fun invalidateUI() {
        Logger.debug("$logTag invalidateUI()")
        handleFirstLaunch()
    }

    fun onAddOrEditPet() {
        // With no pets the add flow starts; otherwise the first pet (index 0) is opened for
        // editing.
        if (viewModel.getPetList().isEmpty()) {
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

    fun refreshPetList() {
        showLoading(show = false)
        viewModel.fetchPetList(accountManager.getUserId())
    }

    fun isCloudRecordFlagSet(): Boolean = cloudRecordViewModel.getCloudRecordFlag().value

    fun toMultipleDeleteTooltipDialog() {
        hideMaasBubbleAndBannerUi()
        deepLinkManager.setOpenTooltipDialog(true)
        dialogPending = true
        // Runs on the main thread because navigation and UI calls follow; lifecycleScope cancels
        // the work when the fragment's lifecycle ends.
        lifecycleScope.launch(Dispatchers.Main) {
            showTooltip(countryFinished = true, opSiteFinished = true,
                pushSystemFinished = true, methodName = "showMultipleDeleteTooltip")
            setTutorialShowing(false)
            // The dialog is navigated to only if the CR tutorial should still show once the
            // tooltip step has run.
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

    fun toCrVomitTooltipDialog(uiType: OnboardingManager.OnboardingUiType.CrVomitTooltip) {
        hideMaasBubbleAndBannerUi()
        deepLinkManager.setOpenTooltipDialog(true)
        dialogPending = true
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300L)
            showTooltip(false, true,
                pushSystemFinished = true, methodName = "showCrVomitTooltip")
            setTutorialShowing(false)
            if (shouldShowCrTutorial()) {
                val action = HomeFragmentDirections.toCrVomitTooltipDialog(uiType.tooltipType)
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.homeFragment,
                    R.id.crVomitTooltipDialog,
                    action
                )
            }
        }
    }

    fun canPlayCloudRecord(): Boolean {
        // Both conditions must hold: the cloud record status must not be available-but-inactive,
        // and the view model must report cloud record as available.
        return !accountManager.getCloudRecordStatus().isAvailableButNotActive()
                && cloudRecordViewModel.isCloudRecordAvailable()
    }

    fun checkAutoPlayCrVideo(
        eventLog: Pair<String, HashMap<String, Any>>,
        isGetEvent: Boolean
    ): Boolean {
        Logger.debug("$logTag checkAutoPlayCrVideo() isGetEvent=$isGetEvent")
        // With the push event check enabled, its result decides the return value; otherwise this
        // always returns true and only non-manual action types redirect to live.
        if (accountManager.isPushEventCheckEnabled()) {
            return checkIfPushEventExist(eventLog, isGetEvent)
        } else if (eventLog.second["Action Type"] != NotifyManager.ActionType.MANUAL.actionType) {
            clickSmPushRedirectToLive(eventLog)
        }
        return true
    }

    fun loadPetAvatar(context: Context, petId: Int, view: ImageView) {
        homeSubViewModel.loadPetImageInto(context, petId, accountManager.getUser()?.accountId, view)
    }

    fun toPetProfilePage(
        petNum: Int,
        petProfileStatus: PetProfileViewModel.PetProfileStatus
    ) {
        // Any status other than ADD_NEW_PET is logged as "Edit".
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

    companion object {
        /**
         * Same value as the first-pet index used by the edit path.
         */
        private const val PET_INDEX_WHEN_ADD_PET = 0
    }

}
