/*
 * Shows a Compose reminder asking the user to activate a feature for one device, with a continue
 * action, an optional later action and a value page overlay. initUI passes the device index from
 * the navigation args to the view model, records that the reminder was shown, loads its state and
 * builds the screen. Click handlers send tracking and state changes to the view model, then
 * navigateByDeviceState asks it for the next destination: live view, paywall or accessories setup.
 * While an activation is in progress, onResume runs the view model's activation check with
 * navigateBack as its callback. observeViewModel also calls navigateBack for each
 * navigateBackEvent emission.
 */
package com.ixvonor.elvoro.ui.psp_activate_reminder

import logging.Logger
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.value_page.ValuePageSource
import app.databinding.ComposeFragmentBinding as FragmentPspActivateReminderBinding
import kotlinx.coroutines.launch
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import navigation.popBackStackTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import pspreminder.PspActivateReminderFragmentArgs
import pspreminder.PspActivateReminderScreen
import valuepage.NannyValuePage as FurboNannyValuePage
import viewcount.ViewCounter

class PspActivateReminderFragment : BaseFragment2<FragmentPspActivateReminderBinding>() {

    /**
     * Backs logTag and prefixes both log lines written by this fragment.
     */
    private val fragmentTag: String = "PspActivateReminderFragment"
    override val logTag get() = fragmentTag

    override val layoutId: Int get() = R.layout.fragment_psp_reminder
    /**
     * The device index from navigation; it is passed to setDeviceIndex and to all three sets of
     * directions below.
     */
    val args: PspActivateReminderFragmentArgs by navArgs()
    override val viewModel: PspActivateReminderViewModel by viewModel()

    /**
     * Builds paywall directions from the given UI type and device and hands them to
     * navigateIfFromStartWithDirections with the onboardingFlow and paywallV2Fragment ids; if no
     * nav controller is found, nothing happens.
     */
    private fun navigateToOnboarding(uiType: OnboardingManager.OnboardingUiType) {
        val directions =
            PspActivateReminderFragmentDirections.actionToPaywall(uiType, args.device)
        findNavControllerOrNull()?.let { controller ->
            controller.navigateIfFromStartWithDirections(
                R.id.onboardingFlow,
                R.id.paywallV2Fragment,
                directions
            )
        }
    }

    /**
     * Back presses are only logged here; no navigation is done.
     */
    override fun handleBackPress() {
        Logger.info("$fragmentTag onBackPress() ignored")
    }

    /**
     * Reached from the activation check in onResume and from the navigateBackEvent flow;
     * popBackStackTo is given the dashboard and main fragment ids.
     */
    override fun navigateBack() {
        findNavControllerOrNull()?.let { controller ->
            controller.popBackStackTo(R.id.dashboardFragment, R.id.mainFragment)
        }
    }

    /**
     * Opens live view for this device with the LV_SETUP_COMPLETE entry; only the homeFragment id
     * is passed with the directions.
     */
    private fun navigateToLiveSetupComplete() {
        val directions = PspActivateReminderFragmentDirections.actionToLiveView(
            args.device,
            LiveViewEntry.LV_SETUP_COMPLETE
        )
        findNavControllerOrNull()?.let { controller ->
            controller.navigateIfFromStartWithDirections(
                R.id.homeFragment,
                directions
            )
        }
    }

    /**
     * Opens accessories setup for this device, passing the onboardingFlow and
     * addAccessoriesFragment ids.
     */
    private fun navigateToSetupFlow() {
        val directions = PspActivateReminderFragmentDirections.actionToAddAccessories(args.device)
        findNavControllerOrNull()?.let { controller ->
            controller.navigateIfFromStartWithDirections(
                R.id.onboardingFlow,
                R.id.addAccessoriesFragment,
                directions
            )
        }
    }

    /**
     * Activation is started before the in-progress check, so the user is routed at once only when
     * no activation is still running after startActivation; otherwise navigation is left to the
     * onResume check or the back event.
     */
    fun onContinueClicked() {
        viewModel.trackCtaClick(
            PspActivateReminderViewModel.ReminderCta.CONTINUE_TO_ACTIVATE
        )
        viewModel.startActivation()
        if (!viewModel.isActivationInProgress()) {
            navigateByDeviceState()
        }
    }

    /**
     * With a Nanny promo available, Later shows the learn-more page and returns without postponing
     * or navigating; the tracked CTA differs between the two branches.
     */
    fun onLaterClicked() {
        if (viewModel.isNannyPromoAvailable()) {
            viewModel.trackCtaClick(
                PspActivateReminderViewModel.ReminderCta.LEARN_MORE_ABOUT_ELVORO_NANNY
            )
            viewModel.showNannyLearnMore()
            return
        }
        viewModel.trackCtaClick(
            PspActivateReminderViewModel.ReminderCta.ACTIVATE_LATER
        )
        viewModel.postponeActivation()
        navigateByDeviceState()
    }

    /**
     * Only the Onboarding destination carries data, its uiType, which selects the paywall variant.
     */
    fun navigateByDeviceState() {
        when (val destination = viewModel.nextDestination()) {
            is PspActivateReminderViewModel.Destination.LiveSetupComplete -> navigateToLiveSetupComplete()
            is PspActivateReminderViewModel.Destination.Onboarding ->
                navigateToOnboarding(destination.uiType)

            is PspActivateReminderViewModel.Destination.SetupFlow -> navigateToSetupFlow()
        }
    }

    fun onViewCreatedHook() {}

    override fun initUI() {
        Logger.info("$fragmentTag initUI(), device index: ${args.device}")
        // Set first so that the tracking and loadReminderState calls below work on this device.
        viewModel.setDeviceIndex(args.device)

        setToolBarState(ToolBarState.Visibility(false))

        // A view created while activation is running is not counted as a new showing of the
        // reminder.
        if (!viewModel.isActivationInProgress()) {
            viewModel.trackReminderShown()
        }

        viewModel.loadReminderState()

        requireBinding().composeView
            .setContent {
                MaterialTheme {
                    // Despite its name, this holds whether the value page is visible; when true,
                    // the page is drawn over the reminder inside the same Box.
                    val isRefreshing by viewModel.valuePageVisible().collectAsState()

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        PspActivateReminderScreen(
                            onContinueClick = { onContinueClicked() },
                            // No "later" action while an activation is already in progress
                            onLaterClick = if (viewModel.isActivationInProgress()) {
                                null
                            } else {
                                { onLaterClicked() }
                            },
                            isContinueEnabled = viewModel.continueButtonState()
                        )

                        if (isRefreshing) {
                            // View counts are collected only while the value page is visible.
                            val monthViewCount by ViewCounter.monthViewCounts().collectAsState()
                            val trendViewCount by ViewCounter.trendViewCounts().collectAsState()
                            FurboNannyValuePage(
                                source = ValuePageSource.FAAS,
                                lifetimeActiveDays =
                                    remember { viewModel.valuePageParams() },
                                monthViewCount = monthViewCount,
                                trendViewCount =
                                    trendViewCount,
                                onNannyVideoPromptEnabledClick = {
                                    viewModel.dismissValuePage()
                                    viewModel.loadReminderState()
                                },
                                onShowForFirstTimeClick = {
                                    viewModel.dismissValuePage()
                                    viewModel.startActivation()
                                },
                                onAlreadyEnabledClick = {
                                    viewModel.dismissValuePage()
                                    navigateByDeviceState()
                                }
                            )
                        }
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Checked only while an activation is in progress, so a plain resume does nothing.
        if (viewModel.isActivationInProgress()) {
            viewModel.checkActivation { navigateBack() }
        }
    }

    override fun observeViewModel() {
        // Collection runs in the view lifecycle scope, which is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigateBackEvent().collect {
                navigateBack()
            }
        }
    }

    fun onDestroyHook() {}
}
