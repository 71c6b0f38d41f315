/*
 * Collects the password for a Wi-Fi network chosen earlier, which arrives as the wifiItem
 * navigation argument, and forwards that item to the set-Wi-Fi screen. If the network needs a
 * password and is not open, the form shows a title with the SSID, a visibility toggle and a
 * continue button. Continue is enabled once the text is at least 8 characters long. Otherwise
 * initViews navigates on at once without showing the form.
 */
package com.ixvonor.elvoro.ui.setup_enter_wifi_pwd

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.navigation.fragment.navArgs

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseViewModel

import logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

import project.mobile.core.databinding.SetupEnterWifiPwdBinding
import project.mobile.core.ext.NavControllerFinder
import project.mobile.core.ext.NavigationHelper
import app.util.hideKeyboard
import app.util.setDebouncedClickListener
import app.util.showKeyboard
import com.ixvonor.elvoro.ui.base.BaseBindingFragment2
import project.mobile.core.ui.setupwifipwd.SetupEnterWifiPwdFragmentArgs
import project.mobile.core.ui.setupwifipwd.SetupEnterWifiPwdFragmentDirections
import project.mobile.core.ui.setupwifipwd.SetupEnterWifiPwdViewModel

class SetupEnterWifiPwdFragment : BaseBindingFragment2<SetupEnterWifiPwdBinding>() {
    private val screenName: String = "SetupEnterWifiPwdFragment"
    override val logTag get() = screenName


    override val viewModel: SetupEnterWifiPwdViewModel by viewModel()
    override val baseViewModel: BaseViewModel
        get() = viewModel

    override val layoutId: Int = R.layout.setup_enter_wifi_pwd_fragment
    private val navArgs: SetupEnterWifiPwdFragmentArgs by navArgs()
    /**
     * The item is read from the arguments once. That one instance is changed by the continue
     * button and then passed to navigateToSetWifi.
     */
    private val wifiItem by lazy { navArgs.wifiItem }

    override fun onStop() {
        super.onStop()
        // Resources are released on every stop, after the base class handles onStop.
        releaseResources()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$screenName onViewCreated()")
        // Only the SSID, signal and flags are logged; the password is masked.
        Logger.info("WifiItem, signal: ${wifiItem.signal}, ssid: ${wifiItem.ssid}, password: ***, hasPassword: ${wifiItem.hasPassword}")
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        if (wifiItem.requiresPassword && !wifiItem.isOpenNetwork) {
            binding.title.text = String.format(getString(R.string.setup_wifi_password_title), wifiItem.ssid)
            binding.visibleImage.setDebouncedClickListener {
                // A null value counts as hidden, so the first tap makes the password visible.
                val isVisible: Boolean = viewModel.passwordVisible.value ?: false
                viewModel.passwordVisible.value = !isVisible
            }
            binding.continueBtn.setDebouncedClickListener {
                // The typed text is stored on the shared wifiItem before navigating, so the next
                // screen receives it with the item.
                wifiItem.password = binding.passwordEdittext.text.toString()
                binding.passwordEdittext.hideKeyboard()
                navigateToSetWifi()
            }
            binding.passwordEdittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // For example, a 7-character entry posts false and an 8-character one posts
                    // true. postValue applies asynchronously, so the button state can lag a
                    // keystroke.
                    if (s.toString().length < 8) {
                        viewModel.continueEnabled.postValue(false)
                    } else {
                        viewModel.continueEnabled.postValue(true)
                    }
                }
            })
            binding.passwordEdittext.run {
                requestFocus()
                showKeyboard()
            }
        } else {
            // Open networks, and networks that need no password, skip the form and go straight to
            // the set-Wi-Fi screen.
            navigateToSetWifi()
        }
    }

    override fun observeViewModel() {

    }

    override fun onLoadingTimeout() {
        Logger.error("$screenName loadingTimeout")
    }

    private fun navigateToSetWifi() {
        val directions = SetupEnterWifiPwdFragmentDirections.toSetupSetWifiFragment(
            wifiItem = wifiItem
        )
        // Navigation runs only if a NavController is found, starting from the
        // setupEnterWifiPwdFragment destination.
        NavControllerFinder.find(this)?.let {
            NavigationHelper.navigateFrom(it, R.id.setupEnterWifiPwdFragment, R.id.setupSetWifiFragment, directions)
        }
    }
}
