/*
 * Lets the user name a device, either during first setup or later from settings, using a
 * DeviceSettingViewModel shared across the activity. initViewModel reads the nav args to choose
 * the mode, seeds the text field and the view model's name state, and attaches a watcher that
 * keeps editedNameLive and autoCalmEnabledLive in step with the typed text. The bottom button
 * checks the text and calls submitDeviceName. The observers in initListeners then log the result
 * and navigate, or show dialogs. A single-choice dialog of preset names can fill the field at any
 * time.
 */
package com.ixvonor.elvoro.ui.settings.setting_name

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.NameFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import eventlog.EventLogManager
import java.util.regex.Pattern
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.setup3.NameFragmentArgs
import app.util.findNavControllerOrNull
import app.util.getColorCompat
import app.util.hideKeyboard
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.showKeyboard

class NameFragment : BaseMVVMFragment<NameFragmentBinding>() {
    /**
     * Holds whatever setBinding receives, including null, and is what bindingOrNull returns.
     */
    private var currentBinding: NameFragmentBinding? = null
    /**
     * Activity-scoped, so name values outlive this fragment; that is why the setup branch clears
     * them before use.
     */
    override val viewModel: DeviceSettingViewModel by activityViewModel()
    private val tag = "NameFragment"
    private val layoutRes = R.layout.name_fragment
    private val navArgs by navArgs<NameFragmentArgs>()

    override val layoutId: Int get() = layoutRes
    override val logTag: String get() = tag

    override val bindingOrNull: NameFragmentBinding? get() = currentBinding

    override fun setBinding(binding: NameFragmentBinding?) {
        this.currentBinding = binding
    }

    /**
     * In the setup flow a back press is only logged and never leaves the page; elsewhere the base
     * handling runs.
     */
    override fun handleBackPress() {
        Logger.warn("$logTag onBackPress()")
        if (isSetupFlow.not()) {
            super.handleBackPress()
        }
    }

    /**
     * Stays false until initViewModel copies it from the nav args, so a back press before that is
     * handled as non-setup.
     */
    private var isSetupFlow = false

    override fun initViews() {
        requireBinding().viewModel = viewModel
    }

    override fun initViewModel() {
        isSetupFlow = navArgs.isFromSetUp
        setToolBarState(
            ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(title = getString(R.string.name_nav_title))
                }
            )
        )
        // Setup: opens the name dialog at once and wipes any name left in the shared view model or
        // the field before binding the device index.
        if (isSetupFlow) {
            requireBinding().bottomButton.setText(R.string.name_b_continue)
            showNameDialog()
            viewModel.deviceNameState.value = ""
            viewModel.editedNameLive.value = ""
            requireBinding().editText.text?.clear()
            viewModel.setDeviceIndex(navArgs.deviceIndexValue)
        } else {
            // Settings: pre-fills the current name; when it is null, neither the field nor
            // editedNameLive is touched.
            viewModel.deviceNameState.value?.let {
                requireBinding().editText.setText(it)
                viewModel.editedNameLive.value = it
            }
            requireBinding().bottomButton.setText(R.string.name_b_save)
            requireBinding().editText.showKeyboard()
        }
        // Starts false and is recomputed by the watcher on every edit.
        viewModel.autoCalmEnabledLive.value = false
        requireBinding().editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.editedNameLive.value = editable.toString().trim()
                // Example: in settings with the name "Kitchen", typing "Kitchen " trims to the
                // same value, so the flag is false; "Kitchen2" sets it true. In setup sameNoChange
                // is always false, so any non-blank text sets it.
                val sameNoChange = viewModel.deviceNameState.value == viewModel.editedNameLive.value && isSetupFlow.not()
                viewModel.autoCalmEnabledLive.value = editable.toString().trim().isNotEmpty() && sameNoChange.not()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        requireBinding().selectNameText.setDebouncedClickListener {
            showNameDialog()
        }
        requireBinding().bottomButton.setDebouncedClickListener {
            // Validation uses the untrimmed text; a failure only turns the hint red, and is
            // skipped when there is no context.
            if (isNameValid()) {
                requireBinding().editText.hideKeyboard()
                viewModel.submitDeviceName()
            } else {
                context?.let { context ->
                    requireBinding().hintText.setText(R.string.name_hint_error)
                    requireBinding().hintText.setTextColor(getColorCompat(context, R.color.alert_red))
                }
            }
        }
    }

    override fun initListeners() {
        // Any non-null value is taken as the end of a submission: the name is logged and then a
        // route is chosen.
        viewModel.deviceInfoFailLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            logNameSet()
            // An "INACTIVATE" user status wins over every other route, in both modes.
            if (viewModel.elvoroAccountManager.user?.Status == "INACTIVATE") {
                navigateToFaasPage()
                return@observe
            }
            if (isSetupFlow) {
                val currentDevice = viewModel.currentDevice
                // Order of checks: Elvoro3 devices go to pet type, then a Wi-Fi reset goes to
                // live, then onboarding if a UI type is pending, otherwise live.
                if (currentDevice?.isElvoro3() == true) {
                    navigateToSetPetTypePage()
                } else if (navArgs.isResetWifi) {
                    navigateToLivePage()
                } else {
                    // navigate to onboarding or live
                    viewModel.nextOnboardingUiType()?.let { uiType ->
                        // Continue to onboarding
                        navigateToOnboardingPage(uiType)
                    } ?: run {
                        // Navigate to live page
                        navigateToLivePage()
                    }
                }
            } else {
                navigateUp()
            }
        }
        // The setup flow shows loading; settings shows the timeout dialog with navigateUp as its
        // callback.
        viewModel.onboardingLive.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (isSetupFlow) {
                showLoading()
            } else {
                showTimeOutDialog {
                    navigateUp()
                }
            }
        }
        viewModel.errorLive2.observe(viewLifecycleOwner) {
            it ?: return@observe
            // OK leaves the page only outside the setup flow, so setup stays here for another
            // attempt.
            showBasicAlertDialog(
                message = getString(R.string.name_set_fail_msg),
                positiveStr = getString(R.string.g_ok),
                positiveFunc = DialogInterface.OnClickListener { _, _ ->
                    if (isSetupFlow.not()) {
                        navigateUp()
                    }
                }
            )
        }
    }

    /**
     * Rejects the text if it has any ASCII punctuation listed in the class (the ",-." range covers
     * comma, hyphen and period) or a full-width semicolon or colon, or any code point above
     * U+FFFF, such as most emoji. Spaces and empty text pass. Example: "Den 2" passes, while
     * "Den_2" fails on the underscore.
     */
    fun isNameValid(): Boolean {
        val input = requireBinding().editText.text.toString()
        val regExSpecial = Pattern.compile("[!\"#$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~；：]")
        val regExEmoji = Pattern.compile("[^\\u0000-\\uFFFF]")
        val isValidSpecial = regExSpecial.matcher(input)
        val isValidEmoji = regExEmoji.matcher(input)

        if (isValidSpecial.find() || isValidEmoji.find()) {
            return false
        }
        return true
    }

    // True when the text matches the last list entry or none of the entries
    fun isDefaultName(): Boolean {
        val defaultNames = resources.getStringArray(R.array.device_name_list)
        // Example with four names: text equal to entry 1 gives idx 1, so false. Text "Porch" gives
        // -1, which falls back to 3, so true. An empty array gives -1 on both sides, so true.
        val idx = defaultNames.map { it == requireBinding().editText.text.toString() }.indexOfLast { it }
            .takeIf { it >= 0 } ?: (defaultNames.size - 1)
        return idx == defaultNames.size - 1
    }

    private fun logNameSet() {
        // isDefaultName true is logged as "Custom", so text matching the last entry or no entry
        // counts as custom.
        val data = hashMapOf<String, Any?>(
            "Camera Name" to viewModel.deviceNameState.value,
            "Camera Name Select Type" to if (isDefaultName()) "Custom" else "Default"
        )
        EventLogManager.logDeviceEventByManager(
            "Camera Name Set",
            data,
            viewModel.deviceManager,
            viewModel.deviceIndex
        )
    }

    fun showNameDialog() {
        context?.let { context ->
            val defaultNames = context.resources.getStringArray(R.array.device_name_list)
            // A matching entry is pre-selected, and text that matches none selects entry 0.
            val idx = defaultNames.map { it == requireBinding().editText.text.toString() }.indexOfLast { it }
                .takeIf { it >= 0 } ?: 0
            val dialog = MaterialDialog(context)
                .title(res = null, text = context.getString(R.string.name_title))
            dialog.listItemsSingleChoice(
                res = R.array.device_name_list,
                initialSelection = idx,
                selection = { _, i, text ->
                    if (i == 0) {
                        requireBinding().editText.setText("")
                        requireBinding().editText.showKeyboard()
                    } else {
                        requireBinding().editText.setText(text)
                        requireBinding().editText.clearFocus()
                    }
                }
            )
            // Binds the dialog to the view lifecycle so it is dismissed when the view is
            // destroyed.
            dialog.lifecycleOwner(viewLifecycleOwner)
            dialog.positiveButton(R.string.name_b_next)
            dialog.negativeButton(R.string.name_b_cancel) {
                requireBinding().editText.clearFocus()
            }
            dialog.show()
        }
    }

    /**
     * Only logs an error here; no view state is changed.
     */
    override fun dismissLoadingView() {
        Logger.error("$logTag loadingTimeout")
    }

    override fun onStop() {
        super.onStop()
        // Needs the binding still set at onStop; it also tells the view model the setting screen
        // stopped.
        requireBinding().editText.hideKeyboard()
        viewModel.onStopSetting()
    }

    private fun navigateToFaasPage() {
        Logger.debug("$logTag toFaasPage()")
        // Each navigate helper does nothing when no nav controller is found.
        findNavControllerOrNull()?.navigateIfFromStart(
            startId = R.id.nameFragment,
            destinationId = R.id.faasFragment,
            actionId = R.id.action_nameFragment_to_faasFragment
        )
    }

    private fun navigateToLivePage() {
        Logger.debug("$logTag toLivePage(), device index: ${navArgs.deviceIndexValue}")
        // Live opens as a first entry marked SETUP_COMPLETE and takes the device index from the
        // nav args, while the onboarding route takes it from the view model.
        val action = NameFragmentDirections.actionNameFragmentToLiveFragment(
            isFirstEntry = true,
            deviceIndex = navArgs.deviceIndexValue,
            entry = LiveViewEntry.SETUP_COMPLETE
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(
            destinationId = R.id.liveFragment,
            direction = action
        )
    }

    private fun navigateToOnboardingPage(uiType: OnboardingManager.OnboardingUiType) {
        Logger.debug("$logTag toOnboardingPage()= $uiType")
        val action = NameFragmentDirections.actionNameFragmentToSetupOnboardingFragment(
            uiType = uiType,
            deviceIndex = viewModel.deviceIndex
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            startId = R.id.nameFragment,
            destinationId = R.id.setupOnboardingFragment,
            direction = action
        )
    }

    private fun navigateToSetPetTypePage() {
        Logger.debug("$logTag toSetPetTypePage(), device index: ${navArgs.deviceIndexValue}")
        val action = NameFragmentDirections.actionNameFragmentToSetupSetDeviceTypeFragment(
            deviceIndex = navArgs.deviceIndexValue
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(
            destinationId = R.id.setupSetDeviceTypeFragment,
            direction = action
        )
    }
}
