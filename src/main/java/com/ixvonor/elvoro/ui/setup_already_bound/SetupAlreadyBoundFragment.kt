/*
 * Shows an image and a message chosen by isMini, then offers two exits from this setup step. The
 * positive button continues to Wi-Fi selection. The negative button logs out when the device
 * manager reports no devices, and the logoutCompleted observer then moves to login. When there are
 * devices, it leaves setup and pops back to home instead. Back presses are ignored, and GATT open
 * and close statuses from deviceStatus are passed to the base class handlers.
 */
package com.ixvonor.elvoro.ui.setup_already_bound

import androidx.lifecycle.Observer
import app.common.core.databinding.SetupAlreadyBoundFragmentBinding
import app.util.findNavControllerOrNull
import app.util.setDebouncedClickListener
import app.common.core.extensions.safeNavigate
import com.ixvonor.elvoro.ui.base.BaseBindingFragment2
import app.common.core.ui.setup.SetupAlreadyBoundViewModel
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.ui.base.BaseViewModel
import logging.Logger
import org.koin.android.viewmodel.ext.android.viewModel

class SetupAlreadyBoundFragment : BaseBindingFragment2<SetupAlreadyBoundFragmentBinding>() {

    override val logTag: String = "SetupAlreadyBoundFragment"


    val screenViewModel: SetupAlreadyBoundViewModel by viewModel()

    override val layoutId: Int = R.layout.setup_already_bound_fragment

    /**
     * The base class reaches screenViewModel through this property.
     */
    override val viewModel: BaseViewModel
        get() = screenViewModel

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    /**
     * Back does nothing, so the screen is left only through its buttons or the GATT and logout
     * paths.
     */
    override fun handleBackPress() = Unit

    override fun bindViewModel() {
        binding.setViewModel(screenViewModel)
    }

    override fun initViews() {
        Glide.with(this)
            .load(
                if (screenViewModel.isMini()) {
                    R.drawable.gif_already_bound_mini
                } else {
                    R.drawable.gif_already_bound_elvoro
                }
            )
            .into(binding.alreadyBoundImage)

        binding.alreadyBoundMessage.text = getString(
            when {
                screenViewModel.isMini() -> R.string.setup_mini_already_register_msg
                else -> R.string.setup_already_register_msg
            }
        )

        binding.alreadyBoundPositiveBtn.setDebouncedClickListener {
            // If no NavController is found, the click does nothing.
            findNavControllerOrNull()?.safeNavigate(
                currentDestinationId = R.id.setupAlreadyBoundFragment,
                targetDestinationId = R.id.setupSelectWifiFragment,
                actionId = R.id.action_setupAlreadyBoundFragment_to_setupSelectWifiFragment
            )
        }

        binding.alreadyBoundNegativeBtn.setDebouncedClickListener {
            val deviceCount = screenViewModel.deviceManager().deviceCount()
            // A negative count matches neither branch, so the click does nothing.
            when {
                deviceCount == 0 -> screenViewModel.logout()
                deviceCount > 0 -> {
                    screenViewModel.leaveSetup()
                    // With inclusive set to false, home stays on the back stack and becomes the
                    // current destination.
                    findNavControllerOrNull()?.popBackStack(R.id.homeFragment, false)
                }
            }
        }
    }

    override fun observeViewModel() {
        screenViewModel.logoutCompleted().observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                findNavControllerOrNull()?.safeNavigate(
                    currentDestinationId = R.id.setupAlreadyBoundFragment,
                    targetDestinationId = R.id.loginBeforeFragment,
                    actionId = R.id.action_global_to_loginBeforeFragment
                )
            }
        )

        screenViewModel.deviceStatus().observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                Logger.info("SetupSetWifiFragment setDeviceStatus: $it")
                // Any other status is ignored because the when has no else branch.
                when (it.g()) {
                    SetupStatus.GATT_CLOSE -> onGattClosed()
                    SetupStatus.GATT_OPEN -> onGattOpened()
                }
            }
        )
    }

    private fun onGattOpened() {
        handleGattOpen()
    }

    private fun onGattClosed() {
        handleGattClose()
    }
}
