/*
 * Runs a Bluetooth LE Wi-Fi provisioning session with a device over one GATT service, on top of
 * GattControllerBase. After connection a coroutine queues a status heartbeat. JSON commands go out
 * through the base's write queue on the write characteristic. Replies arrive as notification
 * chunks that are buffered until an "ENM" marker, then decrypted, URL-decoded, parsed and routed
 * by command key. Heartbeat replies drive a status machine that sends stop commands, reports
 * errors and triggers the Wi-Fi list request, while the set-Wi-Fi command is resent on each
 * 10-second timeout until the device answers with result 0. State such as setupStep, pendingBytes,
 * commandBusy and serviceInfo is shared with the base class.
 */
package com.ixvonor.elvoro.bt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import app.util.decryptToString
import app.util.urlDecode
import bluetooth.BtCmdResponse
import bluetooth.SetWifiRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import java.util.UUID

/**
 * Constructor arguments are handed straight to GattControllerBase; deviceId is overridden as a var
 * so a stop-command reply can replace it.
 */
class WifiSetupGattController(
    private val btDevice: BluetoothDevice,
    override var deviceId: String?,
    private val setupType: SetupType,
) : GattControllerBase(btDevice, deviceId, setupType) {


    /**
     * Heartbeat coroutine started in onConnected and cancelled in onDisconnected; null when none
     * has been started or after it is cancelled.
     */
    private var heartBeatJob: Job? = null

    /**
     * Timestamp of the last heartbeat sent.
     * Used to throttle how often a heartbeat is queued.
     */
    private var lastHeartBeatTime: Long = 0

    // Latest device status reported via 0022 response.
    var deviceStatus = STATUS_IDLE

    // True once 0023 has been sent; reset on disconnect.
    private var stopPending = false
    /**
     * Used as retryIntervalMs (10 s), while longTimeout below is connectTimeoutMs (40 s).
     */
    private val shortTimeout = 10 * 1000L
    private val longTimeout = 40 * 1000L

    /**
     * Mirrors the Bluetooth adapter state from onBluetoothStateChanged and is what isHexCommand
     * returns.
     */
    private var canRetry = true
    /**
     * Both characteristics are set in onServicesDiscovered and cleared in reset; commands queued
     * while writeCharacteristic is null pass null to addWriteBtTaskInQueue.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null


    /**
     * Turns a device error code into a log message and a SetupStatus, then publishes both through
     * changeSetupStatus. For example -3 gives "V3_BLE_ERR_WIFI_GET_IP_FAILED (-3)" with
     * CMD_FAIL_ROUTER, while -99 matches no named code and gives "V3_BLE_ERR_RESERVED (-99)" with
     * CMD_FAIL_DEVICE.
     */
    private fun reportErrorCode(errorCode: Int) {
        val errMsg = when (errorCode) {
            ERR_WIFI_WRONG_PASSWORD -> "V3_ACK_BLE_ERR_WIFI_WRONG_PASSWORD ($ERR_WIFI_WRONG_PASSWORD)"
            ERR_WIFI_CONN_AP_FAILED -> "V3_BLE_ERR_WIFI_CONN_AP_FAILED ($ERR_WIFI_CONN_AP_FAILED)"
            ERR_WIFI_GET_IP_FAILED -> "V3_BLE_ERR_WIFI_GET_IP_FAILED ($ERR_WIFI_GET_IP_FAILED)"
            ERR_WIFI_DNS_NOT_AVAILABLE -> "V3_BLE_ERR_WIFI_DNS_NOT_AVAILABLE ($ERR_WIFI_DNS_NOT_AVAILABLE)"
            ERR_ELVORO_GET_KINESIS_HOST_FAILED -> "V3_BLE_ERR_ELVORO_GET_KINESIS_HOST_FAILED ($ERR_ELVORO_GET_KINESIS_HOST_FAILED)"
            ERR_ELVORO_BASE64_ENCODE_FAILED -> "V3_BLE_ERR_ELVORO_BASE64_ENCODE_FAILED ($ERR_ELVORO_BASE64_ENCODE_FAILED)"
            ERR_ELVORO_GET_HOST_BY_NAME_FAILED -> "V3_BLE_ERR_ELVORO_GET_HOST_BY_NAME_FAILED ($ERR_ELVORO_GET_HOST_BY_NAME_FAILED)"
            ERR_AWS_REGISTER_DEVICE_FAILED -> "V3_BLE_ERR_AWS_REGISTER_DEVICE_FAILED ($ERR_AWS_REGISTER_DEVICE_FAILED)"
            ERR_ELVORO_GET_DEVICE_ID_FAILED -> "V3_BLE_ERR_ELVORO_GET_DEVICE_ID_FAILED ($ERR_ELVORO_GET_DEVICE_ID_FAILED)"
            ERR_ELVORO_ALLOCATE_MEMORY_FAILED -> "V3_BLE_ERR_ELVORO_ALLOCATE_MEMORY_FAILED ($ERR_ELVORO_ALLOCATE_MEMORY_FAILED)"
            ERR_UNKNOWN_CONTROL -> "V3_BLE_ERR_UNKNOW_CONTROL ($ERR_UNKNOWN_CONTROL)"
            else -> "V3_BLE_ERR_RESERVED ($errorCode)"
        }

        // Wrong password, router and network failures are told apart from device-side failures;
        // any code not listed falls back to CMD_FAIL_DEVICE.
        val setupStatus = when (errorCode) {
            ERR_WIFI_WRONG_PASSWORD -> SetupStatus.CMD_FAIL_WRONG_PWD
            ERR_WIFI_CONN_AP_FAILED,
            ERR_WIFI_GET_IP_FAILED,
            ERR_WIFI_DNS_NOT_AVAILABLE,
            ERR_ELVORO_GET_HOST_BY_NAME_FAILED,
            ERR_AWS_REGISTER_DEVICE_FAILED -> SetupStatus.CMD_FAIL_ROUTER
            ERR_ELVORO_GET_KINESIS_HOST_FAILED,
            ERR_ELVORO_BASE64_ENCODE_FAILED,
            ERR_ELVORO_GET_DEVICE_ID_FAILED,
            ERR_ELVORO_ALLOCATE_MEMORY_FAILED,
            ERR_UNKNOWN_CONTROL -> SetupStatus.CMD_FAIL_DEVICE
            else -> SetupStatus.CMD_FAIL_DEVICE
        }

        changeSetupStatus(status = setupStatus, error = errMsg)

    }

    /**
     * Only a zero result stores the reply's serviceInfo, which onSetWifiResult later reads the
     * device id from; other results are dropped without a status change.
     */
    private fun handleWifiListResponse(responseInfo: BtCmdResponse) {
        if (responseInfo.resultCode == 0) {
            serviceInfo = responseInfo.serviceInfo
            changeSetupStatus(status = SetupStatus.CMD_SUCCESS)
            Logger.debug("$tag getWifiAp size: ${serviceInfo?.data?.apList?.size} ")

        }
    }

    private fun startHeartBeatJob() {
        // The body is built once when the job starts, so a later change to deviceId is not sent
        // until the next connection starts a new job.
        heartBeatJob = GlobalScope.launch(Dispatchers.IO) {
            val cmdBodyString = """{"c": "$CMD_HEART_BEAT","d": {"device_id": "$deviceId"}}"""
            while (true) {

                // lastHeartBeatTime starts at 0, so the first tick queues at once. Checks run
                // every 1.5 s and need more than 3 s elapsed, so queued heartbeats are at least 3
                // s apart.
                val sessionPassed = System.currentTimeMillis() - lastHeartBeatTime > HEART_BEAT_INTERVAL_MS
                if (sessionPassed) {
                    // An identical body still waiting in bleTaskQueue means the last heartbeat has
                    // not gone out, so no duplicate is added and the timestamp is left alone.
                    val queued = bleTaskQueue.any { it.data == cmdBodyString }
                    if (!queued) {
                        addWriteBtTaskInQueue(writeCharacteristic, CMD_HEART_BEAT, cmdBodyString)
                        lastHeartBeatTime = System.currentTimeMillis()
                    }

                }
                delay(1500L)
            }
        }
    }

    /**
     * Cancels only an active job; a finished one stays referenced in heartBeatJob.
     */
    private fun stopHeartBeatJob() {
        if (heartBeatJob?.isActive == true) {
            Logger.info("$tag cancel heart beat job")
            heartBeatJob?.cancel()
            heartBeatJob = null
        }
    }

    override fun onBluetoothStateChanged(enable: Boolean) {
        canRetry = enable
    }

    /**
     * Drops the characteristics before the base reset so a new connection must look them up again.
     */
    override fun reset() {
        writeCharacteristic = null
        notifyCharacteristic = null
        super.reset()
    }

    /** Called by base when a command times out. */
    override fun onCmdTimeout(timeoutStatus: SetupStatus?, timeoutError: String?) {
        // During the set-Wi-Fi step a timeout resends the stored request through onSetWifiResult,
        // which starts a fresh 10-second timeout, so the command repeats until
        // handleSetWifiResponse sees result 0. In other steps the timeout is only reported as
        // CMD_TIMEOUT.
        if (setupStep == SetupStep.STEP_CMD_SET_WIFI) {
            val req = resultHolder
            if (req != null) onSetWifiResult(setWifiReq = req)
        } else changeSetupStatus(status = SetupStatus.CMD_TIMEOUT)
    }

    override fun onCmdTimeoutWarning() {
    }

    override fun onResponse(response: BtCmdResponse, originString: String?) {

        // Every reply except heartbeats is logged with its raw decoded text.
        if (response.commandKey != CMD_HEART_BEAT)
            EventLogManager.logEventWithTwoProperties(
                "RD_Debug Setup Received Command",
                "Command Key",
                response.commandKey,
                "Response",
                originString
            )

        // Replies with any other command key are ignored; a stop-command reply is read for the
        // device id and firmware version.
        when (response.commandKey) {
            CMD_GET_WIFI_LIST -> handleWifiListResponse(response)
            CMD_SET_WIFI -> handleSetWifiResponse(response)
            CMD_HEART_BEAT -> handleDeviceStatusResponse(response)
            CMD_STOP -> handleDeviceInfoResponse(response)
        }
    }


    override fun onConnected() {

        Logger.debug("$tag onGattConnected $setupStep")
        // Each new connection restarts at STEP_CMD_START_SETUP; the STEP_READY heartbeat status
        // moves on to the Wi-Fi list only from this step.
        changeSetupStatus(step = SetupStep.STEP_CMD_START_SETUP, status = SetupStatus.NONE)
        startHeartBeatJob()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt) {
        // If the device lacks the service, nothing below runs and the GATT status is not moved to
        // connected.
        gattService = gatt.getService(SERVICE_UUID)
        gattService?.let { service ->
            writeCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID)
            notifyCharacteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID)

            gatt.setCharacteristicNotification(notifyCharacteristic, true)
            // Every descriptor of the notify characteristic is written. Notification is preferred
            // when the characteristic supports both modes; one with neither property gets no
            // descriptor write.
            notifyCharacteristic?.descriptors?.forEach {

                if (notifyCharacteristic?.properties?.and(BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    Logger.warn("$tag Bluetooth in \"Notification\" mode")
                    it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(it)
                } else if (notifyCharacteristic?.properties?.and(BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    Logger.warn("$tag Bluetooth in \"Indication\" mode")
                    it.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    gatt.writeDescriptor(it)
                }
            }

            Logger.warn("$tag onServicesDiscovered success:")
            // reconnectCount is cleared only after a discovery that found the service.
            updateGattStatus(GattStatus.GATT_CONNECTED)
            reconnectCount = 0
        }
    }


    override fun onCharacteristicRead(characteristic: BluetoothGattCharacteristic) {

    }

    /**
     * Clearing stopPending lets status handling in the next session send a stop again.
     */
    override fun onDisconnected() {
        stopHeartBeatJob()
        stopPending = false
    }

    override fun onCharacteristicWrite(characteristic: BluetoothGattCharacteristic) {
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // Any changed value that is not exactly 3 bytes is answered by writing "ENM" back without
        // response, and the status becomes CMD_SENT. For example a 20-byte chunk triggers the
        // write, while a 3-byte value, the size of "ENM" itself, gets no answer.
        if (characteristic.value == null || characteristic.value.size != 3) {
            characteristic.setValue("ENM".toByteArray())
            Logger.warn("$tag onGattWriteSuccess(), send ENM")
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            gatt.writeCharacteristic(characteristic)
            changeSetupStatus(status = SetupStatus.CMD_SENT)
        }

    }

    override val connectTimeoutMs: Long
        get() = longTimeout
    override val retryIntervalMs: Long
        get() = shortTimeout

    /** Moves to the set-Wi-Fi step and keeps the request. */
    override fun onSetWifiSent(setWifiReq: SetWifiRequest) {
        // Only records the step and request; sending happens in onSetWifiResult.
        changeSetupStatus(step = SetupStep.STEP_CMD_SET_WIFI, status = SetupStatus.NONE)
        resultHolder = setWifiReq

    }

    /** Requests the Wi-Fi list from the device. */
    override fun onWifiSetupDone() {
        changeSetupStatus(step = SetupStep.STEP_CMD_GET_WIFI, status = SetupStatus.NONE)
        val commandBody = """{"c": "$CMD_GET_WIFI_LIST","d": {"device_id": "$deviceId"}}"""
        // commandBusy is cleared before queueing, the same flag onCharacteristicNotify clears
        // after each complete reply.
        commandBusy = false
        addWriteBtTaskInQueue(writeCharacteristic, CMD_GET_WIFI_LIST, commandBody)
    }

    /** Handles BT notifications and assembles/dispatches BtCmdResponse JSON packets. */
    override fun onCharacteristicNotify(characteristic: BluetoothGattCharacteristic) {
        val value: ByteArray = characteristic.value
        // Each notification is either a data chunk or the 3-byte ASCII marker "ENM"; chunks are
        // concatenated in pendingBytes until the marker arrives.
        val dataType = String((value), Charsets.UTF_8)
        // "ENM" marks the end of a chunked message
        if (dataType == "ENM") {
            var message: String? = null
            // The buffer is decrypted, then URL-decoded; if the buffer is null or decryption
            // yields null, message stays null.
            pendingBytes?.let {
                it.decryptToString()?.let { decrypted ->
                    message = decrypted.urlDecode()
                }
            }
            Logger.debug("$tag get message= $message")
            try {
                // Gson returns null for a null message, which is turned into a JsonSyntaxException
                // so an empty or undecodable reply also ends as PARSE_DATA_FAIL.
                val responseInfo = Gson().fromJson(message, BtCmdResponse::class.java)
                    ?: throw JsonSyntaxException("Empty response")
                onResponse(response = responseInfo, originString = message)
            } catch (e: JsonSyntaxException) {
                Logger.error("$tag parseWifiListFail, $e")
                changeSetupStatus(status = SetupStatus.PARSE_DATA_FAIL)
            }
            // Whatever the outcome, the command is no longer busy and the buffer becomes an empty
            // array, not null, so the next chunks can be appended.
            commandBusy = false
            pendingBytes = byteArrayOf()
        } else {
            var array: ByteArray? = null
            // A chunk is appended only while pendingBytes is non-null; a null buffer stays null
            // until the next marker resets it.
            if (pendingBytes != null) {
                array = pendingBytes!! + value
            }
            pendingBytes = array
        }
    }


    /** Sends the SET_WIFI command and starts its timeout. */
    override fun onSetWifiResult(setWifiReq: SetWifiRequest) {
        changeSetupStatus(step = SetupStep.STEP_CMD_SET_WIFI, status = SetupStatus.NONE)
        resultHolder = setWifiReq
        // The device id comes from the stored Wi-Fi list reply, not the deviceId property. Without
        // serviceInfo or its id nothing is queued, but the timeout below still starts, so
        // onCmdTimeout calls this method again after 10 s.
        serviceInfo?.deviceId?.let { deviceId ->
            val commandBody =
                """{"c": "$CMD_SET_WIFI","d": {"device_id": "$deviceId","ssid": "${jsonEscape(setWifiReq.wifiSsid)}","password": "${jsonEscape(setWifiReq.wifiPwd)}","accesstoken": "${setWifiReq.accountToken}","user": "${setWifiReq.accountId}","endpoint": "${setWifiReq.endpoint}"}}"""
            commandBusy = false
            addWriteBtTaskInQueue(writeCharacteristic, CMD_SET_WIFI, commandBody)
        }
        startCmdTimeoutJob(timeoutMs = 10 * 1000L, warnBeforeTimeout = false)
    }

    private fun jsonEscape(value: Any?): String {
        // Gson writes the string as a JSON literal with quotes and, with HTML escaping off, leaves
        // characters like < and = as they are; the outer quotes are then cut off. For example ab"c
        // becomes "ab\"c" and the method returns ab\"c. A null value becomes the text null.
        val quoted = GsonBuilder().disableHtmlEscaping().create().toJson(value.toString())
        return quoted.substring(1, quoted.length - 1)
    }

    override fun onError(errorCode: Int) {
    }

    private fun handleDeviceStatusResponse(responseInfo: BtCmdResponse) {
        // Acting only on changes means a status repeated by every heartbeat is handled once;
        // deviceStatus starts at STATUS_IDLE (100), so the first status other than 100 is handled.
        if (deviceStatus == responseInfo.resultCode) return
        Logger.warn("$tag deviceStatus change  $deviceStatus -> ${responseInfo.resultCode}")

        when (responseInfo.resultCode) {
            // Error -99 and -11 to -2 are reported and always answered with a stop;
            // reportErrorCode reports -99 as reserved.
            ERR_GENERIC,
            in -11..-2,

            -> {
                reportErrorCode(responseInfo.resultCode)
                sendStopCommand()
            }

            // On a wrong password, a stop is sent if none is pending, and the error is reported.
            ERR_WIFI_WRONG_PASSWORD -> {
                if (!stopPending) {
                    sendStopCommand()
                }
                reportErrorCode(responseInfo.resultCode)
            }

            // STEP_READY (4) asks the device to stop if no stop is pending and, only in the start
            // step, requests the Wi-Fi list.
            STEP_READY -> {
                if (!stopPending) {
                    sendStopCommand()
                }
                if (setupStep == SetupStep.STEP_CMD_START_SETUP) {
                    onWifiSetupDone()
                }
            }

            // Status 99 and 5 to 13, which includes the router statuses 10 to 13, send a stop only
            // when none is pending. For example 12 sends a stop, and a following 12 is skipped by
            // the early return.
            STATUS_RESET_REQUEST,
            in 5..13,
            -> {
                if (!stopPending) {
                    sendStopCommand()
                }
            }

            // Status 14 sends a stop even when one is already pending.
            STATUS_SETUP_FINISHED -> {
                sendStopCommand()
            }

            // A zero status counts as success only when the reply's data text contains "Uuid";
            // codes with no branch, such as 1 to 3 or 15, are only recorded.
            0 -> {
                val payloadString = responseInfo.data?.toString().orEmpty()
                if (payloadString.contains("Uuid")) {
                    changeSetupStatus(status = SetupStatus.CMD_SUCCESS)
                }
            }
        }
        deviceStatus = responseInfo.resultCode
    }

    private fun handleSetWifiResponse(responseInfo: BtCmdResponse) {
        // A non-zero result leaves the timeout running, so the request is sent again when it
        // fires.
        if (responseInfo.resultCode == 0) stopCmdTimeoutJob()

    }

    private fun handleDeviceInfoResponse(responseInfo: BtCmdResponse) {
        // The device id is taken only from a successful reply, but the firmware version is read
        // whatever the result.
        if (responseInfo.resultCode == 0) {
            responseInfo.deviceId?.let {
                deviceId = it
            }
        }

        val responseValue = responseInfo.fwVersion
        if (!responseValue.isNullOrEmpty()) {
            // The version is split on dashes, for example "1.2-3-abc" gives [1.2, 3, abc]; an
            // empty or missing version keeps the previous list.
            stringList = responseValue.split("-").toMutableList()
        }
    }

    private fun sendStopCommand() {
        // stopPending is set before queueing so the branches for later heartbeat statuses see it;
        // onDisconnected clears it.
        stopPending = true
        val stopCommand = """{"c": "$CMD_STOP"}"""
        addWriteBtTaskInQueue(writeCharacteristic, CMD_STOP, stopCommand)
    }

    /**
     * Returns the adapter state tracked in canRetry.
     */
    override fun isHexCommand(): Boolean = canRetry

    companion object {
        // UUIDs
        val SERVICE_UUID: UUID = UUID.fromString("77F9A069-2FF9-4FF9-93B7-4DB9689F4B53")
        /**
         * With SERVICE_UUID above, these identify the characteristics fetched in
         * onServicesDiscovered.
         */
        val WRITE_CHARACTERISTIC_UUID: UUID = UUID.fromString("026048AB-FAFC-48E5-9DB0-A9BC46368055")
        val NOTIFY_CHARACTERISTIC_UUID: UUID = UUID.fromString("30C95538-58F8-4DB4-A62E-08AF4BAE4CB0")

        // Device status values reported by 0022 (heartbeat/status)
        private const val STATUS_ROUTER_ACK = 10
        /**
         * Values 10 to 13 fall into the 5..13 branch of handleDeviceStatusResponse; 14, 99 and 100
         * are handled on their own.
         */
        private const val STATUS_ROUTER_CONNECTED = 11
        private const val STATUS_ROUTER_GOT_IP = 12
        private const val STATUS_ROUTER_DNS_OK = 13
        private const val STATUS_SETUP_FINISHED = 14
        private const val STATUS_RESET_REQUEST = 99
        private const val STATUS_IDLE = 100
        // error codes
        private const val ERR_WIFI_WRONG_PASSWORD = -1
        /**
         * -1 has its own branch; -2 to -11 and -99 share the report-and-stop branch.
         */
        private const val ERR_WIFI_CONN_AP_FAILED = -2
        private const val ERR_WIFI_GET_IP_FAILED = -3
        private const val ERR_WIFI_DNS_NOT_AVAILABLE = -4
        private const val ERR_ELVORO_GET_KINESIS_HOST_FAILED = -5
        private const val ERR_ELVORO_BASE64_ENCODE_FAILED = -6
        private const val ERR_ELVORO_GET_HOST_BY_NAME_FAILED = -7
        private const val ERR_AWS_REGISTER_DEVICE_FAILED = -8
        private const val ERR_ELVORO_GET_DEVICE_ID_FAILED = -9
        private const val ERR_ELVORO_ALLOCATE_MEMORY_FAILED = -10
        private const val ERR_UNKNOWN_CONTROL = -11
        private const val ERR_GENERIC = -99

        /**
         * Minimum gap the heartbeat loop needs before queueing again.
         */
        private const val HEART_BEAT_INTERVAL_MS = 3 * 1000L

        /**
         * Command keys sent as the "c" field and matched against commandKey in onResponse.
         */
        private const val CMD_GET_WIFI_LIST = "0001"
        private const val CMD_SET_WIFI = "0002"
        private const val CMD_HEART_BEAT = "0022"
        private const val CMD_STOP = "0023"

        // Step codes
        private const val STEP_FAILED = -1
        /**
         * Of these step codes, only STEP_READY is compared, against heartbeat result codes in
         * handleDeviceStatusResponse.
         */
        private const val STEP_ERROR_ROUTER = -2
        private const val STEP_ERROR_DEVICE = -3
        private const val STEP_IDLE = 0
        private const val STEP_WIFI_LIST_SENT = 1
        private const val STEP_WIFI_SET_SENT = 2
        private const val STEP_CONNECTED = 3
        private const val STEP_READY = 4
        private const val STEP_SCANNING = 5
        private const val STEP_SETUP_WIFI = 6
        private const val STEP_VERIFYING = 7
        private const val STEP_FINISHING = 8
        private const val STEP_COMPLETE = 9
    }
}
