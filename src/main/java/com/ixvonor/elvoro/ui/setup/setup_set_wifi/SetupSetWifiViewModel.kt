/*
 * Drives the Wi-Fi step of camera setup. startBluetoothSetup starts a progress ticker and, once a
 * short token is fetched, sends the network, token, account id and API base URL to the camera
 * through BtManager. Bluetooth statuses arrive in onBtStatusChanged, which maps each one to a
 * SetWifiAction for the page. A successful set-Wi-Fi command starts waitForBinding, and
 * DeviceManager's check-update callbacks end the flow with Success or the device error dialog.
 * progressJob is shared by all these paths and is cancelled when an outcome is posted.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_wifi

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import bluetooth.SetWifiRequest
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The set-Wi-Fi page's view model: it hands the chosen network and the account's short token to
 * the camera over Bluetooth, then waits for the backend to list the newly bound camera. Each
 * outcome reaches the page as one [SetWifiAction].
 */
class SetupSetWifiViewModel(
    private val btManager: BtManager,
    private val repo: ElvoroApiService,
    private val accountManager: ElvoroAccountManager,
    private val preference: PreferenceHelper,
    private val deviceManager: DeviceManager,
) : BaseSetupViewModel(btManager) {

    /**
     * These are the page's dialogs and outcomes; None is only the starting value.
     */
    enum class SetWifiAction {
        None, BtReady, HideEnableBtDialog, ShowRemindEnableBtDialog, ShowInternetWrongDialog,
        ShowRouterWrongDialog, ShowWrongPasswordDialog, ShowDeviceWrongDialog, Success, SuccessButUpdateLicenseFail
    }

    override val tag = "SetupSetWifiViewModel"

    val setWifiActionLiveData = MutableLiveData(SetWifiAction.None)
    val licenseUpdateLiveData = MutableLiveData<Boolean?>()
    val progressLiveData = MutableLiveData(0f)
    var wifiItem = WifiItem()
        private set
    private var progressJob: Job? = null

    /**
     * This passes through to the base class's setupDialogRecord, so reads and writes here share
     * its state.
     */
    var dialogRecord: SetupDialogRecord
        get() = setupDialogRecord
        set(value) {
            setupDialogRecord = value
        }
    val isMini get() = isMiniDevice()
    val isCatMode get() = isSetupType(SetupType.SETUP_ELVORO_3_CAT) || isSetupType(SetupType.RESET_WIFI_ELVORO_3_CAT)
    val isSetupFlow get() = !isResetSetup()
    /** The camera that is being set up, in the device list once the backend lists it. */
    val wifiSlot get() = deviceManager.indexOfDevice(btManager.getDeviceId()).coerceAtLeast(0)
    /**
     * This is the same as wifiSlot: a negative index from indexOfDevice is clamped to 0, so it
     * points at the first device rather than at -1.
     */
    val deviceIndex get() = wifiSlot

    fun setWifiItem(item: WifiItem) {
        wifiItem = item
    }

    fun setBusy(busy: Boolean) {
        isDialogShowing = busy
    }

    /** Asks the account for a short token and sends the network with it to the camera. */
    fun startBluetoothSetup() {
        // Cancelling first keeps a second start from running two tickers on the same progress
        // value.
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            // The loop adds 1 every PROGRESS_TICK_MS and stops at 95, so a bar that starts at 0
            // reaches 95 after about 95 s. Only onCheckUpdateSucceeded takes it to 100.
            while ((progressLiveData.value ?: 0f) < 95f) {
                delay(PROGRESS_TICK_MS)
                progressLiveData.value = (progressLiveData.value ?: 0f) + 1f
            }
        }
        viewModelScope.launch {
            // This runs beside the ticker, so the bar moves while the token is requested. A
            // missing token or account id is sent as an empty string.
            when (val result = repo.getShortToken()) {
                is Result.Success -> btManager.setWifi(
                    SetWifiRequest(
                        wifiItem.ssid, wifiItem.password, wifiItem.mode, wifiItem.signal,
                        result.value?.shortToken.orEmpty(), accountManager.user?.AccountId.orEmpty(), AppConfig.apiBaseUrl,
                    )
                )
                is Result.Error -> ShortTokenFailCoroutine(this@SetupSetWifiViewModel)()
            }
        }
    }

    fun startSetup() = startBluetoothSetup()

    /**
     * The failure is recorded with the base class first and then mapped to a page action, the same
     * way a status from Bluetooth is mapped.
     */
    fun onStepFailed(step: SetupStep, status: SetupStatus, message: String) {
        setupStateChange(step, status, message)
        onBtStatusChanged(step, status, message)
    }

    override fun onBtStatusChanged(step: SetupStep, status: SetupStatus, message: String) {
        // Statuses with no page action return before anything is posted. CMD_SUCCESS also yields
        // null: for STEP_CMD_SET_WIFI it first starts waitForBinding, and for any other step it
        // does nothing.
        val action = when (status) {
            SetupStatus.BT_DISABLE -> SetWifiAction.ShowRemindEnableBtDialog
            SetupStatus.BT_READY -> SetWifiAction.HideEnableBtDialog
            SetupStatus.INTERNET_UNAVAILABLE_MOBILE, SetupStatus.GET_SHORT_TOKEN_FAIL -> SetWifiAction.ShowInternetWrongDialog
            SetupStatus.CMD_FAIL_WRONG_PWD -> SetWifiAction.ShowWrongPasswordDialog
            SetupStatus.CMD_FAIL_ROUTER -> SetWifiAction.ShowRouterWrongDialog
            SetupStatus.CMD_FAIL_DEVICE, SetupStatus.CMD_TIMEOUT, SetupStatus.ERROR -> SetWifiAction.ShowDeviceWrongDialog
            SetupStatus.CMD_SUCCESS -> {
                if (step == SetupStep.STEP_CMD_SET_WIFI) waitForBinding()
                null
            }
            else -> null
        } ?: return
        // The write runs in viewModelScope, whose main dispatcher keeps the LiveData update on the
        // main thread. Every action posted here, even HideEnableBtDialog, also stops the ticker.
        viewModelScope.launch {
            progressJob?.cancel()
            setWifiActionLiveData.value = action
        }
    }

    /** The camera took the network: the setup is done once the backend lists the camera. */
    private fun waitForBinding() {
        // The listener is registered under tag so that the check-update callbacks below reach this
        // view model; each of them unregisters the same tag.
        viewModelScope.launch {
            deviceManager.registerListener(this@SetupSetWifiViewModel, tag)
            // The check is given BINDING_TIMEOUT_MS. DeviceManager decides whether it ends in
            // onCheckUpdateSucceeded or in onCheckUpdateFailed.
            deviceManager.startCheckUpdate(BINDING_TIMEOUT_MS)
        }
    }

    override fun onCheckUpdateSucceeded() {
        // The network is saved only once the backend lists the camera, so a failed binding leaves
        // the stored values untouched.
        preference.setElvoroWifiSsid(wifiItem.ssid)
        preference.setElvoroWifiPwd(wifiItem.password)
        viewModelScope.launch {
            progressJob?.cancel()
            // The bar jumps to 100 from wherever the ticker stopped.
            progressLiveData.value = 100f
            deviceManager.unregisterListener(tag)
            setWifiActionLiveData.value = SetWifiAction.Success
        }
    }

    /**
     * A failed binding wait is shown to the page as the device error dialog.
     */
    override fun onCheckUpdateFailed() {
        viewModelScope.launch {
            deviceManager.unregisterListener(tag)
            setWifiActionLiveData.value = SetWifiAction.ShowDeviceWrongDialog
        }
    }

    /** The licence is kept by the backend; asking again reports whether the account has one. */
    fun retryLicenseUpdate() {
        // This posts true when the account holds a licence and false when it holds none; nothing
        // is requested from the backend.
        licenseUpdateLiveData.value = accountManager.license != null
    }

    /**
     * This stops the ticker and the controller's command timeout, and a null controller skips the
     * latter. The Bluetooth link stays up until disconnectDevice is called.
     */
    fun stopSetWifi() {
        progressJob?.cancel()
        btManager.controller?.stopCmdTimeoutJob()
    }

    fun disconnectDevice() = btManager.disconnectGatt2()

    /**
     * With a null context the event is logged with a null title, and in trackDialogButton with a
     * null button as well.
     */
    fun trackDialogShown(context: Context?, titleRes: Int) =
        EventLogManager.logEventWithOneProperty("Setup Dialog Shown", "Title", context?.getString(titleRes))

    fun trackDialogButton(context: Context?, titleRes: Int, buttonRes: Int) =
        EventLogManager.logEventWithTwoProperties(
            "Setup Dialog Clicked", "Title", context?.getString(titleRes), "Button", context?.getString(buttonRes)
        )

    /**
     * A disconnection posts no action on this page.
     */
    override fun onBtDisconnected() = Unit

    companion object {
        /**
         * The ticker adds one progress point per second, and the binding check is given 60 s.
         */
        const val PROGRESS_TICK_MS = 1_000L
        const val BINDING_TIMEOUT_MS = 60_000L
    }
}
