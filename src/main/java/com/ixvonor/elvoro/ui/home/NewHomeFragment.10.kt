package com.ixvonor.elvoro.ui.home

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.databinding.NewHomeFragmentBinding
import camera.LiveCameraPlayer
import camera.LiveCameraRow
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import logging.Logger
import ui.base.compose_component.ButtonStyle
import app.util.findNavControllerOrNull
import app.util.navigateOrPop
import app.util.navigateOrPopWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewHomeFragment :
    BaseMVVMFragment<NewHomeFragmentBinding>(R.layout.new_home_fragment) {

    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Kept as a Lazy so the chat view model is only resolved the first time nannyChat is read.
     */
    private val nannyChatViewModel: Lazy<NannyChatViewModel> = viewModel()
    val nannyChat: NannyChatViewModel
        get() = nannyChatViewModel.value

    val nannyBubbles = HomeNannyBubbles()

    /**
     * Registered as a property initializer so registration happens while the fragment is created,
     * because AndroidX rejects registering once the fragment is STARTED.
     */
    private val mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            nannyChat.addMediaAttachment(uri, AttachmentType.IMAGE)
        }
    }

    @Composable
    fun renderBannerCard() {
        val viewPagerCurrentItem by viewModel.viewPagerCurrentItem.collectAsState()
        val homeLiveData by viewModel.homeLiveData.collectAsState()
        // Nothing is drawn while homeLiveData is still null.
        homeLiveData?.let {
            if (it.isDeviceOnline()) {
                // The callbacks receive the State object itself, so they can read the current CTA
                // value, while hasCta is fixed at this composition.
                val ctaState = BrazeManager.ctaContentFlow.collectAsState()
                val hasCta = ctaState.value?.shouldShow() == true
                LiveCameraRow(
                    vm = it,
                    ctaContent = if (hasCta) ctaState.value else null,
                    showPenAndSendFood = accountManager.shouldShowPenAndSendFood(),
                    onRefresh = { onBannerCardRefresh(ctaState, hasCta) },
                    onUpdate = { onBannerCardUpdate(ctaState, hasCta) }
                )
            } else {
                LiveCameraPlayer(
                    viewPagerCurrentItem,
                    it,
                    CameraPowerBinding(this@NewHomeFragment),
                    CameraViewBinding(this@NewHomeFragment)
                )
            }
        }
    }

    @Composable
    fun renderTimeLeftBubble(
        timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
        flowType: HomeViewModel.TrialExpiringJourneyFlow
    ) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                // When the new-bubble flag is on, the upgrade variant is shown with trial data and
                // the upgrade flag. Otherwise the plain time-left bubble is used.
                if (accountManager.isNewBubbleEnabled()) {
                    nannyBubbles.UpgradeTimeLeftBubble(
                        backgroundColor = null,
                        timeLeft = timeLeftDay,
                        isUpgradeEnable = accountManager.isUpgradeEnabled(),
                        trialExpiringData = viewModel.trialExpiringJourney.trialExpiringData,
                        onBubbleClick = { action, eventContent, queryUtmData ->
                            handleUpgradeBubbleClick(
                                timeLeftDay,
                                action,
                                eventContent,
                                queryUtmData
                            )
                        },
                        onBubbleEventLogged = { eventContent ->
                            onUpgradeBubbleEventSent(timeLeftDay, eventContent)
                        }
                    )
                } else {
                    nannyBubbles.TimeLeftBubble(
                        backgroundColor = null,
                        timeLeft = timeLeftDay,
                        onBubbleClick = { action, eventContent, queryUtmData ->
                            handleBubbleClick(
                                timeLeftDay,
                                action,
                                eventContent,
                                queryUtmData
                            )
                        },
                        onBubbleEventLogged = { eventContent ->
                            onBubbleEventSent(timeLeftDay, eventContent)
                        }
                    )
                }
            }

            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                nannyBubbles.FaasBubble(
                    backgroundColor = null,
                    onBubbleClick = { action, eventContent, queryUtmData ->
                        onBubbleAction(
                            timeLeftDay,
                            action,
                            eventContent,
                            queryUtmData
                        )
                    },
                    onBubbleEventLogged = { eventContent ->
                        onFaasBubbleEventSent(timeLeftDay, eventContent)
                    }
                )
            }

            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                nannyBubbles.MaasBubble(
                    backgroundColor = null,
                    onBubbleClick = { action, eventContent, queryUtmData ->
                        onBubbleActionRetry(
                            timeLeftDay,
                            action,
                            eventContent,
                            queryUtmData
                        )
                    },
                    onBubbleEventLogged = { eventContent ->
                        onBubbleEventLogged(timeLeftDay, eventContent)
                    }
                )
            }
        }
    }

    fun openMediaPlayer(url: String, eventContent: String) {
        // Returns without navigating when no NavController can be found for this fragment.
        navigateOrPopWithDirections(
            findNavControllerOrNull() ?: return,
            R.id.media3PlayerFragment,
            NewHomeFragmentDirections.actionToMedia3PlayerFragment(url, eventContent)
        )
    }

    fun openMenu() {
        navigateOrPop(
            findNavControllerOrNull() ?: return,
            R.id.menuFragment,
            R.id.action_global_to_menuFragment
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("$logTag onResume()")
        viewModel.onResumed()
    }

    override fun onStart() {
        super.onStart()
        Logger.log("$logTag onStart()")
        viewModel.onStarted()
        // Runs on every onStart, so the home UI is rebuilt each time the fragment comes back into
        // view, not only on first creation.
        initHomePageUI2()
    }

    override fun onStop() {
        // The view models are stopped before super.onStop(), while the fragment is still in its
        // started state.
        viewModel.onStopped()
        nannyChat.onStopped()
        super.onStop()
    }

    fun buildMenuItems(): List<ButtonStyle> =
        buildList {
            add(
                ButtonStyle(
                    getString(R.string.nanny_chat_menu_take_photo),
                    onClick = {
                        requestStoragePermission()
                    }
                )
            )
            add(
                ButtonStyle(
                    getString(R.string.nanny_chat_menu_select_photo),
                    onClick = {
                        launchMediaPicker()
                    }
                )
            )
            // The vet-report item is appended last and only when enabled, so the first two items
            // keep positions 0 and 1 either way.
            if (accountManager.isVetReportEnabled()) {
                add(
                    ButtonStyle(
                        getString(R.string.nanny_chat_vet_report_choose_file),
                        onClick = {
                            launchPdfPicker()
                        }
                    )
                )
            }
        }

    /**
     * Renders the banner card followed by the camera pager.
     */
    @Composable
    fun renderContent() {
        // The banner card is always rendered above the camera pager.
        renderBannerCard()
        renderCameraPager()
    }

    fun cleanUp() {
        sessionStore.showHomeCommand()
    }

    companion object {
        const val REQUEST_CODE = 68
    }
}
