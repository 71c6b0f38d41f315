/*
 * Drives a camera's Wi-Fi setup over Bluetooth LE. After service discovery it turns on
 * notifications, queues a JSON command asking for the Wi-Fi list, and then queues a command
 * carrying the chosen network and account data. Notified chunks collect in pendingBytes until an
 * "ENM" marker arrives. The joined bytes are then decrypted, URL-decoded, parsed with Gson and
 * routed by command key. The set-Wi-Fi step needs serviceInfo, which only a successful Wi-Fi-list
 * reply sets, so the two commands must run in that order.
 */
package com.ixvonor.elvoro.bt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import app.util.decryptToString
import app.util.urlDecode
import app.util.urlEncode
import bluetooth.BtCmdResponse
import bluetooth.SetWifiRequest
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import eventlog.EventLogManager
import logging.Logger
import java.util.UUID

class GattControllerV2 constructor(
    val btDevice: BluetoothDevice,
    override val deviceId: String?,
    private val setupType: SetupType
) : GattControllerBase(btDevice, deviceId, setupType) {
    /**
     * Filled by onServicesDiscovered and cleared by reset; commands are queued against
     * writeCharacteristic, so until discovery succeeds they get null as their target.
     */
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Starts true and follows the Bluetooth adapter's on/off state through
     * onBluetoothStateChanged; isHexCommand reports it.
     */
    var ready = true

    override fun isHexCommand(): Boolean {
        return ready
    }

    override fun onBluetoothStateChanged(isEnabled: Boolean) {
        ready = isEnabled
    }

    /**
     * The characteristics are dropped before the base reset, so a later connection must run
     * discovery again before commands have a target.
     */
    override fun reset() {
        writeCharacteristic = null
        notifyCharacteristic = null
        super.reset()
    }

    /**
     * Both arguments are ignored; every timeout becomes CMD_TIMEOUT.
     */
    override fun onCmdTimeout(timeoutStatus: SetupStatus?, timeoutError: String?) {
        changeSetupStatus(status = SetupStatus.CMD_TIMEOUT)
    }

    /**
     * If the service UUID is absent, nothing is set and GATT_CONNECTED is never reported.
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt) {
        gattService = gatt.getService(SERVICE_UUID)
        gattService?.let {
            writeCharacteristic = it.getCharacteristic(WRITE_CHARACTERISTIC_UUID)
            notifyCharacteristic = it.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID)
            gatt.setCharacteristicNotification(notifyCharacteristic, true)
            notifyCharacteristic?.let { char ->
                for (dp in char.descriptors) {
                    // For each descriptor, notification wins when the characteristic supports both
                    // modes; a characteristic with neither mode gets no descriptor write.
                    if (char.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                        Logger.debug("$tag Bluetooth in \"Notification\" mode")
                        dp.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        gatt.writeDescriptor(dp)
                    } else if (char.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0) {
                        Logger.debug("$tag Bluetooth in \"Indication\" mode")
                        dp.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        gatt.writeDescriptor(dp)
                    }
                }
            }
            Logger.debug("$tag onServicesDiscovered success:")
            updateGattStatus(GattStatus.GATT_CONNECTED)
            // Only a discovery that finds the service resets the reconnect counter.
            reconnectCount = 0
        }
    }

    override fun onDisconnected() {
    }

    /**
     * On a (re)connect, the current step picks what to resume. In the connect or Wi-Fi-list step
     * with no serviceInfo yet, the list request is sent; in the set-Wi-Fi step, the request kept
     * in resultHolder is sent again.
     */
    override fun onConnected() {
        Logger.info(tag + " onGattConnected " + setupStep)
        when (setupStep) {
            SetupStep.STEP_GATT_CONNECT, SetupStep.STEP_CMD_GET_WIFI -> {
                if (serviceInfo == null) {
                    onWifiSetupDone()
                }
            }
            SetupStep.STEP_CMD_SET_WIFI -> {
                resultHolder?.let {
                    onSetWifiResult(it)
                } ?: Logger.info(tag + " onGattConnected STEP_CMD_SET_WIFI " + " setWifiRequest == null")
            }
            else -> {
            }
        }
    }

    override fun onCharacteristicRead(characteristic: BluetoothGattCharacteristic) {
    }

    override fun onCharacteristicWrite(characteristic: BluetoothGattCharacteristic) {
    }

    /**
     * Any value that is null or not exactly 3 bytes long makes this write "ENM" back without
     * waiting for a response, then marks the command sent and reports BLE success; a 3-byte value
     * is ignored.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        val valueASCII = characteristic.value
        if (valueASCII == null || valueASCII.size != 3) {
            val sendByte = "ENM".toByteArray(Charsets.UTF_8)
            characteristic.value = sendByte
            Logger.debug("$tag onGattWriteSuccess(), send ENM")
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            gatt.writeCharacteristic(characteristic)
            changeSetupStatus(status = SetupStatus.CMD_SENT)
            reportBleResult(true)
        }
    }

    /**
     * Only records the request and the step; the command is built and queued by onSetWifiResult.
     */
    override fun onSetWifiSent(setWifiReq: SetWifiRequest) {
        changeSetupStatus(status = SetupStatus.CMD_SENDING, step = SetupStep.STEP_CMD_SET_WIFI)
        resultHolder = setWifiReq
    }

    /**
     * Asks the device for its Wi-Fi list and gives it 60 seconds to answer; the device_id sent is
     * this controller's deviceId.
     */
    override fun onWifiSetupDone() {
        changeSetupStatus(status = SetupStatus.CMD_SENDING, step = SetupStep.STEP_CMD_GET_WIFI)
        startCmdTimeoutJob(timeoutMs = 60000L, warnBeforeTimeout = false)
        //command get wifi list from device
        val content = "{\"s\":\"xxxxxxxxxx\",\"c\": \"$CMD_KEY_GET_WIFI\",\"d\": {\"device_id\": \"$deviceId\"}}"
        commandBusy = false
        addWriteBtTaskInQueue(writeCharacteristic, CMD_KEY_GET_WIFI, content)
    }

    /**
     * Reassembles a multi-packet reply. Every chunk that is not "ENM" is appended, and "ENM" ends
     * the message and triggers parsing.
     */
    override fun onCharacteristicNotify(characteristic: BluetoothGattCharacteristic) {
        val resByte = characteristic.value
        //"ENM" marks the end of a message
        if (String(resByte, Charsets.UTF_8) == "ENM") {
            stopCmdTimeoutJob()
            // The joined bytes are decrypted first and URL-decoded second, so a reply split across
            // packets is decoded only once, as a whole.
            val message = pendingBytes?.decryptToString()?.urlDecode()
            try {
                Logger.info("$tag get message= $message")
                // An empty message makes Gson return null; throwing here sends it down the same
                // PARSE_DATA_FAIL path as malformed JSON.
                val resp = Gson().fromJson(message, BtCmdResponse::class.java)
                    ?: throw JsonSyntaxException("Empty response")
                onResponse(response = resp, originString = message)
            } catch (e: JsonSyntaxException) {
                Logger.error("$tag parseWifiListFail, $e")
                changeSetupStatus(status = SetupStatus.PARSE_DATA_FAIL)
            }
            // Runs after both success and parse failure, so the next reply starts from an empty
            // buffer.
            commandBusy = false
            pendingBytes = ByteArray(0)
        } else {
            val tmp = pendingBytes ?: null
            pendingBytes = tmp?.plus(resByte)
        }
    }

    /**
     * Needs serviceInfo from a successful Wi-Fi-list reply and uses its deviceId; otherwise only
     * the status, the 100-second timeout and resultHolder are updated. SSID and password are
     * URL-encoded, but the token, user and endpoint go in unencoded.
     */
    override fun onSetWifiResult(setWifiReq: SetWifiRequest) {
        changeSetupStatus(status = SetupStatus.CMD_SENDING, step = SetupStep.STEP_CMD_SET_WIFI)
        startCmdTimeoutJob(timeoutMs = 100000L, warnBeforeTimeout = false)
        resultHolder = setWifiReq
        if (serviceInfo != null) {
            (serviceInfo?.deviceId)?.let {
                //command set wifi
                val content =
                    "{\"s\":\"xxxxxxxxxx\",\"c\": \"${CMD_KEY_SET_WIFI}\",\"d\": {\"device_id\": \"$it\",\"ssid\": \"${setWifiReq.wifiSsid.urlEncode()}\",\"password\": \"${setWifiReq.wifiPwd.urlEncode()}\",\"accesstoken\": \"${setWifiReq.accountToken}\",\"user\": \"${setWifiReq.accountId}\",\"endpoint\": \"${setWifiReq.endpoint}\"}}"

                commandBusy = false
                addWriteBtTaskInQueue(writeCharacteristic, CMD_KEY_SET_WIFI, content)
            }
        }
    }

    override fun onCmdTimeoutWarning() {
    }

    override fun onError(errorCode: Int) {
        reportBleResult(false, errorCode)
    }

    /**
     * Every response is logged as an event; keys other than the two command keys change no state.
     */
    override fun onResponse(response: BtCmdResponse, originString: String?) {
        EventLogManager.logEventWithTwoProperties("RD_Debug Setup Received Command", "Command Key", response.commandKey, "Response", originString)
        when (response.commandKey) {
            CMD_KEY_GET_WIFI -> {
                handleWifiList(response)
            }
            CMD_KEY_SET_WIFI -> {
                handleSetWifiResponse(response)
            }
        }
    }

    /**
     * Turns a failure code into a message and a status. For example, -1 gives "Password Error"
     * with CMD_FAIL_WRONG_PWD, and -2 gives "Internet Error" with CMD_FAIL_ROUTER. Any unlisted
     * code, such as -99, gives the default text with the code in brackets and CMD_FAIL_DEVICE.
     */
    fun reportSetWifiError(state: Int) {
        val errorMsg = when (state) {
            ERR_AWS_DATA -> "Set wifi command fail: AWS Data Error"
            ERR_AP -> "Set wifi command fail: AP Error"
            ERR_COMMAND -> "Set wifi command fail: Command Error"
            ERR_CONNECTING -> "Set wifi command fail: Connecting Error"
            ERR_REGISTER -> "Set wifi command fail: Register Error"
            ERR_INTERNET -> "Set wifi command fail: Internet Error"
            ERR_WRONG_PASSWORD -> "Set wifi command fail: Password Error"
            else -> "V2_BLE_WIFI_DEFAULT_RESULT ($state)"
        }
        val failStatus = when (state) {
            ERR_AP, ERR_INTERNET, ERR_REGISTER -> SetupStatus.CMD_FAIL_ROUTER
            ERR_COMMAND, ERR_AWS_DATA, ERR_CONNECTING -> SetupStatus.CMD_FAIL_DEVICE
            ERR_WRONG_PASSWORD -> SetupStatus.CMD_FAIL_WRONG_PWD
            else -> SetupStatus.CMD_FAIL_DEVICE
        }
        changeSetupStatus(status = failStatus, error = errorMsg)
    }

    /**
     * A non-OK result changes nothing here, so the step ends only by timeout. A firmware version
     * of "1.2-3" becomes the list ["1.2", "3"].
     */
    fun handleWifiList(response: BtCmdResponse) {
        if (response.resultCode == RESULT_OK) {
            serviceInfo = response.serviceInfo
            val firmwareVer = serviceInfo?.fwVersion
            if (!firmwareVer.isNullOrEmpty()) {
                stringList = firmwareVer.split("-").toMutableList()
            }
            changeSetupStatus(status = SetupStatus.CMD_SUCCESS)
            Logger.info("$tag getWifiAp size: ${serviceInfo?.data?.apList?.size} ")
        }
    }

    /**
     * Only RESULT_OK and the seven listed error codes change the status; any other code, including
     * ERR_UNKNOWN, leaves the step waiting for its timeout.
     */
    fun handleSetWifiResponse(response: BtCmdResponse) {
        Logger.debug("$tag setWifi response: $this ")
        val state = response.resultCode
        characteristicInfo = response.characteristicInfo
        when (state) {
            ERR_AWS_DATA, ERR_AP, ERR_COMMAND, ERR_CONNECTING, ERR_REGISTER, ERR_INTERNET, ERR_WRONG_PASSWORD -> {
                reportSetWifiError(response.resultCode)
            }
            RESULT_OK -> {
                changeSetupStatus(status = SetupStatus.CMD_SUCCESS)
            }
        }
    }

    companion object {
        /**
         * These keys go in the "c" field of outgoing commands and are matched against the
         * commandKey of replies.
         */
        const val CMD_KEY_GET_WIFI = "0001"
        const val CMD_KEY_SET_WIFI = "0002"

        val SERVICE_UUID: UUID = UUID.fromString("77F9A069-2FF9-4FF9-93B7-4DB9689F4B53")
        val WRITE_CHARACTERISTIC_UUID: UUID = UUID.fromString("026048AB-FAFC-48E5-9DB0-A9BC46368055")
        val NOTIFY_CHARACTERISTIC_UUID: UUID = UUID.fromString("30C95538-58F8-4DB4-A62E-08AF4BAE4CB0")


        /**
         * Zero means success and negative values mean failure; reportSetWifiError groups the
         * failures into router, device and password faults.
         */
        const val RESULT_OK = 0
        const val ERR_WRONG_PASSWORD = -1
        const val ERR_INTERNET = -2
        const val ERR_REGISTER = -3
        const val ERR_CONNECTING = -4
        const val ERR_COMMAND = -5
        const val ERR_AP = -6
        const val ERR_AWS_DATA = -7
        const val ERR_UNKNOWN = -99
    }
}
