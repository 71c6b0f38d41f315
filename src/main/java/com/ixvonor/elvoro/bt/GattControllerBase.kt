/*
 * Drives one BLE device through connection and a queued command exchange for a setup flow, with
 * subclasses supplying command encoding, timeout handling and the BleEventListener reactions.
 * connectGatt opens the link and arms a connect timeout job that retries through reConnect every
 * retryIntervalMs until connectTimeoutMs has passed. The private gattCallback routes link,
 * discovery, read, write and RSSI events back into the controller. Once connected, tasks added
 * with addBleTaskInQueue run one at a time on a polling coroutine that holds commandBusy while a
 * command is in flight. Progress lives in setupStep and setupStatus, changed here through
 * changeSetupStatus, which reports each change to the SetupCallback.
 */
package com.ixvonor.elvoro.bt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import com.ixvonor.elvoro.ElvoroApp
import app.bluetooth.BleEventListener
import app.bluetooth.SetupCallback
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import java.util.ArrayDeque
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import model.BleTask
import bluetooth.BtCmdWifiListResponse
import model.CharacteristicInfo
import bluetooth.SetWifiRequest
import app.util.encryptToBytes
import app.util.toHexString

abstract class GattControllerBase(
    private val btDevice: BluetoothDevice,
    open val deviceId: String? = null, setupType: SetupType
) : BleEventListener {
    var longitude: Double = 0.toDouble()
    var latitude: Double = 0.toDouble()
    /**
     * RSSI samples read about once a second by the task queue job; cleared each time that job
     * starts, and the three getters below return 0 while it is empty.
     */
    var rssiHistory = arrayListOf<Int>()
    /**
     * Rounded mean, e.g. samples -60, -65 and -71 average -65.33 and give -65.
     */
    val averageRssi: Int
        get() = if (rssiHistory.isEmpty()) 0 else rssiHistory.average().roundToInt()
    val firstRssi: Int
        get() = rssiHistory.firstOrNull() ?: 0
    val latestRssi: Int
        get() = rssiHistory.lastOrNull() ?: 0
    /**
     * Reference RSSI for change logging; 0 means none yet, and a later sample replaces it only
     * when it differs by more than 10.
     */
    private var lastRssi: Int = 0
    /**
     * Time of the last step change, used for the elapsed-time suffix in status logs; 0 suppresses
     * that suffix.
     */
    private var lastStepChangeTime: Long = 0
    /**
     * Start of the retry window measured by the connect timeout job; set by startConnect and by
     * the first reConnect of a series.
     */
    private var connectStartTime: Long = 0
    /**
     * Status code from the last disconnect callback, compared with 133 when the connect timeout
     * expires.
     */
    private var disconnectStatus: Int = 0
    /** Setup Callback */
    private var callback: SetupCallback? = null
    /** BluetoothGatt */
    var bluetoothGatt: BluetoothGatt? = null
    /** Service 物件 */
    var gattService: BluetoothGattService? = null
    /** 佇列處理job */
    private var bleTaskQueueJob: Job? = null
    /**
     * Attempts in the current reconnect series; reset in this class only when a reconnect is
     * refused because autoReconnect is off.
     */
    var reconnectCount: Int = 0
    /** 干預佇列，若為true表command送出中 */
    var commandBusy: Boolean = false
    /**
     * Together with writeStartTime and currentTask, marks a write not yet acknowledged so the
     * queue job can resend it; the write callback clears all three.
     */
    private var writePending: Boolean = false
    private var writeStartTime: Long = 0
    private var currentTask: BleTask? = null
    var resultHolder: SetWifiRequest? = null
    var serviceInfo: BtCmdWifiListResponse? = null
    var characteristicInfo: CharacteristicInfo? = null

    /** Timer */
    var reconnectJob: Job? = null
    /** 連線至成功連線的Timeout job*/
    var connectTimeoutJob: Job? = null
    /** 指令的Timeout job*/
    private var cmdTimeoutJob: Job? = null
    /** 最後一筆寫入藍芽的值 */
    private var lastWriteData: ByteArray = byteArrayOf(0)
    var pendingBytes: ByteArray? = byteArrayOf()
    var stringList: List<String> = arrayListOf()
    /** 目前綁定設定狀態 */
    var setupStatus: SetupStatus = SetupStatus.NONE
    /**
     * Link state; the queue dispatches tasks only while this is GATT_CONNECTED.
     */
    var gattStatus: GattStatus = GattStatus.NONE
    var setupStep: SetupStep = SetupStep.STEP_NONE
    var tag: String = "GattController"
    /** 任務佇列 */
    var bleTaskQueue: ArrayDeque<BleTask> = ArrayDeque()
    /** 是否前次狀態是為開啟藍芽  */
    private var openNotified: Boolean = true
    /**
     * Whether reConnect opens a new link; set by startConnect and stopConnect.
     */
    private var autoReconnect: Boolean = true

    /**
     * Total retry window; with these defaults the timeout job retries about every 10 s until 30 s
     * have passed since connectStartTime.
     */
    open val connectTimeoutMs = 30000L
    open val retryIntervalMs = 10000L
    private val setupType: SetupType

    companion object {
        const val ERROR_DEVICE_MISMATCH = "Mismatch target device type or ID"
        const val ERROR_ALREADY_SETUP = "Target device have already setup"
        /**
         * Polling interval of the task queue job.
         */
        const val DEFAULT_DELAY_MS = 300L
    }

    init {
        this.setupType = setupType
    }

    abstract fun onBluetoothStateChanged(isEnabled: Boolean)
    abstract fun isHexCommand(): Boolean
    abstract fun onCmdTimeoutWarning()
    abstract fun onCmdTimeout(timeoutStatus: SetupStatus?, timeoutError: String?)

    /**
     * Ignored once the Wi-Fi step has succeeded. Turning Bluetooth on starts a fresh connect with
     * auto reconnect; turning it off reports GATT_CLOSE only once per off period, guarded by
     * openNotified, and tears the link down without reconnect.
     */
    fun onBtStateChanged(isOpen: Boolean) {
        Logger.info("$tag notify Bt ${if (isOpen) "open" else "close"}, $gattStatus")
        if (isPastWifiStep()) {
            return
        }
        if (isOpen) {
            changeSetupStatus(status = SetupStatus.GATT_OPEN)
            openNotified = true
            startConnect(true)
        } else {
            if (openNotified) {
                openNotified = false
                changeSetupStatus(status = SetupStatus.GATT_CLOSE)
            }
            stopConnect(false)
        }
    }

    /**
     * Tears down the current handle and either opens a new one or reports failure. Refused while a
     * connect timeout job runs unless that job is the caller, and when no handle exists, so
     * attempts from callbacks do not overlap the timed retries.
     */
    fun reConnect(isFromConnectJob: Boolean = false) {
        Logger.warn(
            "$tag reConnect: auto=$autoReconnect, Count=$reconnectCount, status=$gattStatus" +
                    " isFromConnectJob=$isFromConnectJob ," + "${connectTimeoutJob != null}"
        )
        // 執行連線任務中
        if ((connectTimeoutJob != null && !isFromConnectJob) || bluetoothGatt == null) {
            return
        }
        reconnectJob?.cancel()
        // Refresh, 500 ms wait, disconnect, 200 ms wait, close: the waits give each step time
        // before the handle is released and nulled.
        reconnectJob = GlobalScope.launch(Dispatchers.IO) {
            refreshGattCache()
            delay(500)
            disconnectGatt()
            delay(200)
            bluetoothGatt?.close()
            Logger.error("${tag} reConnect: close ")
            bluetoothGatt = null
            // 前一個步驟已成功
            if (isPastWifiStep()) {
                // Once the Wi-Fi step has succeeded no new link is opened and the retry loop is
                // stopped.
                stopConnectTimeoutJob()
                return@launch
            }
            if (autoReconnect) {
                // connectStartTime is reset only for the first attempt of a series, so repeated
                // reconnects share one connectTimeoutMs window.
                if (reconnectCount == 0) {
                    connectStartTime = System.currentTimeMillis()
                }
                reconnectCount++
                connectGatt()
            } else {
                // Without auto reconnect the attempt ends as GATT_CONNECT_FAIL and everything is
                // stopped.
                changeSetupStatus(SetupStep.STEP_GATT_CONNECT, SetupStatus.GATT_CONNECT_FAIL)
                reconnectCount = 0
                stopConnect(false)
            }
        }
    }

    /**
     * Uses a given [BluetoothGattCharacteristic] to establish notifications for this characteristic.
     * When writeDescriptor is true, its descriptors are first written with the indication value.
     */
    fun registerGattNotification(
        gattChar: BluetoothGattCharacteristic?, writeDescriptor: Boolean = false
    ) {
        gattChar?.let {
            // Each descriptor gets ENABLE_INDICATION_VALUE written before notifications are
            // enabled locally on the characteristic.
            if (writeDescriptor) {
                (gattChar.descriptors).forEach {
                    Logger.debug("$tag registerNotification() ${it.value?.toHexString()} ${it.uuid}")
                    it.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    bluetoothGatt?.writeDescriptor(it)
                }
            }
            bluetoothGatt?.setCharacteristicNotification(gattChar, true)
        }
    }

    /**
     * With callback null, later status changes are not delivered and every gattCallback handler
     * closes the gatt it receives and returns.
     */
    fun resetSetup() {
        changeSetupStatus(SetupStep.STEP_NONE, SetupStatus.NONE)
        callback = null
    }

    /** Forgets the setup, as when a new one starts; a controller also drops its characteristics. */
    open fun reset() = resetSetup()

    /**
     * Completes the event stored by the last write in doBleTask with its result; success always
     * records error code 0. Does nothing when no event is pending.
     */
    fun reportBleResult(isSuccess: Boolean, errorCode: Int? = null) {
        EventLogManager.pendingEvent?.let {
            it.second["Result"] = if (isSuccess) "Success" else "Fail"
            it.second["Error Code"] = if (isSuccess) 0 else errorCode
            EventLogManager.sendEvent(it.first, it.second, true)
        }
    }

    /**
     * Synchronized with the queue job's poll and the clears, as the queue is shared with IO
     * coroutines; the first call also starts the polling job.
     */
    @Synchronized
    fun addBleTaskInQueue(setupMode: BleTask) {
        Logger.debug("$tag addBleTaskInQueue ${setupMode.key}")
        if (bleTaskQueueJob == null) startBleTaskQueueJob()
        // Reset commands, and register-info-ready with data "0", jump to the front so they run
        // before queued work.
        if (setupMode.key == "setResetSetup" || (setupMode.key == "setRegisterInfoReady" && setupMode.data == "0")) {
            bleTaskQueue.addFirst(setupMode)
        } else {
            bleTaskQueue.add(setupMode)
        }
    }

    /**
     * Read tasks use the characteristic UUID string as key; with a null characteristic the key is
     * the text "null" and the queue job drops the task.
     */
    fun addReadBtTaskInQueue(gattChar: BluetoothGattCharacteristic?, isSubscribeData: Boolean = false) {
        val task = BleTask(
            isRead = true,
            isSubscribe = isSubscribeData,
            characteristic = gattChar,
            key = gattChar?.uuid.toString()
        )
        addBleTaskInQueue(task)
    }

    /**
     * The key is cmdType when given, otherwise the characteristic UUID; cmdContent becomes the
     * payload encoded in doBleTask.
     */
    fun addWriteBtTaskInQueue(gattChar: BluetoothGattCharacteristic?, cmdType: String? = null, cmdContent: String? = null) {
        val task = BleTask(
            isRead = false,
            isSubscribe = false,
            characteristic = gattChar,
            key = cmdType ?: gattChar?.uuid.toString(),
            data = cmdContent
        )
        addBleTaskInQueue(task)
    }

    /**
     * True only when the callback reports an RSSI of exactly 0 for this device; false while no
     * callback is set.
     */
    fun isDeviceMatched(): Boolean {
        return callback?.getDeviceRssi(btDevice) == 0
    }

    /**
     * Uses SetupStep's ordering: any step after STEP_CMD_SET_WIFI counts, as do that step with
     * CMD_SUCCESS and the CHECK_BINDING_STATE status.
     */
    fun isPastWifiStep(): Boolean {
        return (setupStep == SetupStep.STEP_CMD_SET_WIFI && (setupStatus == SetupStatus.CMD_SUCCESS)) ||
                setupStep > SetupStep.STEP_CMD_SET_WIFI || setupStatus == SetupStatus.CHECK_BINDING_STATE
    }

    /**
     * True for the five reset-Wi-Fi setup types.
     */
    fun isResetWifiSetup(): Boolean {
        return setupType == SetupType.RESET_WIFI_ELVORO || setupType == SetupType.RESET_WIFI_MINI ||
                setupType == SetupType.RESET_WIFI_MINI_2 || setupType == SetupType.RESET_WIFI_ELVORO_3 ||
                setupType == SetupType.RESET_WIFI_ELVORO_3_CAT
    }

    /**
     * Logs and stores only real transitions.
     */
    fun updateGattStatus(status: GattStatus) {
        if (status != gattStatus) {
            Logger.warn("$tag GattConnect: $gattStatus -> $status")
            gattStatus = status
        }
    }

    /**
     * Stamping the tag with the current time keeps log lines of successive setups apart.
     */
    fun setCallback(callback: SetupCallback?) {
        Logger.debug("$tag setCallback")
        tag = "GattController ${System.currentTimeMillis()}"
        this.callback = callback
    }

    /**
     * Acts only when the step or status actually changes; a null argument keeps that part. E.g. at
     * STEP_GATT_CONNECT/NONE, passing status GATT_CONNECTING keeps the step and reports
     * (STEP_GATT_CONNECT, GATT_CONNECTING, ""). Only a step change resets lastStepChangeTime.
     */
    fun changeSetupStatus(step: SetupStep? = null,  status: SetupStatus? = null, error: String = "") {
        if ((step != null && step != setupStep) || (status != null && status != setupStatus)) {
            val diffTime = System.currentTimeMillis() - lastStepChangeTime
            val log = "statusChange: $setupStep" +
                    (if (step != null && step != setupStep) " -> $step" else "") +
                            ", $setupStatus" + (if (status != null && status != setupStatus) " -> $status" else "")

            Logger.warn("$tag $log${if (lastStepChangeTime != 0L) " t=" +  diffTime + "ms" else ""}")
            step?.let {
                setupStep = it
                lastStepChangeTime = System.currentTimeMillis()
            }

            status?.let { setupStatus = status }
            callback?.btStatusChange(setupStep, setupStatus, error)
        } else {
            Logger.error("$tag changeSetupStatus no handle $step $status $error")
        }
    }

    /**
     * No-op without a handle; zeroing lastStepChangeTime drops the elapsed-time suffix from the
     * next status log.
     */
    open fun closeGatt() {
        Logger.debug("$tag closeGatt: ")
        if (bluetoothGatt == null) return
        disconnectGatt()
        bluetoothGatt?.close()
        Logger.error("$tag closeGatt: close ")
        bluetoothGatt = null
        updateGattStatus(GattStatus.GATT_DISCONNECTED)
        lastStepChangeTime = 0
    }

    fun setLocation(longitude: Double, latitude: Double) {
        this.longitude = longitude
        this.latitude = latitude
    }

    /**
     * The old handle is captured first because bluetoothGatt is replaced when the new connection
     * is created inside the coroutine.
     */
    fun connectGatt() {
        val oldGatt = bluetoothGatt
        if (isDeviceMatched() || oldGatt != null) {
            disconnectGatt()
        }
        // The 200 ms wait lets the disconnect above proceed before the old handle is closed; the
        // timeout job is armed only if none runs.
        GlobalScope.launch(Dispatchers.IO) {
            delay(200)
            oldGatt?.close()
            Logger.warn("$tag connectGatt: ${btDevice.address}")
            changeSetupStatus(status = SetupStatus.GATT_CONNECTING)
            updateGattStatus(GattStatus.GATT_CONNECTING)
            startConnectTimeoutJob()
            // Direct connection over LE, not auto connect; the handle is stored only once
            // connectGatt returns.
            bluetoothGatt = btDevice.connectGatt(
                ElvoroApp.appContext,
                false,
                gattCallback,
                BluetoothDevice.TRANSPORT_LE
            )
        }
    }

    /**
     * Also frees the queue, so a command lost with the link does not block later tasks.
     */
    fun disconnectGatt() {
        Logger.warn("$tag disconnectGatt: ")
        bluetoothGatt?.disconnect()
        commandBusy = false
    }

    /**
     * Reads optionally subscribe afterwards. Writes encode data, send it with acknowledged write
     * type and record the task for resend and for the event reported by reportBleResult.
     */
    private fun doBleTask(task: BleTask) {
        Logger.debug("$tag doBleTask() task=${task.key}")
        if (task.isRead) {
            task.characteristic?.let {
                bluetoothGatt?.readCharacteristic(it)
                if (task.isSubscribe) {
                    this.registerGattNotification(it, true)
                }
            }
        } else {
            if (pendingBytes?.isNotEmpty() == true) {
                pendingBytes = byteArrayOf()
            }
            // 寫
            lastWriteData = if (isHexCommand()) {
                task.data?.let { data -> data.encryptToBytes() }
            } else {
                task.data?.toByteArray(Charsets.UTF_8)
            } ?: byteArrayOf(0)
            task.characteristic?.let {
                it.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                it.value = lastWriteData
                bluetoothGatt?.writeCharacteristic(it)
                // mark for time out retry
                writePending = true
                writeStartTime = System.currentTimeMillis()
                currentTask = task

                EventLogManager.setPendingEvent("RD_Debug Setup Send Command",
                    hashMapOf(Pair("Command Key", task.key), Pair("Ble Data", task.data))
                )
            }
            // Timestamps the reply event so its delay from this write can be measured.
            if (isHexCommand()) {
                EventLogManager.markEventTimestamp("RD_Debug Setup Received Command")
            }
        }
    }

    /**
     * Invokes BluetoothGatt's refresh through reflection to drop cached services; returns false
     * without a handle or on any exception.
     */
    private fun refreshGattCache(): Boolean {
        val localBluetoothGatt = bluetoothGatt ?: return false
        Logger.debug("$tag Refreshing device cache...")
        return try {
            val refresh = localBluetoothGatt.javaClass.getMethod("refresh")
            refresh.invoke(localBluetoothGatt) as Boolean
        } catch (e: Exception) {
            Logger.warn("$tag An exception occurred while refreshing device, msg: $e")
            false
        }
    }

    /**
     * Every handler first checks that a handle and callback still exist; if not, the event is
     * stale and the gatt passed in is closed.
     */
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?
        ) {
            if (bluetoothGatt == null || callback == null) {
                Logger.error("$tag bluetoothGatt == null in onCharacteristicChanged()")
                gatt?.close()
                return
            }
            if (characteristic?.value != null) {
                this@GattControllerBase.onCharacteristicNotify(characteristic)
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            if (bluetoothGatt == null || callback == null) {
                Logger.error("$tag bluetoothGatt == null in onCharacteristicRead()")
                gatt?.close()
                commandBusy = false
                return
            }
            // Status 0 is GATT_SUCCESS; a successful read goes to the controller's
            // onCharacteristicWrite handler, a failed one to its onCharacteristicRead.
            if (status == 0) {
                if (characteristic.value != null) {
                    this@GattControllerBase.onCharacteristicWrite(characteristic)
                }
            } else {
                Logger.error("$tag read fail status: $status")
                this@GattControllerBase.onCharacteristicRead(characteristic)
            }
            // Reached on both outcomes, so a read never holds the queue.
            commandBusy = false
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // Retry markers are cleared before the guard, so the queue job stops resending even
            // for a stale event.
            writePending = false
            writeStartTime = 0
            currentTask = null
            if (bluetoothGatt == null || callback == null) {
                Logger.error("$tag bluetoothGatt == null in onCharacteristicWrite()")
                gatt.close()
                return
            }
            // A successful write goes to the controller's onCharacteristicChanged; a failed one is
            // reported to onError and forces a reconnect.
            if (status == 0) {
                this@GattControllerBase.onCharacteristicChanged(gatt, characteristic)
            } else {
                Logger.error("$tag write fail status: $status")
                this@GattControllerBase.onError(status)
                reConnect()
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (bluetoothGatt == null || callback == null) {
                Logger.error("$tag bluetoothGatt == null in onConnectStateChange()")
                gatt.close()
                return
            }
            Logger.info("$tag onConnectionStateChange $newState  $status ")
            when (newState) {
                // The timeout job stops once linked; service discovery starts 300 ms later on an
                // IO coroutine.
                BluetoothProfile.STATE_CONNECTED -> {
                    stopConnectTimeoutJob()
                    GlobalScope.launch(Dispatchers.IO) {
                        delay(300)
                        Logger.error("$tag onConnectionStateChange discoverServices() ")
                        bluetoothGatt?.discoverServices()
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    Logger.warn("$tag isBtOpen: $openNotified")
                    // Saved for the 133 check in the connect timeout job before the reconnect
                    // starts.
                    disconnectStatus = status
                    updateGattStatus(GattStatus.GATT_DISCONNECTED)
                    EventLogManager.logEventWithOneProperty("RD_Debug Setup Ble Disconnected", "Error Message", status)
                    this@GattControllerBase.onDisconnected()
                    stopCmdTimeoutJob()
                    reConnect()
                }
            }
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            // Every sample is recorded before the stale-handle check below.
            rssiHistory.add(rssi)
            if (lastRssi == 0) {
                lastRssi = rssi
            } else if ((rssi - lastRssi).absoluteValue > 10) {
                EventLogManager.logEventWithOneProperty("RD_Debug Setup BLE RSSI CHANGED", "RD_Debug Setup BLE RSSI", rssi)
                lastRssi = rssi
            }
            if (bluetoothGatt == null || callback == null) {
                Logger.error("$tag bluetoothGatt == null in onReadRemoteRssi() bluetoothGatt == null")
                gatt?.close()
                return
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (bluetoothGatt == null || callback == null) {
                Logger.error("$tag bluetoothGatt == null in onServicesDiscovered()")
                gatt.close()
                return
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                EventLogManager.sendEvent("RD_Debug Setup Ble Connected")
                // Tasks queued for an earlier link are dropped before the subclass sets up this
                // one.
                synchronized(this@GattControllerBase) { bleTaskQueue.clear() }
                this@GattControllerBase.onServicesDiscovered(gatt)
                commandBusy = false
                stopCmdTimeoutJob()
                this@GattControllerBase.onConnected()
            } else {
                Logger.error("$tag onServicesDiscovered received: $status")
                changeSetupStatus(status = SetupStatus.GATT_CONNECT_FAIL)
                reConnect()
            }
        }
    }

    /** Setup flow */
    fun startBleTaskQueueJob() {
        // Runs until cancelled, resetting RSSI history. Each 300 ms tick does one of three things
        // in priority order: dispatch the next task, resend a stuck write, or read RSSI if over a
        // second has passed.
        bleTaskQueueJob = GlobalScope.launch(Dispatchers.IO) {
            var lastGetRssiTimeStamp: Long = 0
            rssiHistory.clear()
            lastRssi = 0
            while (isActive) {
                if (!commandBusy && bleTaskQueue.size > 0 && gattStatus == GattStatus.GATT_CONNECTED) {
                    // A task without a characteristic is dropped and logged, leaving the queue
                    // free.
                    synchronized(this@GattControllerBase) { bleTaskQueue.pollFirst() }?.let { task ->
                        if (task.characteristic == null) {
                            Logger.error("$tag BleTaskQueueJob, gattChar is null: ${task.key}")
                        } else {
                            commandBusy = true
                            doBleTask(task)
                        }
                    }
                } else if (commandBusy && writePending && System.currentTimeMillis() - writeStartTime > 10000) {
                    // A write unacknowledged for over 10 s is sent again with the same task;
                    // commandBusy stays set.
                    currentTask?.let { task ->
                        doBleTask(task)
                    }
                } else if (System.currentTimeMillis() - lastGetRssiTimeStamp > 1000) {
                    // E.g. last read at 5000 ms: a tick at 5900 skips, one at 6200 reads and
                    // records 6200.
                    bluetoothGatt?.readRemoteRssi()
                    lastGetRssiTimeStamp = System.currentTimeMillis()
                }

                delay(DEFAULT_DELAY_MS)
            }
        }
    }

    /**
     * Any earlier command timeout is cancelled first. With a warning, onCmdTimeoutWarning fires 6
     * s before onCmdTimeout, e.g. 20000 ms warns at 14000 and times out at 20000; below 6000 ms
     * the warning fires at once and the timeout follows 6 s later.
     */
    fun startCmdTimeoutJob(timeoutMs: Long, timeoutStatus: SetupStatus? = null,
                           timeoutError: String? = null, warnBeforeTimeout: Boolean = true) {
        stopCmdTimeoutJob()
        cmdTimeoutJob = GlobalScope.launch(Dispatchers.IO) {
            Logger.error("$tag CmdTimeoutJob= $timeoutMs  $setupStep  $setupStatus")
            if (!warnBeforeTimeout) {
                delay(timeoutMs)
                this@GattControllerBase.onCmdTimeout(timeoutStatus, timeoutError)
            } else {
                delay(timeoutMs - 6000)
                this@GattControllerBase.onCmdTimeoutWarning()
                delay(6000)
                this@GattControllerBase.onCmdTimeout(timeoutStatus, timeoutError)
            }
        }
    }

    /**
     * Starting from STEP_NONE moves the flow to STEP_GATT_CONNECT, and the retry window restarts
     * now.
     */
    fun startConnect(autoReconnect: Boolean) {
        Logger.warn("$tag startConnect() $setupStep")
        if (setupStep == SetupStep.STEP_NONE) changeSetupStatus(SetupStep.STEP_GATT_CONNECT, SetupStatus.NONE)
        this.autoReconnect = autoReconnect
        connectStartTime = System.currentTimeMillis()
        // delay for old gatt.close
        connectGatt()
    }

    /**
     * Only one timeout job exists at a time; while it runs, reConnect calls from callbacks are
     * refused.
     */
    private fun startConnectTimeoutJob() {
        if (connectTimeoutJob != null) return
        Logger.warn("$tag startConnectTimeoutJob ${connectTimeoutMs}ms")
        connectTimeoutJob = GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                if (System.currentTimeMillis() - connectStartTime < connectTimeoutMs) {
                    delay(retryIntervalMs)
                    if (!isActive) return@launch
                    // Passing true lets this retry through the guard in reConnect.
                    reConnect(true)
                } else {
                    Logger.error("$tag Connect Timeout ")
                    // After the window ends the link is stopped without reconnect, failure is
                    // reported, and the job cancels itself.
                    stopConnect(false)
                    changeSetupStatus(status = SetupStatus.GATT_CONNECT_FAIL, error = "BT connect fail: Connecting")
                    onDisconnected()
                    stopConnectTimeoutJob()
                    // A final disconnect status of 133 also asks the callback to reset.
                    if (disconnectStatus == 133) {
                        Logger.warn("$tag Native connect 133 error, restart BT.")
                        callback?.reset()
                    }
                }
            }
        }
    }

    /**
     * Cancels the polling job and empties the queue; the next addBleTaskInQueue starts a new job.
     */
    fun stopBleTaskQueueJob() {
        val job = bleTaskQueueJob
        if (job != null) {
            job.takeIf { it.isActive }?.let {
                Logger.error("$tag stopBleTaskQueueJob")
                it.cancel()
                bleTaskQueueJob = null
            }
            bleTaskQueueJob = null
            synchronized(this) { bleTaskQueue.clear() }
        }
    }

    fun stopCmdTimeoutJob() {
        val job = cmdTimeoutJob
        if (job != null) {
            if (job.isActive) {
                Logger.warn("$tag stop CmdTimeoutJob")
                job.cancel()
            }
            cmdTimeoutJob = null
        }
    }

    /**
     * Cancels a pending reconnect before closing, so it cannot reopen the link; the queue is
     * stopped and cleared before the handle is closed.
     */
    fun stopConnect(autoReconnect: Boolean) {
        Logger.debug("$tag stopConnect(), autoReconnect: $autoReconnect")
        reconnectJob?.cancel()
        reconnectJob = null
        this.autoReconnect = autoReconnect
        onDisconnected()
        stopBleTaskQueueJob()
        closeGatt()
    }

    /**
     * Clearing the reference, even for a finished job, lets reConnect run again and
     * startConnectTimeoutJob arm a new one.
     */
    fun stopConnectTimeoutJob() {
        connectTimeoutJob?.let {
            if (it.isActive) {
                Logger.warn("$tag stop ConnectTimeoutJob")
                it.cancel()
            }
            Logger.error("$tag connectTimeoutJob = null")
            connectTimeoutJob = null
        }
    }
}
