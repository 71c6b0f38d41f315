/*
 * Shows the screen where the user picks which device type to set up, then sends them into the
 * matching setup flow. Each tap on a device card goes through startSetup, which resets the
 * onboarding state, logs analytics and navigates to the get-start or adapter screen with the
 * camera number from the navigation arguments. The toolbar holds a help button and, when the
 * device count is zero, a logout action. A logout result from the view model clears this screen
 * and opens the login screen. Back presses are honored only when the navigation argument allows
 * it.
 */
package com.ixvonor.elvoro.ui.setup.setup_choose

import androidx.appcompat.app.AlertDialog
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import app.databinding.ChooseSetupBinding
import app.media.NetworkInfoHelper
import app.media.Utility
import app.util.applyUnderline
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.util.showToast
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.Device
import eventlog.EventLogManager
import setup.choose.SetupChooseFragmentArgs
import setup.choose.SetupChooseViewModel
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import ui.base.compose_component.ToolBarIconButton
import ui.base.compose_component.ToolBarWithTitle
import ui.effect.bounceClick
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupChooseFragment : BaseMVVMFragment<ChooseSetupBinding>() {
    override val logTag: String = "SetupChooseFragment"
    /**
     * The view model is resolved through Koin and is shared by the toolbar, the click handlers and
     * the result observer.
     */
    override val viewModel: SetupChooseViewModel by viewModel()
    override val layoutId: Int = R.layout.setup_choose_fragment
    /**
     * Supplies isBackableValue for back handling and cameraNumValue, which is forwarded to every
     * setup destination and to the analytics event.
     */
    val navArgs: SetupChooseFragmentArgs by navArgs()

    override fun initViewModel() {
        // The log label reads initUI() although the method is initViewModel.
        Logger.debug(logTag + " initUI() enableDevice=" + viewModel.getPreferenceEntries())

        setToolBarState(
            ToolBarState.ShowTitle {
                ToolBarWithTitle(
                    getString(R.string.setup_device_type_nav_title),
                    endContent = {
                        // Logout is only offered while the count is zero
                        if (viewModel.deviceManager.deviceCount == 0) {
                            Text(
                                text = getString(R.string.g_logout),
                                modifier = Modifier.bounceClick(true) { showLogoutDialog() }
                            )
                        }
                    },
                    startContent = {
                        ToolBarIconButton(
                            iconRes = R.drawable.ic_help_outline_black_24dp
                        ) {
                            // Logs the help tap with this screen's title as the page name before
                            // leaving for the FAQ.
                            EventLogManager.logEventWithOneProperty(
                                "Setup FAQ Clicked",
                                "Page Name",
                                Utility.getResourceString(context, R.string.setup_device_type_nav_title)
                            )
                            navigateToFaqFromHome()
                        }
                    }
                )
            }
        )

        //----- find element and set on click listener
        requireBinding().chooseElvoro2.setDebouncedClickListener { startSetup(SetupType.SETUP_ELVORO) }
        // Each card is bound to one fixed SetupType, so the dog card always starts SETUP_ELVORO_3
        // and the cat card SETUP_ELVORO_3_CAT. The debounced listener keeps rapid double taps from
        // firing a second setup.
        requireBinding().chooseElvoro3Dog.setDebouncedClickListener { startSetup(SetupType.SETUP_ELVORO_3) }
        requireBinding().chooseElvoro3Cat.setDebouncedClickListener { startSetup(SetupType.SETUP_ELVORO_3_CAT) }
        requireBinding().chooseMini.setDebouncedClickListener { startSetup(SetupType.SETUP_MINICAM) }
        // The FAQ label is underlined so it reads as a link, and tapping it opens the setup FAQ
        // rather than the homepage FAQ.
        requireBinding().setupChooseFaq.applyUnderline()
        requireBinding().setupChooseFaq.setDebouncedClickListener { navigateToSetupFaq() }

        // Runs after the listeners are set, so a card that becomes visible is already clickable.
        updateLabelVisibility()
    }

    override fun initViews() {
        // Gives the layout's data binding access to the view model.
        requireBinding().viewModel = viewModel
    }

    override fun initListeners() {
        viewModel.finishResult.observe(
            viewLifecycleOwner,
            Observer {
                // A null result carries no outcome and is ignored.
                if (it == null) return@Observer

                findNavControllerOrNull()?.apply {
                    // Passing true also pops this screen, so back from the login screen cannot
                    // return to device selection.
                    popBackStack(
                        R.id.setupChooseFragment,
                        true
                    )
                    findNavController().navigate(R.id.action_global_to_loginBeforeFragment)
                }
            }
        )
    }

    override fun handleBackPress() {
        // When the argument is false, back is swallowed and the user has to pick a device or log
        // out.
        if (navArgs.isBackableValue) {
            super.handleBackPress()
        }
    }

    override fun dismissLoadingView() {
        // Here the timeout only logs, and the base class behavior is not called.
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Views are only ever made visible here and nothing in this method hides them, so running it
     * twice has no further effect.
     */
    private fun updateLabelVisibility() {
        val enableList = viewModel.getPreferenceEntries()
        Logger.info("$logTag, initUiByFeatureSet() enableList=$enableList")
        // The Mini card shows if the secondary account is active or the enable list has either
        // Mini product id. For example, a list holding only ELVORO_MINI_2's id shows it.
        if (
            viewModel.isSecondaryAccountActive() ||
            enableList.contains(Device.ElvoroType.ELVORO_MINI.productId) ||
            enableList.contains(Device.ElvoroType.ELVORO_MINI_2.productId)
        ) {
            requireBinding().chooseMini.setVisible()
        }
        // The cat card shows when the primary account is active or the list holds either cat
        // product id.
        if (
            viewModel.isPrimaryAccountActive() ||
            enableList.contains(Device.ElvoroType.ELVORO_3_CAT.productId) ||
            enableList.contains(Device.ElvoroType.ELVORO_35_CAT.productId)
        ) {
            requireBinding().chooseElvoro3Cat.setVisible()
        }
    }

    private fun navigateToFaqFromHome() {
        // Uses "homepage" as the product page key, while the setup FAQ link uses "setup_device".
        val action = SetupChooseDirections.toProductPage("homepage")
        findNavController().navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    fun showLogoutDialog() {
        // If the fragment is not attached, context is null and no dialog appears. The dialog
        // cannot be dismissed by tapping outside it.
        context?.let { context ->
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(getString(R.string.g_ask_logout))
                .setPositiveButton(getString(R.string.g_ok)) { _, _ ->
                    if (NetworkInfoHelper.isNetworkConnected()) {
                        EventLogManager.logEvent("Logout")
                        viewModel.logout()
                    } else {
                        showToast(getString(R.string.g_no_network_msg))
                    }
                }
                .setNegativeButton(getString(R.string.g_cancel)) { _, _ -> }
                .show()
        }
    }

    fun startSetup(setupType: SetupType) {
        // The onboarding state is cleared before navigating, so it is updated even if the
        // navigation below is skipped.
        viewModel.onboardingManager.updateOnboardingState(pending = false, saPopup = false)

        logSetupStarted(setupType)

        when (setupType) {
            // Every SetupType is listed here. NONE and the Elvoro setup and Wi-Fi reset types open
            // the get-start screen, while the Mini types open the adapter screen. A new SetupType
            // needs a branch here.
            SetupType.NONE,
            SetupType.SETUP_ELVORO,
            SetupType.RESET_WIFI_ELVORO,
            SetupType.SETUP_ELVORO_3,
            SetupType.RESET_WIFI_ELVORO_3,
            SetupType.SETUP_ELVORO_3_CAT,
            SetupType.RESET_WIFI_ELVORO_3_CAT -> {
                navigateToSetupGetStart(setupType)
            }

            SetupType.SETUP_MINICAM,
            SetupType.RESET_WIFI_MINI,
            SetupType.RESET_WIFI_MINI_2 -> {
                navigateToSetupAdapter(setupType)
            }
        }
    }

    fun navigateToSetupAdapter(setupType: SetupType) {
        val action = SetupChooseDirections.toSetupAdapter(
            setupType,
            navArgs.cameraNumValue
        )
        findNavControllerOrNull()?.run {
            navigateIfFromStartWithDirections(
                R.id.setupChooseFragment,
                R.id.setupAdapterFragment,
                action
            )
        }
    }

    fun navigateToSetupGetStart(setupType: SetupType) {
        // The first directions argument is passed as null from this screen.
        val action = SetupChooseDirections.toSetupGetStart(
            null,
            setupType,
            navArgs.cameraNumValue
        )
        findNavControllerOrNull()?.run {
            // This screen is given as the required origin, so a tap that arrives after the user
            // has already left does not navigate a second time.
            navigateIfFromStartWithDirections(
                R.id.setupChooseFragment,
                R.id.setupGetStartFragment,
                action
            )
        }
    }

    fun navigateToSetupFaq() {
        EventLogManager.logEventWithTwoProperties(
            "Setup FAQ Clicked",
            "Page Name",
            "Let's Setup",
            "FAQ Page",
            "Set up your Elvoro"
        )

        val action = SetupChooseDirections.toProductPage("setup_device")

        findNavControllerOrNull()?.run {
            navigateOrPopWithDirections(R.id.faqFragment, action)
        }
    }

    fun logSetupStarted(setupType: SetupType) {
        // A timestamp is marked under the completion event's name when setup starts, just before
        // the start event is logged.
        EventLogManager.markEventTimestamp("Setup Completed")
        EventLogManager.logEventWithTwoProperties(
            "Setup Started",
            "Elvoro Product",
            setupType.getSetupProductForMixpanel(),
            "Camera Num",
            navArgs.cameraNumValue
        )
    }
}
