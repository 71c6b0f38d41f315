/*
 * Connects GattControllerBase's GATT callbacks to abstract hooks that a concrete setup controller
 * implements. It also gives that controller the base's queued reads, writes and notifications,
 * command timeouts and status changes under its own names. Control comes in through the base's
 * callbacks. Service discovery lets the subclass bind its services, then marks the link connected.
 * Wi-Fi setup events are wrapped in a SetupRequest before they reach the subclass. Outgoing work
 * goes through the base's task queue, and finishWrite clears commandBusy so the queue can move on.
 * setupStatus, serviceInfo, reconnectCount and commandBusy live in the base and are shared with
 * it.
 */
package app.shared.core.setup

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import app.shared.core.setup.model.SetupRequest
import app.shared.core.setup.model.SetupResponse
import app.shared.core.setup.model.SetupResult2
import bluetooth.BtCmdResponse
import bluetooth.BtCmdWifiListResponse
import bluetooth.SetWifiRequest
import com.ixvonor.elvoro.bt.GattControllerBase
import com.ixvonor.elvoro.bt.GattStatus
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.SetupType

/**
 * The base of the setup controller for cameras that keep each setting in its own characteristic
 * (GattControllerV4): it hands the GATT events of [GattControllerBase] on under that controller's
 * names and gives it reads, writes, notifications and timeouts through the base's task queue.
 */
abstract class BaseSetupController(
    btDevice: BluetoothDevice,
    deviceId: String?,
    setupType: SetupType,
) : GattControllerBase(btDevice, deviceId, setupType) {

    /**
     * The current setup's request, read and replaced by callers through getSetupRequest and
     * setSetupRequest; it stays null until something sets it.
     */
    private var setupRequest: SetupRequest? = null
    private var waitReadChar: BluetoothGattCharacteristic? = null
    /**
     * getVersionList returns this list itself, not a copy, so whatever a caller adds to it is seen
     * by every later caller.
     */
    private val versionList = mutableListOf<String>()

    abstract fun setBtServices(gatt: BluetoothGatt)
    abstract fun onGattConnected()
    abstract fun onGattDisconnected()
    abstract fun onGattReadFail(characteristic: BluetoothGattCharacteristic)
    abstract fun onGattReadSuccess(characteristic: BluetoothGattCharacteristic)
    abstract fun onGattWriteSuccess(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic)
    abstract fun onGattWriteFail(status: Int)
    abstract fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
    abstract fun isSkipBond(): Boolean
    abstract fun setSkipBond(skip: Boolean)
    abstract fun clearResetSetupSent()
    abstract fun prepareSetWifi(setWifiReq: SetupRequest)
    abstract fun cmdSetWifi(setWifiReq: SetupRequest)
    abstract fun requestWifiList()
    abstract fun onSetupError(status: SetupStatus?, message: String?)
    abstract fun onResponse(response: SetupResponse, message: String?)

    /**
     * Ends the link through the base's stopConnect with false; subclasses can override this to
     * free more of their own state.
     */
    open fun release() = stopConnect(false)

    /**
     * The subclass binds its services before the status becomes GATT_CONNECTED, and the reconnect
     * count goes back to 0 once discovery has succeeded.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt) {
        setBtServices(gatt)
        updateGattStatus(GattStatus.GATT_CONNECTED)
        reconnectCount = 0
    }

    override fun onConnected() = onGattConnected()
    override fun onDisconnected() = onGattDisconnected()
    override fun onCharacteristicRead(characteristic: BluetoothGattCharacteristic) = onGattReadFail(characteristic)
    override fun onCharacteristicWrite(characteristic: BluetoothGattCharacteristic) = onGattReadSuccess(characteristic)
    override fun onCharacteristicNotify(characteristic: BluetoothGattCharacteristic) = onCharacteristicChanged(characteristic)
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
        onGattWriteSuccess(gatt, characteristic)
    override fun onError(errorCode: Int) = onGattWriteFail(errorCode)
    override fun onResponse(response: BtCmdResponse, originString: String?) = Unit
    /**
     * Each call wraps the same SetWifiRequest in a new SetupRequest: the sent event goes to
     * prepareSetWifi, and the result event below goes to cmdSetWifi.
     */
    override fun onSetWifiSent(setWifiReq: SetWifiRequest) = prepareSetWifi(SetupRequest(setWifiReq))
    override fun onSetWifiResult(setWifiReq: SetWifiRequest) = cmdSetWifi(SetupRequest(setWifiReq))
    override fun onWifiSetupDone() = requestWifiList()
    override fun onBluetoothStateChanged(isEnabled: Boolean) = Unit
    override fun isHexCommand() = false
    override fun onCmdTimeoutWarning() = Unit
    /**
     * A timeout from the base reaches the subclass as a setup error with the same status and text.
     */
    override fun onCmdTimeout(timeoutStatus: SetupStatus?, timeoutError: String?) = onSetupError(timeoutStatus, timeoutError)

    fun loggerTag() = tag
    fun getCurrentStatus() = setupStatus
    fun getVersionList() = versionList
    fun getSetupRequest() = setupRequest
    fun setSetupRequest(request: SetupRequest?) {
        setupRequest = request
    }
    fun isResetWifiSupport() = isResetWifiSetup()

    /**
     * With no arguments, this passes a null step, a null status and an empty message to the base.
     */
    fun sendBroadcastStep(step: SetupStep? = null, status: SetupStatus? = null, message: String = "") =
        changeSetupStatus(step, status, message)

    fun requestWrite(characteristic: BluetoothGattCharacteristic?, key: String, data: String?) =
        addWriteBtTaskInQueue(characteristic, key, data)

    fun requestRead(characteristic: BluetoothGattCharacteristic?) = addReadBtTaskInQueue(characteristic)

    /**
     * Uses the same read-task queue as requestRead, through the overload that also takes the
     * subscribe flag.
     */
    fun requestNotify(characteristic: BluetoothGattCharacteristic?, subscribe: Boolean) =
        addReadBtTaskInQueue(characteristic, subscribe)

    /**
     * Starts the base's command timeout job; when it fires, onCmdTimeout hands status and error on
     * to onSetupError.
     */
    fun onSetupTimeout(timeoutMs: Long, status: SetupStatus? = null, error: String? = null) =
        startCmdTimeoutJob(timeoutMs, status, error, false)

    fun stopTimerTask() = stopCmdTimeoutJob()

    /** The characteristic whose answer the next read waits for. */
    fun setWaitReadChar(characteristic: BluetoothGattCharacteristic?) {
        waitReadChar = characteristic
    }

    fun onGattStatus(status: GattStatus) = updateGattStatus(status)

    /** The link's packet size is left at the camera's. */
    fun onGattMtu(mtu: Int) = Unit

    /** A write is done: the queue may send the next task. */
    fun finishWrite(success: Boolean) {
        commandBusy = false
    }

    /**
     * Clears the busy flag first, then reports the outcome together with the raw GATT status.
     */
    fun finishWriteWithStatus(success: Boolean, status: Int) {
        finishWrite(success)
        reportBleResult(success, status)
    }

    /** Notifications are turned on per characteristic through [requestNotify]. */
    fun enableNotification(enable: Boolean) = Unit

    /** The networks the camera reported, where the setup pages read them. */
    fun postResult(result: SetupResult2) {
        // Keeps only the network list and device id from the result; the other fields are 0 or
        // null.
        serviceInfo = BtCmdWifiListResponse(0, null, result.wifiList, null, null, null, result.deviceId)
    }
}
