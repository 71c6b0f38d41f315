/*
 * Shows the screen that tells the user the device being set up is already bound. The animation and
 * the message both depend on whether the view model reports a mini device. The positive button
 * moves on to Wi-Fi selection. The negative button branches on the registered device count: with
 * none, the view model logs out and the logoutResult observer moves to the login-before screen;
 * otherwise setup is reset and the back stack pops to the home fragment. A Bluetooth status
 * observer shows or dismisses the no-Bluetooth dialog as the GATT connection closes or opens.
 */
package com.ixvonor.elvoro.ui.setup.setup_already_bound

import android.view.View
import androidx.navigation.fragment.findNavController
import app.databinding.SetupAlreadyBoundFragmentBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.ui.base.BaseBluetoothSetupActivity
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import ui.base.compose_component.ToolBarWithIcons
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import setup.SetupAlreadyBoundViewModel
import app.media.Utility

class SetupAlreadyBoundFragment :
    BaseBluetoothSetupActivity<SetupAlreadyBoundFragmentBinding>() {

    override val viewModel by viewModel<SetupAlreadyBoundViewModel>()
    override val logTag: String = "SetupAlreadyBoundFragment"

    override var bindingOrNull: SetupAlreadyBoundFragmentBinding? = null

    /**
     * The base class supplies the binding here and may pass null, which clears the stored
     * reference.
     */
    override fun setBinding(binding: SetupAlreadyBoundFragmentBinding?) {
        bindingOrNull = binding
    }

    override val layoutId: Int = R.layout.setup_already_bound_fragment
    /**
     * On a loading timeout this screen only writes a debug log; nothing is hidden.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Gives the view model out under its base setup type.
     */
    fun getSetupViewModel(): BaseSetupViewModel = viewModel

    override fun onBluetoothReady() {
    }
    override fun initViewModel() {
        setToolBarState(
            ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(R.string.setup_already_register_nav_title),
                    endIcon = R.drawable.ic_help_outline_black_24dp,
                    onEndClick = {
                        EventLogManager.logEventWithOneProperty("Setup FAQ Clicked", "Page Name", Utility.getResourceString(context, R.string.setup_already_register_nav_title))
                        navigateToFaq()
                    }
                )
            }
        )
        // The image and the message below use the same isMiniDevice check, so the animation and
        // the text always match the device kind.
        Glide.with(this)
            .load(if (viewModel.isMiniDevice()) R.drawable.gif_already_bound_mini else R.drawable.gif_already_bound_elvoro)
            .into(binding.image)
        binding.message.text = getString(
            if (viewModel.isMiniDevice()) R.string.setup_mini_already_register_msg
            else R.string.setup_already_register_msg
        )
        // The debounced listeners keep a quick double tap from starting the navigation or the
        // logout twice.
        binding.positiveButton.setDebouncedClickListener { onPositiveClick(it) }
        binding.negativeButton.setDebouncedClickListener { onNegativeClick(it) }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initListeners() {
        // This fires after viewModel.logout runs from onNegativeClick. Null results are skipped,
        // and the jump uses this fragment's id as startId.
        viewModel.logoutResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            findNavControllerOrNull()?.navigateIfFromStart(
                startId = R.id.setupAlreadyBoundFragment,
                destinationId = R.id.loginBeforeFragment,
                actionId = R.id.action_global_to_loginBeforeFragment
            )
        }

        // The pair's second element carries the SetupStatus. GATT_CLOSE raises the no-Bluetooth
        // dialog and GATT_OPEN dismisses it; any other status is only logged.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { stepResult ->
            stepResult ?: return@observe

            Logger.info("SetupSetWifiFragment setDeviceStatus: $stepResult")
            // 如果斷線了
            if (stepResult.second == SetupStatus.GATT_CLOSE) {
                showNoBluetoothDialog()
            } else if (stepResult.second == SetupStatus.GATT_OPEN) {
                dismissPendingDialog()
            }
        }
    }

    private fun navigateToFaq() {
        // The FAQ opens through the product page with entry "homepage", leaving productId empty
        // and pageName at "default".
        val action = SetupAlreadyBoundDirections.toProductPage(entry = "homepage")
        findNavController().navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    private fun onPositiveClick(view: View) {
        // Navigating by the raw action id bypasses SelectWifiAction, so the Wi-Fi screen receives
        // no wifiItem argument.
        findNavControllerOrNull()?.navigateIfFromStart(
            startId = R.id.setupAlreadyBoundFragment,
            destinationId = R.id.setupSelectWifiFragment,
            actionId = R.id.action_setupAlreadyBoundFragment_to_setupSelectWifiFragment
        )
    }

    private fun onNegativeClick(view: View) {
        // With a deviceCount of 0 the user is logged out. With a count of 2, for example, setup is
        // reset and the stack pops back to the home fragment, which stays on the stack because
        // inclusive is false. A negative count matches neither branch, so nothing happens.
        when (viewModel.deviceManager.deviceCount) {
            0 -> viewModel.logout()
            in 1..Int.MAX_VALUE -> {
                viewModel.resetSetup()
                findNavControllerOrNull()?.popBackStack(viewModel.deepLinkManager.homeFragmentId, false)
            }
        }
    }

    /**
     * This override does nothing when back is pressed.
     */
    override fun handleBackPress() {}
}
