/*
 * Collects a hand-typed Wi-Fi network name and password and hands them on as a WifiItem to the
 * set-Wi-Fi destination. Text watchers on both fields recompute whether Continue is enabled and
 * write the result to a SetupViewModel LiveData. A visibility toggle flips a second LiveData in
 * the same view model. The fragment also observes device status and forwards GATT open and close
 * events to the base fragment's handlers.
 */
package com.ixvonor.elvoro.ui.setup_other_wifi

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.core.app.NavigationActions
import shared.core.app.databinding.SetupOtherWifiBinding
import app.util.findNavControllerOrNull
import app.util.hideKeyboard
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.showKeyboard
import com.ixvonor.elvoro.ui.base.BaseBindingFragment2
import shared.core.app.ui.setup.SetupOtherWifiNavigation
import shared.core.app.ui.setup.SetupViewModel
import timber.log.Timber

class SetupOtherWifiFragment : BaseBindingFragment2<SetupOtherWifiBinding>() {


    /**
     * The same string serves as logTag and prefixes the loading-timeout log.
     */
    private val tag: String = "SetupOtherWifiFragment"

    override val viewModel: SetupViewModel by viewModel()

    override val layoutId: Int
        get() = R.layout.setup_other_wifi_fragment

    override val logTag: String
        get() = tag

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun onLoadingTimeout() {
        Timber.e(tag + " loadingTimeout")
    }

    /**
     * The loading indicator is dismissed every time the fragment stops, whatever state the device
     * status reached.
     */
    override fun onStop() {
        super.onStop()
        hideLoading()
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun initViews() {
        binding.visibleImage.setDebouncedClickListener {
            // A null value counts as hidden, so the first tap from an unset state sets it to true.
            val isVisible: Boolean = viewModel.isPasswordVisible().value == true
            viewModel.isPasswordVisible().value = !isVisible
        }

        binding.continueBtn.setDebouncedClickListener {
            // The keyboard is hidden before navigating away.
            binding.ssidEdittext.hideKeyboard()
            // The SSID and password are taken exactly as typed, with no trimming. The other two
            // constructor arguments are fixed values.
            val wifiItem = WifiItem(
                binding.ssidEdittext.text.toString(),
                "pwd",
                0,
                binding.passwordEdittext.text.toString()
            )
            val action = SetupOtherWifiNavigation.actionToSetWifi(wifiItem)
            Navigation.findNavController(binding.root).navigate(action)
        }

        binding.readMoreTextview.setDebouncedClickListener {
            val action = NavigationActions.actionToFaq(
                "https://help.vendor.example/hc/%s/articles/360025119651"
            )
            // If no NavController is found, the safe call makes the tap do nothing.
            findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, action)
        }

        binding.ssidEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Both watchers call the same check, so editing either field refreshes the
                // Continue state.
                updateContinueState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.passwordEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateContinueState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The SSID field gets focus and the keyboard as soon as the views are initialised.
        binding.ssidEdittext.requestFocus()
        binding.ssidEdittext.showKeyboard()
    }

    override fun observeViewModel() {
        viewModel.getDeviceStatus().observe(viewLifecycleOwner, Observer {
            // Null statuses are ignored.
            if (it == null) return@Observer

            Timber.i("SetupSetWifiFragment setDeviceStatus: $it")
            // Only GATT_CLOSE and GATT_OPEN trigger handlers. Every other status is logged and
            // then dropped.
            when (it.g()) {
                SetupStatus.GATT_CLOSE -> {
                    onGattClosed()
                }
                SetupStatus.GATT_OPEN -> {
                    onGattOpened()
                }
                else -> {
                }
            }
        })
    }

    /**
     * Continue is enabled exactly when the SSID is non-empty, because the length test holds for
     * any password. For example, "Home" with an empty password gives true, while an empty SSID
     * gives false. postValue delivers the result to the LiveData asynchronously on the main
     * thread.
     */
    private fun updateContinueState() {
        val wifiName: String = binding.ssidEdittext.text.toString()
        val pwd: String = binding.passwordEdittext.text.toString()

        val isFillInfo = (wifiName.isNotEmpty() && pwd.length >= 0)
        if (isFillInfo) {
            viewModel.isContinueEnabled().postValue(true)
        } else {
            viewModel.isContinueEnabled().postValue(false)
        }
    }
}
