/*
 * Shows a prepaid popup in a Compose view for the device selected by the navigation arguments, and
 * routes the user onward when it finishes. initUI binds the view model to the device index, exits
 * at once for devices without prepaid support, and otherwise renders either an activation screen
 * or a paged popup that can show a value page on top. observeViewModel reacts to done events and
 * redeem results. Every exit path goes through navigateOnDone, which either pops back or, when
 * opened from setup, asks the view model for the next step and navigates to home, onboarding or
 * live view.
 */
package com.ixvonor.elvoro.ui.prepaid_activation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.value_page.ValuePageSource

import valuepage.ValuePageScreen

import logging.Logger

import prepaid.PrepaidPopupContent
import prepaid.PrepaidPopupFragmentArgs

import app.databinding.ComposeFragmentBinding as FragmentPrepaidPopupBinding

import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.showToast

import subscription.SubscriptionManager

import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrepaidPopupFragment : BaseFragment2<FragmentPrepaidPopupBinding>() {

    override val viewModel by viewModel<PrepaidPopupViewModel>()

    private val TAG = "PrepaidPopupFragment"

    override val layoutId: Int = R.layout.fragment_prepaid_popup

    private val navArgs: PrepaidPopupFragmentArgs by navArgs()
    private val FragmentPrepaidPopupBinding get() = bindingOrNull

    override val logTag: String
        get() = TAG

    override fun initUI(){
        Logger.info("$TAG initUI(), fromSetup: ${navArgs.fromSetup}, device index: ${navArgs.deviceIndex}")
        // The index from the navigation arguments is handed over before viewModel.device is read
        // on the next line.
        viewModel.setDeviceIndex(navArgs.deviceIndex)

        // An unsupported device leaves straight away, so no content is set and neither loading nor
        // the shown event is logged.
        if (!viewModel.device.isPrepaidSupported) {
            navigateOnDone()
            return
        }
        viewModel.loadPrepaidInfo()
        viewModel.logPopupShown()

        requireBinding().composeView.setContent {
            // This flag picks one of two whole trees. It is read directly, not collected as state
            // like the flows below.
            if (viewModel.showActivationScreen) {
                val onboardingId by viewModel.uiState.collectAsState()
                val currentStep by viewModel.stepState.collectAsState()
                val isReady = viewModel.isReady
                PrepaidActivationScreen(
                    isReady = isReady,
                    step = currentStep,
                    onboardingId = onboardingId,
                ) {
                    onCloseAction()
                }
            } else {
                val isValuePageVisible by viewModel.isValuePageVisible.collectAsState()
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    PrepaidPopupContent(
                        close = { onCloseAction() },
                        onNext = { onNextAction() },
                        buttonNext = if (viewModel.hasNextPage) {
                            R.string.BTN_NEXT
                        } else {
                            R.string.BTN_DONE
                        }
                    )
                    // Box stacks its children, so the value page is drawn over the popup content
                    // rather than replacing it.
                    if (isValuePageVisible) {
                        val subscriptionManager = SubscriptionManager
                        val uiState by subscriptionManager.planType.collectAsState()
                        val plans by subscriptionManager.trialDays.collectAsState()
                        ValuePageScreen(
                            source = ValuePageSource.PREPAID,
                            eventParams = remember { viewModel.valuePageParams() },
                            uiState = uiState,
                            plans = plans,
                            navigateBack = {
                                viewModel.hideValuePage()
                                viewModel.logPopupShown()
                            },
                            navigateToRegister = { viewModel.onRegisterClick() },
                        ) {
                            // This trailing callback closes the overlay and then leaves the screen
                            // the same way every other exit does.
                            viewModel.hideValuePage()
                            navigateOnDone()
                        }
                    }
                }
            }
        }
    }

    override fun initData() {}

    override fun initListeners() {}

    override fun observeViewModel() {
        // Collecting in the view lifecycle scope stops the collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.doneEvent.collect {
                navigateOnDone()
            }
        }
        // The status is reset before acting on it. A recreated view re-observing the LiveData gets
        // the last value again, and the reset keeps a result from being handled twice.
        viewModel.redeemStatus.observe(viewLifecycleOwner) {
            when (it) {
                PrepaidPopupViewModel.RedeemStatus.SUCCESS -> {
                    viewModel.resetRedeemStatus()
                    // From setup, a successful redeem leaves the screen. Otherwise the screen
                    // stays and the onboarding manager is resumed.
                    if (navArgs.fromSetup) {
                        navigateOnDone()
                    } else {
                        viewModel.onboardingManager.resume()
                    }
                }
                PrepaidPopupViewModel.RedeemStatus.ERROR -> {
                    viewModel.resetRedeemStatus()
                    showToast(getString(R.string.ERROR_PUB_CARD_READ_STATUS))
                    navigateOnDone()
                }
                else -> { /* Do nothing. */
                }
            }
        }
    }

    private fun navigateOnboarding(type: OnboardingManager.OnboardingUiType) {
        val action = PrepaidPopupFragmentDirections.actionToOnboarding(
            type = type,
            deviceIndex = navArgs.deviceIndex,
        )
        // This call and the home helper pass page_prepaid_popup as the start id together with a
        // destination id.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.page_prepaid_popup,
            destinationId = R.id.page_onboarding_host,
            direction = action,
        )
    }

    private fun navigateSetupComplete() {
        val action = PrepaidPopupFragmentDirections.actionToLiveView(
            deviceIndex = navArgs.deviceIndex,
            liveViewEntry = LiveViewEntry.LV_SETUP_COMPLETE
        )
        // Unlike the other two helpers, this one passes the setup popup page id and no destination
        // id.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.page_setup_prepaid_popup,
            action,
        )
    }

    private fun navigateHome() {
        val action = PrepaidPopupFragmentDirections.actionToHome(navArgs.deviceIndex)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.page_prepaid_popup,
            destinationId = R.id.landing_nav_host,
            direction = action,
        )
    }

    private fun navigateOnDone() {
        // Outside setup, finishing just returns to the previous screen. Inside setup, the view
        // model decides among three destinations.
        if (!navArgs.fromSetup) {
            findNavControllerOrNull()?.popBackStack()
        } else {
            val nextStep = viewModel.nextStep()
            when (nextStep) {
                is PrepaidPopupViewModel.NextStep.Home -> {
                    navigateHome()
                }
                is PrepaidPopupViewModel.NextStep.Onboarding -> {
                    navigateOnboarding(
                        type = nextStep.type,
                    )
                }
                is PrepaidPopupViewModel.NextStep.SetupComplete -> {
                    navigateSetupComplete()
                }
            }
        }
    }

    private fun onCloseAction() {
        // Both tracking calls run whether the close ends up showing the value page or leaving.
        viewModel.trackCloseClick()
        viewModel.trackPopupDismiss()
        // When the view model reports ready, closing shows the value page instead of leaving.
        // Leaving then happens only from that page's callbacks.
        if (viewModel.isReady) {
            viewModel.showValuePage()
        } else {
            viewModel.dismiss()
            navigateOnDone()
        }
    }

    private fun onNextAction() {
        if (viewModel.hasNextPage) {
            viewModel.trackNextClick()
            viewModel.nextPage()
        } else {
            viewModel.trackDoneClick()
            navigateOnDone()
        }
    }

    /**
     * System back is only logged, so the screen can be left only through close, done, the value
     * page, or the observed events.
     */
    override fun handleBackPress() {
        Logger.info("$TAG onBackPress() ignored")
    }
}
