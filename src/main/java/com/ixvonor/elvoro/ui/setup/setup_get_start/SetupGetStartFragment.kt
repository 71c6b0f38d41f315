/*
 * Drives the first setup screen. A step value held in the view model picks the GIF, title, message
 * and visible buttons, and a reset-Wi-Fi setup type overrides part of that. The positive and
 * continue buttons enter startSetupFlow, which checks fine location, then the Bluetooth
 * permissions on API 31 and above, then GPS, and finally navigates to the connect screen. The
 * permission launcher's callback re-enters startSetupFlow, so all checks run again after a grant.
 * The negative and try-again buttons advance the step, and back at any step other than 0 resets it
 * instead of leaving.
 */
package com.ixvonor.elvoro.ui.setup.setup_get_start

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.SetupGetStartFragmentBinding
import app.setup.SetupGetStartFragmentArgs
import app.setup.SetupGetStartViewModel
import app.util.applyUnderline
import app.util.findNavControllerOrNull
import app.util.setGone
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.media.Utility
import eventlog.EventLogManager
import ui.base.compose_component.ToolBarWithIcons
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupGetStartFragment : BaseMVVMFragment<SetupGetStartFragmentBinding>() {
    override val layoutId: Int
        get() = R.layout.setup_get_start_fragment

    override val logTag: String = "SetupGetStartFragment"

    override val viewModel: SetupGetStartViewModel by viewModel()
    private val navArgs: SetupGetStartFragmentArgs by navArgs()
    /**
     * Lazy, so the nav args are first read when a helper needs them rather than at construction;
     * isMini, isElvoro3 and isElvoro3Cat all read this value.
     */
    private val setupType: SetupType by lazy { navArgs.setupTypeValue }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. The location request and the Bluetooth request share this
     * launcher, and its callback reruns startSetupFlow from the location check.
     */
    private val permissionLauncher6 =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            createPermissionCallback {
                startSetupFlow()
            }
        )


    override fun initViews() {
        binding.startViewModel = viewModel
    }

    private fun showLocationPermissionDialog() {
        showBasicAlertDialog(getString(R.string.g_location_permission_msg),
            positiveStr = getString(R.string.g_ok),
            positiveFunc = { _: DialogInterface, _: Int -> openAppSettings() })
    }

    /**
     * Only fine location is checked here; Bluetooth permissions are requested separately on API 31
     * and above.
     */
    private val permissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    override fun initListeners() {
        // Steps: 0 plug in, 1 replug, 2 reset, 3 setup failed
        viewModel.step.observe(viewLifecycleOwner) {
            // A null step is ignored, leaving the previous image and text in place.
            it ?: return@observe
            // Each step checks mini first, then Elvoro3, then falls back to Elvoro, so a mini
            // setup type never reaches an Elvoro3 branch.
            val resId = when (it) {
                0 -> {
                    if (isMini()) R.drawable.gif_setup_plugin_mini
                    else if (isElvoro3()) R.drawable.gif_setup_plugin_elvoro3
                    else R.drawable.gif_setup_plugin_elvoro
                }
                1 -> {
                    if (isMini()) R.drawable.gif_setup_replug_10s_mini
                    else if (isElvoro3()) R.drawable.gif_setup_replug_10s_elvoro3
                    else R.drawable.gif_setup_replug_10s_elvoro
                }
                2 -> {
                    if (isMini()) R.drawable.gif_setup_reset_mini
                    else if (isElvoro3()) R.drawable.gif_setup_reset_elvoro3
                    else R.drawable.gif_setup_reset_elvoro
                }
                // Step 3 has no Elvoro3 image, so Elvoro3 uses the Elvoro GIF here.
                3 -> {
                    if (isMini()) R.drawable.gif_connect_fail_select_wifi_mini
                    else R.drawable.gif_connect_fail_select_wifi_elvoro
                }
                else -> {
                    // Any step outside 0 to 3 shows the plug-in GIF. Here Elvoro3 gets the Elvoro
                    // image while the message below still uses the Elvoro3 text.
                    if (isMini()) R.drawable.gif_setup_plugin_mini
                    else R.drawable.gif_setup_plugin_elvoro
                }
            }

            Glide.with(this).load(resId).into(binding.startImageview)

            // Only step 0 has a title. Only isElvoro3Cat is tested, so a non-cat Elvoro3 falls
            // through to the dog title.
            val startTitle = if (it == 0) {
                if (isMini()) getText(R.string.setup_get_start_plugin_title_mini)
                else if (isElvoro3Cat()) getText(R.string.setup_get_start_plugin_title_cat)
                else getText(R.string.setup_get_start_plugin_title_dog)
            } else {
                ""
            }
            // getText returns a CharSequence, so any styling in the string resource is kept.
            binding.startTitle.text = startTitle

            // Uses the same mini, Elvoro3, default order as the images. Step 3 has Elvoro3 text,
            // so an Elvoro3 device at step 3 shows the Elvoro GIF with the Elvoro3 message.
            val startMsg = when (it) {
                1 -> {
                    if (isMini()) getText(R.string.setup_get_start_replug_msg_mini)
                    else if (isElvoro3()) getText(R.string.setup_get_start_replug_msg_elvoro3)
                    else getText(R.string.setup_get_start_replug_msg)
                }
                2 -> {
                    if (isMini()) getText(R.string.setup_get_start_reset_msg_mini)
                    else if (isElvoro3()) getText(R.string.setup_get_start_reset_msg_elvoro3)
                    else getText(R.string.setup_get_start_reset_msg)
                }
                3 -> {
                    if (isMini()) getText(R.string.setup_get_start_fail_msg_mini)
                    else if (isElvoro3()) getText(R.string.setup_get_start_fail_msg_elvoro3)
                    else getText(R.string.setup_get_start_fail_msg)
                }
                0 -> {
                    if (isMini()) getText(R.string.setup_get_start_plugin_msg_mini)
                    else if (isElvoro3()) getText(R.string.setup_get_start_plugin_msg_elvoro3)
                    else getText(R.string.setup_get_start_plugin_msg)
                }
                else -> {
                    if (isMini()) getText(R.string.setup_get_start_plugin_msg_mini)
                    else if (isElvoro3()) getText(R.string.setup_get_start_plugin_msg_elvoro3)
                    else getText(R.string.setup_get_start_plugin_msg)
                }
            }
            binding.startMsg.text = startMsg

            // Step 3 swaps the two main buttons for chat, FAQ and try-again. Every other step
            // restores the main buttons, so leaving step 3 undoes the swap.
            when (it) {
                3 -> {
                    binding.startPositiveBtn.setGone()
                    binding.startNegativeBtn.setGone()
                    binding.startChatBtn.setVisible()
                    binding.startFaqBtn.setVisible()
                    binding.startFaqBtn.applyUnderline()
                    binding.startTryAgain.setVisible()
                }
                else -> {
                    binding.startPositiveBtn.setVisible()
                    binding.startNegativeBtn.setVisible()
                    binding.startChatBtn.setGone()
                    binding.startFaqBtn.setGone()
                    binding.startTryAgain.setGone()
                }
            }

            // Runs after the step-specific updates so its image, text and buttons take precedence;
            // it is applied again on every step change.
            if (setupType.isResetWifi) {
                showResetWifiUi()
                Glide.with(this).load(
                    if (isMini()) R.drawable.device_settings_mini_reset_wifi else R.drawable.device_settings_elvoro_reset_wifi
                ).into(binding.startImageview)
            }
        }
    }

    /**
     * The title is set only for Elvoro3 cat. Otherwise it keeps whatever the step observer wrote,
     * which is empty outside step 0. The continue button takes the place of the positive and
     * negative buttons.
     */
    private fun showResetWifiUi() {
        // Replaces the toolbar set in initViewModel. The title becomes the reset-Wi-Fi string, but
        // the FAQ click logs the same page name as the normal toolbar.
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = getString(R.string.device_setting_reset_wifi),
                endIcon = R.drawable.ic_help_outline_black_24dp,
                onEndClick = {
                    EventLogManager.logEvent(
                        "Setup FAQ Clicked",
                        "Page Name",
                        Utility.getResourceString(context, R.string.setup_get_start_nav_title)
                    )
                    val directions = SetupGetStartFragmentDirections.toFaq(fromScreen = "homepage")
                    findNavController().navigateOrPopWithDirections(R.id.faqFragment, directions)
                }
            )
        })

        // Clears the message the step observer has just written.
        binding.startMsg.text = ""
        if (isElvoro3Cat()) {
            binding.startTitle.text = getString(R.string.setup_get_start_plugin_title_cat)
        }
        // Nothing in this file hides the continue button again once shown.
        binding.startContinueBtn.setVisible()
        binding.startNegativeBtn.setGone()
        binding.startPositiveBtn.setGone()
    }

    override fun initViewModel() {
        // This is the same reset that handleBackPress uses to return from later steps.
        viewModel.resetStep()
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = getString(R.string.setup_get_start_nav_title),
                endIcon = R.drawable.ic_help_outline_black_24dp,
                onEndClick = {
                    EventLogManager.logEvent(
                        "Setup FAQ Clicked",
                        "Page Name",
                        Utility.getResourceString(context, R.string.setup_get_start_nav_title)
                    )
                    val directions = SetupGetStartFragmentDirections.toFaq(fromScreen = "homepage")
                    findNavController().navigateOrPopWithDirections(R.id.faqFragment, directions)
                }
            )
        })

        binding.apply {
            // Continue and positive start the same flow; startSetupFlow ignores both at step 3.
            startContinueBtn.setDebouncedClickListener {
                startSetupFlow()
            }

            startPositiveBtn.setDebouncedClickListener {
                startSetupFlow()
            }

            // Negative and try-again only advance the step; the step observer then redraws the
            // screen.
            startNegativeBtn.setDebouncedClickListener {
                viewModel.advanceStep()
            }
            startTryAgain.setDebouncedClickListener {
                viewModel.advanceStep()
            }
            startChatBtn.setDebouncedClickListener {
                // Chat starts only when an activity is attached and ensureOverlayPermission
                // returns true. The tag differs for mini and is sent both as a chat label and as
                // the source.
                activity?.let { activity ->
                    if (mChatService.ensureOverlayPermission(activity)) {
                        val tag = if (isMini()) {
                            "setup_mini_nogreen"
                        } else {
                            "setup_fb_nogreen"
                        }
                        mChatService.startChat(activity, listOf("prob_setup", tag), source = tag)
                    }
                }
            }
            startFaqBtn.setDebouncedClickListener {
                // Unlike the toolbar's FAQ action, this sends the product id and a different
                // fromScreen, and it looks up the nav controller in a null-tolerant way.
                val directions = SetupGetStartFragmentDirections.toFaq(
                    fromScreen = "setup_nogreen",
                    location = setupType.getProductId()
                )
                findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, directions)
            }
        }
    }

    override fun handleBackPress() {
        // Step 0 leaves through the base handling. Any other value, null included, resets the step
        // instead of leaving.
        when (viewModel.step.value) {
            0 -> {
                super.handleBackPress()
            }
            else -> {
                viewModel.resetStep()
            }
        }
    }

    /**
     * Only logs the timeout; no view is changed here.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Called only behind the SDK_INT >= 31 check in startSetupFlow. If the permissions are already
     * granted, it skips the launcher and goes straight to the GPS check.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun requestNearbyPermission() {
        if (arePermissionsGranted(getBluetoothPermissions())) {
            continueSetup()
        } else {
            permissionLauncher6.launch(getBluetoothPermissions())
        }
    }

    private fun continueSetup(){
        // This is the last gate before navigation. With GPS on it navigates; otherwise it calls
        // enableGps and stops.
        if (isGpsEnabled()) {
            navigateToConnect()
        } else {
            enableGps()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug("$logTag onActivityResult $requestCode  $resultCode  $data")
        // Request code 2101 resumes with continueSetup whatever the result code, so GPS is checked
        // again; other codes are ignored.
        when (requestCode) {
            2101 -> {
                continueSetup()
            }

            else -> {}
        }
    }

    private fun isElvoro3(): Boolean {
        return setupType.isElvoro3
    }

    private fun isElvoro3Cat(): Boolean {
        return setupType.isElvoro3Cat
    }

    private fun isMini(): Boolean {
        return setupType.isMini()
    }

    private fun navigateToConnect() {
        // beginSetup runs before navigating, so it runs even when no nav controller is found or
        // the helper does not navigate.
        viewModel.beginSetup()
        // All three arguments are forwarded unchanged from this screen's own nav args.
        val directions = SetupGetStartFragmentDirections.toConnectDevice(
            deviceId = navArgs.deviceIdOrNull,
            setupType = navArgs.setupTypeValue,
            cameraNum = navArgs.cameraNumber
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.setupGetStartFragment, R.id.setupConnectDeviceFragment, directions
        )
    }

    private fun startSetupFlow() {
        // Nothing to start while the failure step is shown
        if (viewModel.step.value == 3) return
        // With location granted, API 31 and above go through the Bluetooth check first, and older
        // versions go straight to the GPS check. Without location, the launcher asks for it and
        // its callback calls this method again.
        if (arePermissionsGranted(permissions)) {
            if (Build.VERSION.SDK_INT >= 31) {
                requestNearbyPermission()
            } else {
                continueSetup()
            }
        } else {
            permissionLauncher6.launch(permissions)
        }
    }
}
