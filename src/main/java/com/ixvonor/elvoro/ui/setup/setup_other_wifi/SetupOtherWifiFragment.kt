/*
 * Screen where the user types a network name and password by hand during setup. It binds the view
 * model to the layout and wires click and text listeners in initViewModel. It also observes the
 * view model's status value to show or dismiss a Bluetooth dialog. Any edit in either field
 * re-runs updateContinueEnabled, which posts a flag into otherWifiLoading, and the eye icon flips
 * otherWifiResult. On continue, the two fields are packed into a WifiItem and sent as the
 * navigation argument to the next step.
 */
package com.ixvonor.elvoro.ui.setup.setup_other_wifi

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.base.BaseBluetoothSetupActivity
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import app.databinding.SetupOtherWifiFragmentBinding
import ui.base.compose_component.ToolBarWithIcons
import eventlog.EventLogManager
import logging.Logger
import app.media.Utility
import app.setup2.SetupOtherWifiViewModel
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.hideKeyboard
import app.util.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupOtherWifiFragment :
    BaseBluetoothSetupActivity<SetupOtherWifiFragmentBinding>() {
    override val logTag = "SetupOtherWifiFragment"
    /**
     * pageName is a getter over logTag, so both always read the same text.
     */
    private val pageName get() = logTag
    override val layoutId = R.layout.setup_other_wifi_fragment
    /**
     * The Koin delegate resolves the view model lazily on first access. getSetupViewModel returns
     * that same instance typed as the base class.
     */
    override val viewModel: SetupOtherWifiViewModel by viewModel()
    fun getSetupViewModel(): BaseSetupViewModel = viewModel

    override fun initViews() {
        // Assigning the view model to the binding lets layout expressions read its LiveData
        // fields.
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(R.string.setup_other_network_nav_title),
                    endIcon = R.drawable.ic_help_outline_black_24dp,
                    onEndClick = ::onFaqClicked
                )
            }
        )
        binding.visibleImage.setDebouncedClickListener { togglePasswordVisibility(it) }
        binding.continueButton.setDebouncedClickListener { onContinueClicked(it) }
        binding.readMoreTextView.setDebouncedClickListener { onReadMoreClicked(it) }
        // Only afterTextChanged acts, so each finished edit in the SSID field recomputes the
        // continue state.
        binding.ssidEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateContinueEnabled()
            }
        })
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateContinueEnabled()
            }
        })
        // Focuses the SSID field and opens the keyboard as soon as the screen is set up.
        binding.ssidEditText.showKeyboard()
    }

    override fun initListeners() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Null
        // values are ignored, and the status is read from the second component of the emitted
        // value.
        viewModel.statusLiveData.observe(viewLifecycleOwner, {
            it ?: return@observe
            Logger.info("SetupSetWifiFragment setDeviceStatus: $it")
            // Only the GATT close and open statuses change the UI. Every other status is just
            // logged.
            when (it.second) {
                SetupStatus.GATT_CLOSE -> {
                    showNoBluetoothDialog()
                }
                SetupStatus.GATT_OPEN -> {
                    dismissPendingDialog()
                }
                else -> {
                }
            }
        })
    }

    override fun onBluetoothReady() {
    }

    private fun togglePasswordVisibility(view: View) {
        // A null value counts as false, so the first tap sets true, then the value alternates:
        // null to true, then true to false.
        val newValue = !(viewModel.otherWifiResult.value ?: false)
        viewModel.otherWifiResult.value = newValue
    }

    private fun onContinueClicked(view: View) {
        binding.ssidEditText.hideKeyboard()
        // The text is read at click time, and mode is always "pwd", even when the password field
        // is empty.
        val wifiItem = WifiItem(
            ssid = binding.ssidEditText.text.toString(),
            mode = "pwd",
            password = binding.passwordEditText.text.toString()
        )
        Navigation.findNavController(binding.root)
            .navigate(
                SetupOtherWifiDirections.toSetupSetWifi(
                    wifiItem = wifiItem
                )
            )
    }

    private fun onReadMoreClicked(view: View) {
        // Opens the FAQ with entry "setup_nowifilist" and the product id of the current setup
        // type, giving faqFragment as the target id to navigateOrPopWithDirections.
        val directions = ElvoroNavDirections.actionGlobalFaqFragment(
            "setup_nowifilist",
            viewModel.btManager.setupType.getProductId()
        )
        findNavControllerOrNull()?.navigateOrPopWithDirections(
            R.id.faqFragment,
            directions
        )
    }

    private fun onFaqClicked() {
        // The click is logged with the screen title as the page name before navigating, so the
        // event is recorded even if navigation does nothing.
        EventLogManager.logEventWithOneProperty(
            "Setup FAQ Clicked",
            "Page Name",
            Utility.getResourceString(context, R.string.setup_other_network_nav_title)
        )
        findNavController().navigateOrPopWithDirections(
            R.id.faqFragment,
            SetupOtherWifiDirections.toPurchase(
                entry = "setup_nowifilist"
            )
        )
    }

    /**
     * Posts true whenever the SSID field has text and false when it is empty. For example, "Home"
     * with an empty password posts true. Because postValue is used, several posts before the main
     * thread runs keep only the last value.
     */
    fun updateContinueEnabled() {
        val name = binding.ssidEditText.text.toString()
        val password = binding.passwordEditText.text.toString()

        if (name.isNotEmpty() && password.length >= 0) {
            viewModel.otherWifiLoading.postValue(true)
        } else {
            viewModel.otherWifiLoading.postValue(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard when the screen stops so it does not stay open over the next screen.
        hideKeyboard()
    }

    override fun dismissLoadingView() {
        // On a loading timeout this screen only writes a debug log line and changes no view.
        Logger.debug("$pageName loadingTimeout")
    }
}
