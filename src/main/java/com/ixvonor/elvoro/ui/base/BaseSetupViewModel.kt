/*
 * Base for Bluetooth setup view models; init registers a listener on BtManager that turns each
 * status change into a step, status and error Triple. That Triple is posted to statusData on the
 * main dispatcher, while onBtStatusChanged is called straight away on the listener's thread, so
 * subclasses may see a change before observers do. Disconnects go to onBtDisconnected. The query
 * helpers read BtManager's setupType and controller, and the retry and dialog fields hold flow
 * state for subclasses.
 */
package com.ixvonor.elvoro.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.bt.BtStatusListener
import com.ixvonor.elvoro.bt.WifiSetupGattController
import app.media.SingleLiveEvent
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.GattControllerV4
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.SetupType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
abstract class BaseSetupViewModel(private val btManager: BtManager) : BaseViewModel() {

    open var retryCount = 0
    var canRetry = false
    var setupDialogRecord = SetupDialogRecord.NONE
    var isResetting: Boolean = false

    /** A setup dialog is up, so no other (Bluetooth, GPS) is stacked on it. */
    var isDialogShowing = false

    /** The Bluetooth dialog waits to be dismissed once Bluetooth is on. */
    var pendingDialog = false

    val statusData = SingleLiveEvent<Triple<SetupStep, SetupStatus, String>>()
    val statusLiveData: LiveData<Triple<SetupStep, SetupStatus, String>> = statusData

    init {
        setBtCallback()
    }

    fun getDeviceSerial() = btManager.getDeviceId()

    fun getDeviceState(): Int {
        // Returns 0 when there is no controller or it is not a WifiSetupGattController.
        return (btManager.controller as? WifiSetupGattController)?.deviceStatus ?: 0
    }

    /**
     * Both the first-time setup and the Wi-Fi reset of a Elvoro 3 count as a Elvoro 3 setup.
     */
    fun isElvoro3Setup(): Boolean {
        return btManager.setupType == SetupType.SETUP_ELVORO_3 || btManager.setupType == SetupType.RESET_WIFI_ELVORO_3
    }

    fun isMiniDevice(): Boolean {
        // A substring test on the type string, so any setup type whose string contains "mini"
        // matches.
        return btManager.setupType.type.contains("mini")
    }

    fun isResetSetup(): Boolean {
        // Works like isMiniDevice, but tests the type string for "reset".
        return btManager.setupType.type.contains("reset")
    }

    fun isGattV4(): Boolean {
        return btManager.controller is GattControllerV4
    }

    fun setBtCallback() {
        Logger.error("$tag setBtCallback()")
        btManager.setCallback(object : BtStatusListener {

            override fun btStatusChange(setupStep: SetupStep, status: SetupStatus, error: String) {
                Logger.info("$tag btStatusChange -> $setupStep $status $error")
                // LiveData.value may only be set on the main thread, hence the launch on
                // Dispatchers.Main.
                viewModelScope.launch(Dispatchers.Main) {
                    statusData.value = Triple(setupStep, status, error)
                }
                // This runs before the launched coroutine has set statusData.
                onBtStatusChanged(setupStep, status, error)
            }

            override fun onDisconnected() {
                onBtDisconnected()
            }
        })
    }

    abstract fun onBtStatusChanged(step: SetupStep, status: SetupStatus, message: String)

    abstract fun onBtDisconnected()

    fun setupStateChange(
        step: SetupStep? = null,
        status: SetupStatus? = null,
        error: String = ""
    ) {
        // Does nothing when there is no controller; null step and status are passed on unchanged.
        btManager.controller?.changeSetupStatus(step, status, error)
    }

    fun isSetupType(type: SetupType): Boolean {
        return btManager.setupType == type
    }

    /**
     * Values kept in setupDialogRecord, which starts as NONE.
     */
    enum class SetupDialogRecord {
        NONE,
        WRONG_PWD,
        ELVORO_FAIL,
        ROUTER_FAIL,
        CANNOT_FIND_ELVORO
    }

}
