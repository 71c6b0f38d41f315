/*
 * Runs the Wi-Fi password step of device setup, or skips it, and then hands the WifiItem to the
 * set-Wi-Fi page. The item comes from the navigation arguments. When it is secured but has no
 * password, initViewModel wires the hint, the visibility toggle, a length watcher and the continue
 * button; otherwise it navigates forward at once. Continue writes the typed text into that same
 * item before the forward directions are built, so the next page receives the password inside it.
 * The toolbar's help icon logs an event and then opens the product page.
 */
package com.ixvonor.elvoro.ui.setup.setup_enter_wifi_pwd

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.base.BaseBluetoothSetupActivity
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.SetupEnterWifiPwdFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import app.media.Utility
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.hideKeyboard
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.showKeyboard
import app.viewmodel.WifiPasswordViewModel
import wifisetup.SetupEnterWifiPwdFragmentArgs

class SetupEnterWifiPwdFragment :
    BaseBluetoothSetupActivity<SetupEnterWifiPwdFragmentBinding>() {

    override val logTag         = "SetupEnterWifiPwdFragment"
    override val layoutId       = R.layout.setup_enter_wifi_pwd_fragment
    val navArgs: SetupEnterWifiPwdFragmentArgs by navArgs()
    /**
     * The item is read lazily from the arguments on first use. The continue handler, the
     * navigation and the logging all share this one instance.
     */
    val wifiItem: WifiItem by lazy { navArgs.wifiItem }
    /**
     * Whether the item arrived without a password; kept so that returning to this page still
     * shows the password entry.
     */
    private val needsPasswordEntry: Boolean by lazy { wifiItem.isSecured() && !wifiItem.hasPassword() }
    private var currentBinding: SetupEnterWifiPwdFragmentBinding?   = null
    override val viewModel: WifiPasswordViewModel by viewModel()

    @JvmName("viewModelOf")
    fun getViewModel(): WifiPasswordViewModel = viewModel

    override val bindingOrNull: SetupEnterWifiPwdFragmentBinding? get() = currentBinding

    override fun setBinding(binding: SetupEnterWifiPwdFragmentBinding?) {
        this.currentBinding = binding
    }

    override fun onBluetoothReady() {
    }

    override fun initViews() {
        // Hands the view model to the layout binding so the layout's binding expressions can use
        // it.
        requireBinding().viewModel = getViewModel()
    }

    override fun initViewModel() {
        setToolBarState(BaseMVVMFragment.ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = getString(R.string.setup_wifi_password_nav_title),
                endIcon = R.drawable.ic_help_outline_black_24dp,
                onEndClick = {
                    EventLogManager.logEventWithOneProperty(
                        "Setup FAQ Clicked",
                        "Page Name",
                        Utility.getResourceString(
                            context, R.string.setup_wifi_password_nav_title
                        )
                    )
                    navigateToFaq()
                }
            )
        })
        // 如果這是一個帶密碼的 WiFi 且當前還沒有密碼，那麼顯示輸入密碼的頁面
        if(needsPasswordEntry) {
            // The localized title is a format string whose placeholder is filled with the
            // network's SSID.
            requireBinding().hintTextView.text =
                String.format(getString(R.string.setup_wifi_password_title), wifiItem.ssid)
            requireBinding().visibleImageView.setDebouncedClickListener {
                // A null value counts as hidden, so the first tap sets isVisible to true and each
                // later tap flips it.
                val cur = getViewModel().isVisible.value ?: false
                getViewModel().isVisible.value = !cur
            }
            requireBinding().continueButton.setDebouncedClickListener {
                // This changes the navigation-argument item in place, so the directions built by
                // navigateToSetWifi bundle the typed password.
                wifiItem.apply {
                    password = requireBinding().passwordEditText.text.toString()
                }
                requireBinding().passwordEditText.hideKeyboard()
                navigateToSetWifi()
            }
            requireBinding().passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // postValue delivers the result later on the main thread. A 7-character entry
                    // posts false, the 8th character posts true, and deleting back to 7 posts
                    // false again.
                    if (s.toString().length >= 8) // 密碼長度大於等於8
                        getViewModel().isGoToSetWifi.postValue(true)
                    else
                        getViewModel().isGoToSetWifi.postValue(false)
                }

            })
            requireBinding().passwordEditText.showKeyboard()    // 彈出鍵盤
        } else {
            // Open networks, and networks that already have a password, never show the entry UI;
            // navigation happens while initViewModel is still running.
            navigateToSetWifi()
        }
    }

    override fun initListeners() {

    }

    /**
     * 導向到FAQ
     */
    private fun navigateToFaq() {
        // Only entry is given, so productId is "" and pageName is "default". The faqFragment id is
        // passed to navigateOrPopWithDirections together with these directions.
        val navDirection = SetupEnterWifiPwdDirections.toProductPage("homepage")
        findNavController().navigateOrPopWithDirections(
            R.id.faqFragment, navDirection
        )
    }

    /**
     * 進到設定WiFi頁面
     */
    private fun navigateToSetWifi() {
        val navDirection = SetupEnterWifiPwdDirections.toSetupSetWifi(wifiItem)
        // If no controller is found, the call is skipped without error. Otherwise the helper
        // receives this page's id and the target id along with the directions.
        this.findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.setupEnterWifiPwdFragment, R.id.setupSetWifiFragment, navDirection
        )
    }

    override fun onStop() {
        super.onStop()
        // Keeps the keyboard, opened by showKeyboard or the password field, from staying up after
        // the page leaves the screen.
        hideKeyboard()      //關閉鍵盤
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info(this.logTag + " onViewCreated()")
        // The password is written as *** so it never reaches the log; only signal, ssid and mode
        // are printed.
        Logger.info(
            "WifiItem, signal: ${wifiItem.signal}, ssid: ${wifiItem.ssid}, " +
                    "password: ***, hasPassword: ${wifiItem.mode}"
        )
    }

    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

}
