package com.ixvonor.elvoro.ui.home

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.lifecycleScope
import cameras.LiveCameraRow
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.components.HomeNannyBubbles
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import app.databinding.NewHomeFragmentBinding
import eventlog.EventLogManager
import kotlinx.coroutines.launch
import logging.Logger

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {
    companion object {
        const val REQUEST_CODE = 68
    }

    var viewBinding: NewHomeFragmentBinding? = null

    val nannyBubbles = HomeNannyBubbles()

    @Composable
    fun TrialNannyBubble(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, flowType: HomeViewModel.TrialExpiringJourneyFlow) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                // Subscribers and non-subscribers are routed to separate click and text handlers,
                // so each bubble's events stay apart.
                if (accountManager.isPlanSubscriber) {
                    nannyBubbles.PlanTrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        planName = accountManager.planName,
                        trialPlanSeriesConfig = viewModel.trialPlanConfig.seriesConfig,
                        onClickSubmit = { action, eventContent, query ->
                            handleCommonBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleCommonBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleCommonFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleCommonFallbackBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                }
            }
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                nannyBubbles.FaasTrialBubble(
                    onClickSubmit = { action, eventContent, query ->
                        handleFaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                    },
                    onDisplayText = { eventContent ->
                        handleFaasBubbleText(this, timeLeftDay, eventContent)
                    },
                )
            }
            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                nannyBubbles.MaasTrialBubble(
                    onClickSubmit = { action, eventContent, query ->
                        handleMaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                    },
                    onDisplayText = { eventContent ->
                        handleMaasBubbleText(this, timeLeftDay, eventContent)
                    },
                )
            }
        }
    }

    fun onCameraListSelected(index: Int) {
        Logger.log("$logTag onCameraListSelected index: $index")
        viewModel.selectCamera(index)
    }

    fun onCameraPowerClick(index: Int, isPowerOn: Boolean) {
        Logger.log("$logTag onCameraPowerClick index= $index  isPowerOn= $isPowerOn")
        viewModel.setCameraPower(index, isPowerOn)
    }

    @Composable
    fun CameraList() {
        val currentIndex by viewModel.selectedCameraIndex.collectAsState()
        val cameraList by viewModel.cameraList.collectAsState()
        // An empty list renders no row at all, so the index fallback below never has to handle
        // zero cameras.
        if (cameraList.isNotEmpty()) {
            // Fall back to the first camera when the stored index is out of range
            LiveCameraRow(
                if (currentIndex in cameraList.indices) currentIndex else 0,
                cameraList,
                ::onCameraListSelected,
                ::onCameraPowerClick,
            )
        }
    }

    fun onCameraViewClick(index: Int) {
        Logger.log("$logTag onCameraViewClick index: $index")
        // A null camera count means the list is not loaded yet, so the tap is dropped with no
        // event logged and no navigation.
        val cameraCount = viewModel.cameraCount.value
        if (cameraCount != null) {
            EventLogManager.logEvent(
                "Homepage Camera Clicked",
                "Camera Num",
                index,
                "Event Action",
                if (index >= cameraCount) "Add" else "View",
            )
            // Indexes past the existing cameras stand for the "add camera" slot
            if (index >= cameraCount) {
                // With cameraCount = 2, index 2 is the trailing add slot and lands here, logged as
                // "Add"; indexes 0 and 1 open the live view.
                navigateToSetupChoose(index)
            } else {
                navigateToLiveView(index, entry = LiveViewEntry.of(LiveViewEntry.USER_TAP))
            }
        }
    }

    fun onNannyChatSend(
        textValue: String,
        images: List<NannyChatViewModel.ImageItem>,
        files: List<Pair<String, Uri>>,
        keyboardController: SoftwareKeyboardController?,
    ) {
        // Whitespace-only text with no images or files sends nothing and leaves the keyboard open;
        // any attachment is enough to send, even with empty text.
        val text = textValue.trim()
        if (text.isNotEmpty() || images.isNotEmpty() || files.isNotEmpty()) {
            // The trimmed text is what gets sent, so leading and trailing spaces never reach the
            // chat.
            nannyChatViewModel.sendMessage(text, images, files, "Dialogue Box")
            // The keyboard hide runs in the view lifecycle scope, so it is tied to this fragment's
            // view rather than the fragment itself.
            viewLifecycleOwner.lifecycleScope.launch {
                keyboardController?.hide()
            }
        }
    }

    @Composable
    fun NannyChatDialog(modifier: Modifier = Modifier, dismiss: () -> Unit) {
        // A dismiss request from outside the content goes to the same dismiss callback the content
        // receives, so both close paths behave alike.
        Dialog(onDismissRequest = { dismiss() }) {
            NannyChatDialogContent(modifier, dismiss)
        }
    }

    override fun setBinding(binding: NewHomeFragmentBinding?) {
        // The binding may be null and is stored as given.
        viewBinding = binding
    }

    fun showNannyChatPopup(hasPspDevice: Boolean) {
        // Marked as shown before either dialog opens, so the mark does not depend on which branch
        // runs or on how the dialog is closed.
        viewModel.onNannyChatPopupShown()
        val iconRes: Int? = 2131231594
        // Both popups share the title, icon and message; only the positive label and the three
        // handlers differ with the device check.
        if (hasPspDevice) {
            showPopupDialog(
                title = getString(R.string.nanny_chat_popup_title),
                iconRes = iconRes,
                message = getString(R.string.nanny_chat_popup_content),
                positiveText = getString(R.string.nanny_chat_popup_activate_now),
                onPositiveClick = { onNannyPopupPrimary(this) },
                onNegativeClick = { onNannyPopupSecondary(this) },
                onDismiss = { onNannyPopupTertiary(this) },
            )
        } else {
            showPopupDialog(
                title = getString(R.string.nanny_chat_popup_title),
                iconRes = iconRes,
                message = getString(R.string.nanny_chat_popup_content),
                positiveText = getString(R.string.nanny_chat_popup_learn_more),
                onPositiveClick = { onNannyPopupLearnMore(this) },
                onNegativeClick = { onNannyLearnMoreSecondary(this) },
                onDismiss = { onNannyLearnMoreTertiary(this) },
            )
        }
    }

    @Composable
    fun NannyChatFullPage() {
        // Reading the state value here makes this composable recompose whenever fullPageScreen
        // changes.
        val fullPageScreen = nannyChatViewModel.fullPageScreen.collectAsState().value
        setComposeContent(BaseMVVMFragment.ComposeContent { NannyChatFullPageScreen(fullPageScreen) })
    }

    @Composable
    fun TrialPlanNannyBubble(timeLeftDay: HomeViewModel.TimeLeftDayForBubble, flowType: HomeViewModel.TrialExpiringJourneyFlow) {
        when (flowType) {
            HomeViewModel.TrialExpiringJourneyFlow.COMMON -> {
                if (accountManager.isPlanSubscriber) {
                    nannyBubbles.PlanTrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        planName = accountManager.planName,
                        trialPlanSeriesConfig = viewModel.trialPlanConfig.seriesConfig,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialCommonBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialCommonBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialCommonFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialCommonFallbackBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                }
            }
            // Non-subscribers in this flow still get the generic expiring bubble, but through the
            // FAAS fallback handlers rather than the COMMON ones.
            HomeViewModel.TrialExpiringJourneyFlow.FAAS -> {
                if (accountManager.isPlanSubscriber) {
                    nannyBubbles.FaasPlanBubble(
                        planName = accountManager.planName,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialFaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialFaasBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialFaasFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialFaasFallbackBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                }
            }
            // Same split as FAAS: the plan bubble for subscribers, the generic expiring bubble
            // with the MAAS fallback handlers otherwise.
            HomeViewModel.TrialExpiringJourneyFlow.MAAS -> {
                if (accountManager.isPlanSubscriber) {
                    nannyBubbles.MaasPlanBubble(
                        planName = accountManager.planName,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialMaasBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialMaasBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                } else {
                    nannyBubbles.TrialExpiringBubble(
                        timeLeftDay = timeLeftDay,
                        onClickSubmit = { action, eventContent, query ->
                            handleTrialMaasFallbackBubbleClick(this, timeLeftDay, action, eventContent, query)
                        },
                        onDisplayText = { eventContent ->
                            handleTrialMaasFallbackBubbleText(this, timeLeftDay, eventContent)
                        },
                    )
                }
            }
        }
    }
}
