/*
 * Drives a Bluetooth LE provisioning session with an Elvoro device by reacting to the GATT
 * callbacks that BaseSetupController forwards. After service discovery, setBtServices binds the
 * characteristics it knows by UUID; onGattConnected then reads device info and either sends a
 * reset or subscribes to the status characteristic. Each status value that is read or notified
 * goes through dispatchCharacteristicData into handleElvoroStatus, which chooses the next writes
 * (Wi-Fi list request, AP credentials, registration data, setup data) and arms a timeout for that
 * step. The Wi-Fi list arrives in up to four chained reads that are joined into one JSON array and
 * posted as a SetupResult2. Progress and failures go out through sendBroadcastStep, and each
 * received value is also logged to analytics.
 */
package com.ixvonor.elvoro.bt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import eventlog.EventLogManager as Analytics
import app.shared.core.locale.LocaleHelper
import app.shared.core.setup.BaseSetupController
import app.shared.core.setup.model.SetupRequest
import app.shared.core.setup.model.SetupResponse
import app.shared.core.setup.model.SetupResult2
import app.shared.core.util.Base64Encoder
import app.shared.core.util.StringEncoder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixvonor.elvoro.data.data_object.WifiItemList
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Keeps all session state in mutable fields: bound characteristics, values reported by the device,
 * and flags for the reset and Wi-Fi list steps. The request passed to prepareSetWifi or cmdSetWifi
 * is stored through setSetupRequest and read back later when the credentials, registration data
 * and setup data are written.
 */
class GattControllerV4 (
    private val btDevice: BluetoothDevice,
    override var deviceId: String?,
    private val setupType: SetupType
) : BaseSetupController(btDevice, deviceId, setupType) {


    /**
     * Status values the device reports on the status characteristic. They are compared as text
     * with the raw string received, so "-1" matches WRONG_PASSWORD, while " -1" or "-01" match
     * nothing and fall to the logging else branch in handleElvoroStatus. Negative codes are
     * failures; 0 (P2P_CONNECTED) ends the flow with success.
     */
    enum class ElvoroStatus constructor(val code: String) {
        INIT("1"),
        ADVERTISING("2"),
        /**
         * Code 4 is also the upper bound of the first-read check in handleElvoroStatus. A first
         * read from 0 to 4 is accepted, and any higher code triggers a reset.
         */
        WAIT_WIFI_AP_INFO("4"),
        WAIT_REGISTER_INFO("20"),
        WAIT_SETTING_INFO("21"),

        CONNECT_WIFI_AP("8"),
        GET_IP_ADDRESS("9"),
        CHECK_DNS_SERVER("10"),
        CHECK_CLOUD_SERVICE("12"),

        REGISTER_DEVICE("13"),
        VERIFY_DEVICE_REGISTRATION("14"),

        SYSTEM_SETTING("22"),

        P2P_CONNECTING("15"),
        P2P_CONNECTED("0"),

        // error cases:
        WRONG_PASSWORD("-1"),
        CONNECT_WIFI_AP_FAILED("-2"),
        GET_IP_FAILED("-3"),
        DNS_SERVER_UNAVAILABLE("-4"),
        CLOUD_SERVICE_UNREACHABLE("-20"),
        REGISTER_DEVICE_FAILED("-8"),
        CONFIRM_DEVICE_FAILED("-21"),
        SYSTEM_ERROR("-30");
    }

    /**
     * Holds the error messages broadcast to the UI and the UUIDs that setBtServices matches
     * against. A characteristic is recognised only by its own UUID, not by the service that
     * carries it.
     */
    companion object {
        /**
         * Timeout message for a status step. The onSetupTimeout calls in this class pass the same
         * text as a literal instead of using this constant.
         */
        private const val ELVORO_STATUS_TIMEOUT = "Elvoro status timeout"
        private const val RESET_SETUP_TIMEOUT = "Reset setup timeout"
        /**
         * Public so other classes can compare broadcast messages against it. The code shown here
         * never broadcasts it itself.
         */
        const val ERROR_DEVICE_NOT_SETUP = "Target device does not setup yet"
        /**
         * Broadcast when a Wi-Fi list part cannot be read, or when the next part's characteristic
         * was not bound.
         */
        const val ERROR_WIFI_LIST_READ_FAIL = "Get WiFi list fail: Read Fail"
        const val ERROR_WIFI_LIST_PARSE_FAIL = "Get WiFi list fail: Parse Fail"
        /**
         * Message for the 70-second timeout that setRescanWifiList arms while it waits for a new
         * scan.
         */
        const val ERROR_WIFI_LIST_SCAN_TIMEOUT = "Get WiFi list fail: Scan Timeout"
        
        /**
         * 16-bit short UUIDs written in full Bluetooth base UUID form, so they compare equal to
         * the UUID objects that discovery reports.
         */
        private val deviceInfoServiceUuid: UUID = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb")
        private val serviceChangedUuid: UUID = UUID.fromString("00002A05-0000-1000-8000-00805f9b34fb")
        private val modelUuid: UUID = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb")
        private val firmwareVersionUuid: UUID = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb")
        private val softwareVersionUuid: UUID = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb")
        private val cccdUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        
        /**
         * UUIDs of characteristics the device reports on: status, HTTP code, service error, Wi-Fi
         * mode and error, P2P data and device token.
         */
        private val wifiInfoUuid: UUID = UUID.fromString("7D7316AB-796B-46DE-A6A3-B49D9779789E")
        private val elvoroStatusUuid: UUID = UUID.fromString("02435612-DC14-423F-BD4F-A6A12E567E90")
        private val httpCodeUuid: UUID = UUID.fromString("F60A6339-0647-42A4-B709-29A3E620C0AF")
        private val serviceErrorUuid: UUID = UUID.fromString("41F21774-CC72-44F2-A002-86BDBEDC253D")
        private val wifiModeUuid: UUID = UUID.fromString("303A469F-7CA4-4CD5-BD79-1203774C719C")
        private val wifiErrorCodeUuid: UUID = UUID.fromString("8518174E-C27C-4B20-8B9C-96A855773795")
        private val p2pVendorUuid: UUID = UUID.fromString("241D5820-BC2E-4CC9-A008-0DE6BA142006")
        private val p2pIdUuid: UUID = UUID.fromString("2E2F1C66-ACE9-46AA-A993-641FCE7A5C9C")
        private val deviceTokenUuid: UUID = UUID.fromString("C1C1D58F-6CDC-426D-AA4D-5A18BD88FE37")
        
        /**
         * UUIDs of characteristics the app writes during setup: the reset command, the AP
         * credentials, the registration data and the system settings. Each group ends with a
         * "ready" flag.
         */
        private val setupInfoUuid: UUID = UUID.fromString("4EF3767F-1FF0-423A-98CA-ABA79F75E0AF")
        private val resetSetupUuid: UUID = UUID.fromString("2C259F9C-4A57-4C74-830E-2013E4466C2C")
        private val apInfoReadyUuid: UUID = UUID.fromString("2474CEE2-379D-4A0C-B630-37DD53965CA2")
        private val wifiSsidUuid: UUID = UUID.fromString("233D5FB2-F565-4FEF-832A-983D6C362F36")
        private val wifiPwdUuid: UUID = UUID.fromString("AC075B73-2424-4E7A-9FE2-62CBF19E7E89")
        private val registerInfoReadyUuid: UUID = UUID.fromString("FB6DFEC1-257C-4D58-9EED-6F79599919F0")
        private val userAccountUuid: UUID = UUID.fromString("3C1A8FD9-AC74-4062-80CC-B2947CB7A039")
        private val shortTokenUuid: UUID = UUID.fromString("953B64D3-99BD-4434-B050-1C39512F9F95")
        private val endpointUuid: UUID = UUID.fromString("81F6F485-EAE6-41CC-8A2F-E11A5844A114")
        private val setElvoroInfoReadyUuid: UUID = UUID.fromString("3C2FB8CE-49B9-4E1C-848F-8A26740E7C8C")
        private val speakerVolumeUuid: UUID = UUID.fromString("1A19AAAE-094A-47AA-AAA3-1D66BD08AB1A")
        private val countryCodeUuid: UUID = UUID.fromString("F34375AD-C23C-4BB5-BBFE-13D624741757")
        private val timezoneUuid: UUID = UUID.fromString("00002A0E-0000-1000-8000-00805f9b34fb")
        private val latitudeUuid: UUID = UUID.fromString("00002AAE-0000-1000-8000-00805f9b34fb")
        private val longitudeUuid: UUID = UUID.fromString("00002AAF-0000-1000-8000-00805f9b34fb")
        /**
         * Not matched in setBtServices, so a characteristic with this UUID reaches the else branch
         * there and is only logged.
         */
        private val extraUuid: UUID = UUID.fromString("5650BAD3-8798-437F-966E-A5C92C603FE3")
        
        /**
         * UUIDs for the Wi-Fi list: a ready flag that is notified, and four parts that are read
         * one after another and joined by appendWifiListJson.
         */
        private val wifiListReadyUuid: UUID = UUID.fromString("3C2C5DEA-35AA-4540-94BE-0BD5D9E72793")
        private val wifiList1Uuid: UUID = UUID.fromString("E92543CB-08C6-4B2B-A395-1824CDBD4417")
        private val wifiList2Uuid: UUID = UUID.fromString("A43251F9-1D8C-41D0-9804-879B992D4748")
        private val wifiList3Uuid: UUID = UUID.fromString("325D3A42-5102-4C55-AAD6-20C7B1157997")
        private val wifiList4Uuid: UUID = UUID.fromString("76E415D0-9E94-4979-AAA2-54D8489F7456")
    }

    /**
     * Returned through isSkipBond for the base controller; this class only stores it.
     */
    private var skipBondFlag = false

    // Global Variable for setup
    private var wifiListJson = ""
    /**
     * Set by sendResetWifi. While true, onGattConnected skips a second reset, and a reset
     * characteristic value of "0" triggers service rediscovery. clearResetSetupSent and
     * setResetSetupSent change it from outside.
     */
    private var resetSetupSent = false
    /**
     * Chooses which success broadcast parseWifiList sends: REFRESH_WIFI_LIST_SUCCESS when true,
     * otherwise STEP_CMD_GET_WIFI with CMD_SUCCESS.
     */
    private var refreshWifiList = false
    /**
     * Counts rescans caused by near-empty Wi-Fi lists. appendWifiListJson allows a rescan only
     * while this is below 2, and parseWifiList resets it to 0.
     */
    private var reGetWifiListTimes = 0

    // Gatt Service
    private var deviceInfoService: BluetoothGattService? = null
    /**
     * setBtServices does not fill these service fields; only the setters further down write them.
     */
    private var elvoroService: BluetoothGattService? = null
    private var wifiService: BluetoothGattService? = null
    private var setupService: BluetoothGattService? = null

    // 第一段
    private var serviceChangedChar: BluetoothGattCharacteristic? = null
    private var modelChar: BluetoothGattCharacteristic? = null
    private var firmwareVersionChar: BluetoothGattCharacteristic? = null
    private var softwareVersionChar: BluetoothGattCharacteristic? = null
    /**
     * Only setExtraChar writes this field. setBtServices does not bind it, and resetGattChars does
     * not clear it.
     */
    private var extraChar: BluetoothGattCharacteristic? = null

    // 第二段
    private var elvoroStatusChar: BluetoothGattCharacteristic? = null
    private var httpCodeChar: BluetoothGattCharacteristic? = null
    private var serviceErrorChar: BluetoothGattCharacteristic? = null
    private var wifiModeChar: BluetoothGattCharacteristic? = null
    private var wifiErrorChar: BluetoothGattCharacteristic? = null
    private var p2pVendorChar: BluetoothGattCharacteristic? = null
    private var p2pIdChar: BluetoothGattCharacteristic? = null
    private var deviceTokenChar: BluetoothGattCharacteristic? = null

    // 第三段
    private var resetSetupChar: BluetoothGattCharacteristic? = null
    private var apInfoReadyChar: BluetoothGattCharacteristic? = null
    private var wifiSsidChar: BluetoothGattCharacteristic? = null
    private var wifiPwdChar: BluetoothGattCharacteristic? = null
    private var registerInfoReadyChar: BluetoothGattCharacteristic? = null
    private var userAccountChar: BluetoothGattCharacteristic? = null
    private var shortTokenChar: BluetoothGattCharacteristic? = null
    private var endpointChar: BluetoothGattCharacteristic? = null
    private var setInfoReadyChar: BluetoothGattCharacteristic? = null
    private var speakerVolumeChar: BluetoothGattCharacteristic? = null
    private var countryCodeChar: BluetoothGattCharacteristic? = null
    private var timezoneChar: BluetoothGattCharacteristic? = null
    private var latitudeChar: BluetoothGattCharacteristic? = null
    private var longitudeChar: BluetoothGattCharacteristic? = null

    // 第四段
    private var wifiListReadyChar: BluetoothGattCharacteristic? = null
    private var wifiList1Char: BluetoothGattCharacteristic? = null
    private var wifiList2Char: BluetoothGattCharacteristic? = null
    private var wifiList3Char: BluetoothGattCharacteristic? = null
    private var wifiList4Char: BluetoothGattCharacteristic? = null

    // value information receive form Elvoro
    private var firmwareVersion: String? = null
    private var deviceServiceVersion: String? = null
    /**
     * Last status code as raw text, or null before the first status arrives. The null case turns
     * on the first-read reset check in handleElvoroStatus. onSetupError and the Wi-Fi error path
     * also read this field.
     */
    private var elvoroStatus: String? = null
    /**
     * Epoch milliseconds of the last status. The value 0 means no status has been seen yet, so no
     * duration is logged to analytics.
     */
    private var lastStatusTime: Long = 0

    private var httpCode: String? = null
    private var serviceErrorCode: String? = null
    private var wifiMode: String? = null
    private var wifiErrorCode: String? = null
    private var p2pVendor: String? = null
    private var p2pId: String? = null
    private var deviceToken: String? = null

    /**
     * Clears the old bindings first, so a characteristic the device no longer exposes stays null
     * instead of pointing at a stale object. It then walks every characteristic of every
     * discovered service. If two services carried the same UUID, the one visited later would win.
     */
    override fun setBtServices(gatt: BluetoothGatt) {
       /* 把 gattService 裡面的 characteristic 存到 Global Variable 供後面使用 */
        Logger.debug("${loggerTag()} setBtServices() ")
        resetGattChars()
        // Matching uses only the characteristic UUID, so the characteristics may be spread over
        // the services in any way.
        gatt.services.forEach { service ->
            service.characteristics.forEach {
                val attachUuid = it.uuid
                Logger.verbose("${loggerTag()} setBtServices $attachUuid ")
                when (attachUuid) {
                    serviceChangedUuid -> { serviceChangedChar = it }
                    modelUuid -> { modelChar = it }
                    firmwareVersionUuid -> { firmwareVersionChar = it }
                    softwareVersionUuid -> { softwareVersionChar = it }
                    elvoroStatusUuid -> { elvoroStatusChar = it }
                    httpCodeUuid -> { httpCodeChar = it }
                    serviceErrorUuid -> { serviceErrorChar = it }
                    wifiModeUuid -> { wifiModeChar = it }
                    wifiErrorCodeUuid -> { wifiErrorChar = it }
                    p2pVendorUuid -> { p2pVendorChar = it }
                    p2pIdUuid -> { p2pIdChar = it }
                    deviceTokenUuid -> { deviceTokenChar = it }
                    resetSetupUuid -> { resetSetupChar = it }
                    apInfoReadyUuid -> { apInfoReadyChar = it }
                    wifiSsidUuid -> { wifiSsidChar = it }
                    wifiPwdUuid -> { wifiPwdChar = it }
                    registerInfoReadyUuid -> { registerInfoReadyChar = it }
                    userAccountUuid -> { userAccountChar = it }
                    shortTokenUuid -> { shortTokenChar = it }
                    endpointUuid -> { endpointChar = it }
                    setElvoroInfoReadyUuid -> { setInfoReadyChar = it }
                    speakerVolumeUuid -> { speakerVolumeChar = it }
                    countryCodeUuid -> { countryCodeChar = it }
                    timezoneUuid -> { timezoneChar = it }
                    latitudeUuid -> { latitudeChar = it }
                    longitudeUuid -> { longitudeChar = it }
                    wifiListReadyUuid -> { wifiListReadyChar = it }
                    wifiList1Uuid -> { wifiList1Char = it }
                    wifiList2Uuid -> { wifiList2Char = it }
                    wifiList3Uuid -> { wifiList3Char = it }
                    wifiList4Uuid -> { wifiList4Char = it }
                    else -> { Logger.error("${loggerTag()} no handle characteristics  ${it.uuid}") }
                }
            }
        }
        Logger.verbose("${loggerTag()} onServicesDiscovered success")
    }

    /**
     * Entry point after the link comes up. On the first connection, when the reset Wi-Fi command
     * is supported, only the reset is sent. sendResetWifi then sets resetSetupSent, so the next
     * connection takes the other branch: it reads model and versions, and then either resets (no
     * status characteristic bound) or subscribes to status.
     */
    override fun onGattConnected() {
        Logger.error(
            "${loggerTag()}" +
                    " onGattConnected() setupType=$setupType, isSendResetwifi=$resetSetupSent, statusGatt=${elvoroStatusChar != null}")
        onGattStatus(GattStatus.GATT_CONNECTED)
        onGattMtu(0)
        // An example: resetSetupSent false with reset support gives sendResetWifi. resetSetupSent
        // true, or no reset support, gives readDeviceInfo followed by the status check.
        if (resetSetupSent || !isResetWifiSupport()) {
            readDeviceInfo()
            // A missing status characteristic is treated as a device that is not yet in setup
            // mode, so a reset is sent instead of a subscription.
            if (elvoroStatusChar == null) {
                sendResetSetup()
            } else {
                readElvoroStatus()
            }
        } else {
            sendResetWifi()
        }
    }

    /**
     * Only failed reads of the four Wi-Fi list parts are reported to the UI; other failed reads
     * are logged here and nothing more.
     */
    override fun onGattReadFail(characteristic: BluetoothGattCharacteristic) {
        Logger.error("${loggerTag()} onGattReadFail() ")
        when (characteristic.uuid) {
            wifiList1Uuid, wifiList2Uuid, wifiList3Uuid, wifiList4Uuid -> {
                sendBroadcastStep(status = SetupStatus.ERROR, message = ERROR_WIFI_LIST_READ_FAIL)
            }
        }
    }

    /**
     * Decodes the bytes as UTF-8 text, because Kotlin's String(ByteArray) uses UTF-8. The value is
     * then handled like a notification, with isNotify set to false.
     */
    override fun onGattReadSuccess(characteristic: BluetoothGattCharacteristic) {
        val s2listValue = String(characteristic.value)
        dispatchCharacteristicData(characteristic, "GattReadSuccess()", s2listValue, false)
    }

    /**
     * Releases the pending write through finishWrite(true) before logging, so the next queued
     * request can go ahead. The branches below only log which step the write belonged to; no state
     * changes here.
     */
    override fun onGattWriteSuccess(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // The value can be null, so an empty array is used for the log text.
        val value = characteristic.value ?: byteArrayOf()
        finishWrite(true)
        // Password and short-token values are left out of the log text, and only the step name is
        // printed for them.
        val logStart= "onGattWriteSuccess() ${if (characteristic.uuid == wifiPwdUuid || characteristic.uuid == shortTokenUuid) "" else String(value)}"
        enableNotification(false)
        when (characteristic.uuid) {
            wifiListReadyUuid -> {
                // setRescanWifiList
                Logger.info("${loggerTag()} $logStart wifiList ready")
            }
            resetSetupUuid -> {
                // sendResetSetup // sendResetWifi
                Logger.info("${loggerTag()} $logStart resetSetup")
            }
            apInfoReadyUuid -> {
                // sendApInfo
                Logger.info("${loggerTag()} $logStart apInfo ready")
            }
            wifiSsidUuid -> {
                // sendApInfo
                Logger.info("${loggerTag()} $logStart wifiSsid")
            }
            wifiPwdUuid -> {
                // sendApInfo
                Logger.info("${loggerTag()} $logStart wifiPwd")
            }
            registerInfoReadyUuid -> {
                // sendRegisterInfo
                Logger.info("${loggerTag()} $logStart registerInfoReady")
            }
            userAccountUuid -> {
                // sendRegisterInfo
                Logger.info("${loggerTag()} $logStart userAccount")
            }
            shortTokenUuid -> {
                // sendRegisterInfo
                Logger.info("${loggerTag()} $logStart shortToken")
            }
            endpointUuid -> {
                // sendRegisterInfo
                Logger.info("${loggerTag()} $logStart endpoint")
            }
            setElvoroInfoReadyUuid -> {
                // sendSetupInfo
                Logger.info("${loggerTag()} $logStart setElvoroInfoReady")
            }
            speakerVolumeUuid -> {
                // sendSetupInfo
                Logger.info("${loggerTag()} $logStart speakerVolume")
            }
            timezoneUuid -> {
                // sendSetupInfo
                Logger.info("${loggerTag()} $logStart Timezone")
            }
            latitudeUuid -> {
                // sendSetupInfo
                Logger.info("${loggerTag()} $logStart Latitude")
            }
            longitudeUuid -> {
                // sendSetupInfo
                Logger.info("${loggerTag()} $logStart Longitude")
            }
            countryCodeUuid -> {
                // sendSetupInfo
                Logger.info("${loggerTag()} $logStart Country code")
            }
            else -> {
                Logger.error("${loggerTag()} $logStart No handle ${characteristic.uuid}")
            }
        }
    }

    /**
     * Same handling as a read, with isNotify set to true. This matters in handleElvoroStatus,
     * where only a read (not a notification) can start the first-status reset.
     */
    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        val s2listValue = String(characteristic.value)
        dispatchCharacteristicData(characteristic, "onCharacteristicChanged()", s2listValue, true)
    }

    /**
     * Passes the GATT status code to the base class so the pending write can be finished as
     * failed.
     */
    override fun onGattWriteFail(status: Int) {
        Logger.error("${loggerTag()} onGattWriteFail() ")
        finishWriteWithStatus(false, status)
    }

    override fun isSkipBond(): Boolean {
        return skipBondFlag
    }

    override fun setSkipBond(skip: Boolean) {
        skipBondFlag = skip
    }

    /**
     * Sets up the status subscription again through readElvoroStatus; what the request does
     * without a live connection is decided by requestNotify.
     */
    override fun onGattDisconnected() {
        readElvoroStatus()
    }

    fun isResetSetupSent(): Boolean {
        return resetSetupSent
    }

    /**
     * Lets callers set the reset flag directly. True makes the next onGattConnected read info and
     * status instead of resetting again.
     */
    fun setResetSetupSent(sent: Boolean) {
        resetSetupSent = sent
    }

    override fun clearResetSetupSent() {
        resetSetupSent = false
    }

    /**
     * Drops every bound characteristic before the base class releases its own resources, so stale
     * objects are not reused after release.
     */
    override fun release() {
        resetGattChars()
        super.release()
    }

    /**
     * Stores the request and announces the set-Wi-Fi step without writing anything. The
     * credentials are written later, once the device reports status 2 or 4 and the flow reaches
     * sendApInfo.
     */
    override fun prepareSetWifi(setWifiReq: SetupRequest) {
        sendBroadcastStep(SetupStep.STEP_CMD_SET_WIFI, SetupStatus.NONE)
        setSetupRequest(setWifiReq)
    }

    /**
     * Like prepareSetWifi, but also writes the SSID, password and ready flag at once.
     */
    override fun cmdSetWifi(setWifiReq: SetupRequest) {
        Logger.debug("${loggerTag()} cmdSetWifi() ")
        sendBroadcastStep(SetupStep.STEP_CMD_SET_WIFI, SetupStatus.NONE)
        setSetupRequest(setWifiReq)
        sendApInfo()
    }

    /**
     * Runs on status 21. It queues longitude, latitude, country code, volume and time zone, and
     * then the ready flag, so the flag comes after the values it announces.
     */
    private fun sendSetupInfo() {
        setLocationInfo()
        setCountryCode()
        setSpeakerVolume()
        setTimeZone()
        setInfoReady(true)
    }

    /**
     * Runs on status 20. It writes account, endpoint and short token from the stored request, then
     * the ready flag "1". It then arms a 60-second timeout and subscribes to the HTTP code and
     * service error characteristics, which dispatchCharacteristicData stores through setHttpCode
     * and setServiceErrorCode.
     */
    private fun sendRegisterInfo() {
        requestWrite(userAccountChar, "registerInfo1", getSetupRequest()?.userAccount)
        requestWrite(endpointChar, "registerInfo2", getSetupRequest()?.endpoint)
        requestWrite(shortTokenChar, "registerInfo3", getSetupRequest()?.shortToken)
        // The ready flag goes after the three values, so the device is told they are ready only
        // once they are queued.
        setRegisterInfoReady(true)
        // A status change stops this timer in handleElvoroStatus. If the device stays at status 20
        // for 60 seconds, the step fails with this message.
        onSetupTimeout(60000L, SetupStatus.ERROR, "Elvoro status timeout")
        requestHttpCode()
        requestServiceError()
    }

    /**
     * SSID and password are Base64-encoded from their UTF-8 bytes before writing; for example, the
     * SSID "home" is sent as "aG9tZQ==". The ready flag "1" follows the two values.
     */
    private fun sendApInfo() {
        requestWrite(wifiSsidChar, "apInfo1", getSetupRequest()?.ssid?.let { Base64Encoder.encode(it.toByteArray()) })
        requestWrite(wifiPwdChar, "apInfo2", getSetupRequest()?.password?.let { Base64Encoder.encode(it.toByteArray()) })
        setWifiApInfoReady(true)
        // The device has 20 seconds to leave the current status after the credentials are flagged
        // ready.
        onSetupTimeout(20000L, SetupStatus.ERROR, "Elvoro status timeout")
    }

    /**
     * Uses Locale.US so the decimal separator is a dot in every user locale. Seven decimals are
     * always written, so 121.5 becomes "121.5000000" and -33.8688 becomes "-33.8688000".
     */
    private fun setLocationInfo() {
        requestWrite(longitudeChar, "LocationInfo1", "%.7f".format(Locale.US, longitude))
        requestWrite(latitudeChar, "LocationInfo2", "%.7f".format(Locale.US, latitude))
    }

    /**
     * Broadcasts the get-Wi-Fi step and subscribes to the list-ready flag. A notified "1" then
     * starts the chained list reads in dispatchCharacteristicData.
     */
    private fun startGetWifiList() {
        sendBroadcastStep(SetupStep.STEP_CMD_GET_WIFI, SetupStatus.NONE)
        requestNotify(wifiListReadyChar, true)
    }

    /**
     * Returns true when the new code differs from the stored one. It stores the code and the
     * current time: going from "8" to "9" returns true, and "9" again returns false.
     * dispatchCharacteristicData does its own timing and calls handleElvoroStatus directly.
     */
    private fun updateStatusCode(status: String): Boolean {
        val isChanged = elvoroStatus != status
        val nowStatusTime = System.currentTimeMillis()
        val timeInterval = nowStatusTime - lastStatusTime
        Logger.debug("${loggerTag()} updateStatusCode() $elvoroStatus -> $status ${timeInterval}ms ,$isChanged")
        lastStatusTime = nowStatusTime
        elvoroStatus = status
        return isChanged
    }

    /**
     * Central state machine. Each status code from the device leads to the next writes or to a
     * timeout for the step it names. A changed code first stops the running timer, so every step
     * gets a fresh deadline. A repeated code keeps the current timer, except for 15 and the codes
     * that start writes.
     */
    private fun handleElvoroStatus(data: String, isNotify: Boolean) {
        Logger.verbose("${loggerTag()} ${::handleElvoroStatus.name}(): data=$data ,isNotify=$isNotify ")

        if (!isNotify && elvoroStatus == null) {
            // A first read beyond the Wi-Fi waiting states means an earlier setup is still running
            val waitWifiApInfo = ElvoroStatus.WAIT_WIFI_AP_INFO.code.toInt()
            // For example, a first read of "2" passes on to the when below, while a first read of
            // "13" (or "-1") stops here and sends a reset.
            val current = data.toInt()
            if (current !in 0..waitWifiApInfo) {
                return sendResetSetup()
            }
        }
        // Compared before overwriting: going from "8" to "9" is a change, and a repeated
        // notification of "9" is not.
        val lastStatusChanged = elvoroStatus != data
        elvoroStatus = data
        if (lastStatusChanged) {
            stopTimerTask()
        }
        // Statuses 2 and 4 start the Wi-Fi list request, 20 and 21 write data, the progress codes
        // arm timeouts, 0 reports success, and the negative codes go to error reporting.
        when (data) {
            ElvoroStatus.ADVERTISING.code,
            ElvoroStatus.WAIT_WIFI_AP_INFO.code -> {
                startGetWifiList()
            }
            ElvoroStatus.WAIT_REGISTER_INFO.code -> {
                sendRegisterInfo()
            }
            ElvoroStatus.WAIT_SETTING_INFO.code -> {
                sendSetupInfo()
            }
            // Timeouts by step: 220 s to join the AP, 70 s for an IP address, 20 s for DNS or
            // system setting, 70 s for cloud check or registration check, and 200 s to register.
            // Each is armed only on the change into that status.
            ElvoroStatus.CONNECT_WIFI_AP.code -> {
                if (lastStatusChanged) {
                    onSetupTimeout(220000L, SetupStatus.ERROR, "Elvoro status timeout")
                }
            }
            ElvoroStatus.GET_IP_ADDRESS.code -> {
                if (lastStatusChanged) {
                    onSetupTimeout(70000L, SetupStatus.ERROR, "Elvoro status timeout")
                }
            }
            ElvoroStatus.CHECK_DNS_SERVER.code,
            ElvoroStatus.SYSTEM_SETTING.code -> {
                if (lastStatusChanged) {
                    onSetupTimeout(20000L, SetupStatus.ERROR, "Elvoro status timeout")
                }
            }
            ElvoroStatus.CHECK_CLOUD_SERVICE.code,
            ElvoroStatus.VERIFY_DEVICE_REGISTRATION.code -> {
                if (lastStatusChanged) {
                    onSetupTimeout(70000L, SetupStatus.ERROR, "Elvoro status timeout")
                }
            }
            ElvoroStatus.REGISTER_DEVICE.code -> {
                if (lastStatusChanged) {
                    onSetupTimeout(200000L, SetupStatus.ERROR, "Elvoro status timeout")
                }
            }
            // Armed on every status 15, including repeats, and with no status or message. If
            // onSetupError runs while the status is still 15, it reports CMD_SUCCESS instead of an
            // error.
            ElvoroStatus.P2P_CONNECTING.code -> {
                onSetupTimeout(20000L)
            }
            // Status 0 is the final success: the timer is stopped and the step is reported as
            // done.
            ElvoroStatus.P2P_CONNECTED.code -> {
                stopTimerTask()
                sendBroadcastStep(status = SetupStatus.CMD_SUCCESS)
            }
            // Status -2 is not reported here. The Wi-Fi mode and error code are read first, and
            // the read of the error code reports the failure through handleWifiError.
            ElvoroStatus.CONNECT_WIFI_AP_FAILED.code -> {
                readWifiMode()
                readWifiError()
            }
            // Both branches report through handleWifiError; the codes only decide the message and
            // status there.
            ElvoroStatus.CONFIRM_DEVICE_FAILED.code,
            ElvoroStatus.REGISTER_DEVICE_FAILED.code -> {
                handleWifiError(data)
            }
            ElvoroStatus.WRONG_PASSWORD.code,
            ElvoroStatus.GET_IP_FAILED.code,
            ElvoroStatus.DNS_SERVER_UNAVAILABLE.code,
            ElvoroStatus.CLOUD_SERVICE_UNREACHABLE.code,
            ElvoroStatus.SYSTEM_ERROR.code -> {
                handleWifiError(data)
            }
            else -> {
                // Unlisted codes such as "1" (INIT) are only logged, and no timer or step starts.
                Logger.error("${loggerTag()} no ${::handleElvoroStatus.name}(): data=$data ,isNotify=$isNotify ")
            }
        }
    }

    /**
     * Turns a status code into a readable message and a SetupStatus, then broadcasts both. For
     * example, "-1" gives "Wrong Password (-1)" with CMD_FAIL_WRONG_PWD, "-20" gives "Cloud
     * Service Unreachable (-20)" with CMD_FAIL_ROUTER, and an unknown "7" gives
     * "V4_BLE_WIFI_DEFAULT_RESULT (7)" with CMD_FAIL_DEVICE.
     */
    private fun handleWifiError(errorCode: String) {
        val errorMsg = when (errorCode) {
            ElvoroStatus.WRONG_PASSWORD.code -> {
                "Wrong Password (-1)"
            }
            ElvoroStatus.CONNECT_WIFI_AP_FAILED.code -> {
                "Connect Wifi Ap Failed (-2)"
            }
            ElvoroStatus.GET_IP_FAILED.code -> {
                "Get Ip Failed (-3)"
            }
            ElvoroStatus.DNS_SERVER_UNAVAILABLE.code -> {
                "Dns Server Unavailable (-4)"
            }
            ElvoroStatus.CLOUD_SERVICE_UNREACHABLE.code -> {
                "Cloud Service Unreachable (-20)"
            }
            ElvoroStatus.REGISTER_DEVICE_FAILED.code -> {
                "Register Device Failed (-8)"
            }
            ElvoroStatus.CONFIRM_DEVICE_FAILED.code -> {
                "Confirm Device Failed (-21)"
            }
            ElvoroStatus.SYSTEM_ERROR.code -> {
                "System Error (-30)"
            }
            else -> {
                "V4_BLE_WIFI_DEFAULT_RESULT ($errorCode)"
            }
        }

        // Wrong password has its own status. Network and registration failures map to
        // CMD_FAIL_ROUTER, and system errors and unknown codes map to CMD_FAIL_DEVICE.
        val status = when (errorCode) {
            ElvoroStatus.WRONG_PASSWORD.code -> {
                SetupStatus.CMD_FAIL_WRONG_PWD
            }
            ElvoroStatus.CONNECT_WIFI_AP_FAILED.code,
            ElvoroStatus.GET_IP_FAILED.code,
            ElvoroStatus.DNS_SERVER_UNAVAILABLE.code,
            ElvoroStatus.REGISTER_DEVICE_FAILED.code,
            ElvoroStatus.CONFIRM_DEVICE_FAILED.code -> {
                SetupStatus.CMD_FAIL_ROUTER
            }
            ElvoroStatus.CLOUD_SERVICE_UNREACHABLE.code -> {
                SetupStatus.CMD_FAIL_ROUTER
            }
            ElvoroStatus.SYSTEM_ERROR.code -> {
                SetupStatus.CMD_FAIL_DEVICE
            }
            else -> {
                SetupStatus.CMD_FAIL_DEVICE
            }
        }
        sendBroadcastStep(status = status, message = errorMsg)
    }

    /**
     * Writes the phone's time zone ID, such as "Europe/Berlin", not a numeric offset.
     */
    private fun setTimeZone() {
        requestWrite(timezoneChar, "setTimeZone", TimeZone.getDefault().id)
    }

    /**
     * Country code comes from LocaleHelper on the phone, not from the device.
     */
    private fun setCountryCode() {
        requestWrite(countryCodeChar, "setCountryCode", LocaleHelper.getCountryCode())
    }

    /**
     * Sends the fixed volume "60" as text on each setup.
     */
    private fun setSpeakerVolume() {
        requestWrite(speakerVolumeChar, "setSpeakerVolume", "60")
    }

    /**
     * These three flag writers send "1" or "0" as text. sendResetSetup writes "0" here before a
     * reset.
     */
    private fun setRegisterInfoReady(ready: Boolean) {
        requestWrite(registerInfoReadyChar, ::setRegisterInfoReady.name, if (ready) "1" else "0")
    }

    private fun setWifiApInfoReady(ready: Boolean) {
        requestWrite(apInfoReadyChar, ::setWifiApInfoReady.name, if (ready) "1" else "0")
    }

    private fun setInfoReady(ready: Boolean) {
        requestWrite(setInfoReadyChar, ::setInfoReady.name, if (ready) "1" else "0")
    }

    /**
     * Only sets the flag; parseWifiList reads it when it chooses the success broadcast.
     */
    fun setRefreshWifiList(refresh: Boolean) {
        refreshWifiList = refresh
    }

    /**
     * Asks the device for a new scan by writing "0" to the list-ready flag and arming a 70-second
     * scan timeout. With refresh, the UI is told a refresh is under way. With isRetry, the refresh
     * flag follows the current status and the retry counter goes up by one.
     */
    fun setRescanWifiList(refresh: Boolean, isRetry: Boolean = false) {
        Logger.error("${loggerTag()} setRescanWifiList() isRefresh=$refresh, isRetry=$isRetry")
        if (refresh) {
            sendBroadcastStep(status = SetupStatus.REFRESH_WIFI_LIST)
            setRefreshWifiList(refresh)
        }
        // Retries come from appendWifiListJson on a near-empty list. Two empty scans raise the
        // counter from 0 to 2, after which a third empty result is parsed as it is.
        if (isRetry) {
            val makeRefreshWifiList = getCurrentStatus() == SetupStatus.REFRESH_WIFI_LIST
            setRefreshWifiList(makeRefreshWifiList)
            reGetWifiListTimes += 1
        }
        // Also called with refresh and isRetry both false when the ready flag notifies anything
        // other than "1", which restarts the wait for a scan.
        requestWrite(wifiListReadyChar, "setWifiListNotReady", "0")
        onSetupTimeout(70000L, SetupStatus.ERROR, ERROR_WIFI_LIST_SCAN_TIMEOUT)
    }

    /**
     * The value comes back through dispatchCharacteristicData and is stored with setWifiMode.
     */
    private fun readWifiMode() {
        requestRead(wifiModeChar)
    }

    /**
     * On status -2, this read's result calls handleWifiError with the stored status.
     */
    private fun readWifiError() {
        requestRead(wifiErrorChar)
    }

    private fun readP2pId() {
        requestRead(p2pIdChar)
    }

    private fun readP2pVendor() {
        requestRead(p2pVendorChar)
    }

    private fun readDeviceToken() {
        requestRead(deviceTokenChar)
    }

    /**
     * The firmware version is requested before the software version, so with in-order completion
     * the version list ends up as firmware then software.
     */
    private fun readDeviceInfo() {
        requestRead(modelChar)
        requestRead(firmwareVersionChar)
        requestRead(softwareVersionChar)
    }

    /**
     * Subscribes to status changes instead of reading once; each notification goes to
     * handleElvoroStatus with isNotify set to true.
     */
    private fun readElvoroStatus() {
        requestNotify(elvoroStatusChar, true)
    }

    /**
     * The HTTP code and service error are only stored when they arrive; no decision here depends
     * on them.
     */
    private fun requestHttpCode() {
        requestNotify(httpCodeChar, true)
    }

    private fun requestServiceError() {
        requestNotify(serviceErrorChar, true)
    }

    /**
     * Sets every characteristic that setBtServices binds back to null, so a later lookup sees null
     * instead of an object from an old connection.
     */
    private fun resetGattChars() {
        Logger.error(
            "${loggerTag()} ${::resetGattChars.name}() ")

        serviceChangedChar = null
        modelChar = null
        firmwareVersionChar = null
        softwareVersionChar = null
        elvoroStatusChar = null
        httpCodeChar = null
        serviceErrorChar = null
        wifiModeChar = null
        wifiErrorChar = null
        p2pVendorChar = null
        p2pIdChar = null
        deviceTokenChar = null
        resetSetupChar = null
        apInfoReadyChar = null
        wifiSsidChar = null
        wifiPwdChar = null
        registerInfoReadyChar = null
        userAccountChar = null
        shortTokenChar = null
        endpointChar = null
        setInfoReadyChar = null
        speakerVolumeChar = null
        countryCodeChar = null
        timezoneChar = null
        latitudeChar = null
        longitudeChar = null
        wifiListReadyChar = null
        wifiList1Char = null
        wifiList2Char = null
        wifiList3Char = null
        wifiList4Char = null
    }

    /**
     * Called once the device confirms the reset. After the cache is dropped, discoverServices
     * starts a new discovery, so the services are rebound against the device's layout after the
     * reset.
     */
    private fun refreshGattService() {
        // BluetoothGatt.refresh() is hidden, so it is called by reflection to drop the cached services
        var method: Method? = null
        val gatt = bluetoothGatt
        if (gatt != null) {
            method = gatt.javaClass.getMethod("refresh")
        }
        // When bluetoothGatt is null, method stays null and the safe call skips the invoke;
        // discoverServices is skipped the same way.
        method?.invoke(bluetoothGatt)
        Logger.error("${loggerTag()} refreshGattService discoverServices() ")
        bluetoothGatt?.discoverServices()
    }

    /**
     * Shared handler for reads and notifications. It routes the value by characteristic UUID,
     * updates the stored fields and triggers the next step. Every branch sets analyticsTag, and
     * one analytics event is logged at the end with the raw value, the firmware version and that
     * tag.
     */
    private fun dispatchCharacteristicData(characteristic: BluetoothGattCharacteristic, readOrNotify: String, s2listValue: String, isNotify: Boolean) {
        // The firmware version is added here before a firmware read in this same call stores the
        // new one, so the first firmware event carries the old (possibly null) value.
        val analyticsValue = hashMapOf<String, Any?>()
        analyticsValue["Ble Data"] = s2listValue
        analyticsValue["Firmware"] = firmwareVersion
        val analyticsTag: String
        when (characteristic.uuid) {
            serviceChangedUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify service change")
                analyticsTag = "SERVICE_CHANGED"
            }
            firmwareVersionUuid -> { // fwVers
                Logger.verbose("${loggerTag()} $readOrNotify fwVers: $s2listValue")
                // A firmware read clears the version list and a software read appends to it, so
                // repeated connections do not pile up old versions.
                getVersionList().clear()
                setFirmwareVersion(s2listValue)
                getVersionList().add(s2listValue)
                analyticsTag = "DEVICE_FW_VERSION"
            }
            modelUuid -> { // deviceModel
                Logger.verbose("${loggerTag()} $readOrNotify deviceModel: $s2listValue")
                analyticsTag = "DEVICE_MODEL"
            }
            softwareVersionUuid -> { // deviceServiceVers
                Logger.verbose("${loggerTag()} $readOrNotify deviceServiceVers: $s2listValue")
                setDeviceServiceVersion(s2listValue)
                getVersionList().add(s2listValue)
                analyticsTag = "DEVICE_SERVICE_VERSION"
            }
            // Duration and previous status are added to analytics only after an earlier status has
            // been seen; lastStatusTime is 0 before that. For example, statuses 2500 ms apart log
            // $duration = 2.5 seconds. Previous Status is taken before handleElvoroStatus
            // overwrites elvoroStatus, so this order must stay.
            elvoroStatusUuid -> { // elvoroStatus
                val nowStatusTime = System.currentTimeMillis()
                val previousStatusTime = lastStatusTime
                val timeInterval = nowStatusTime - previousStatusTime

                if (previousStatusTime != 0L) {
                    analyticsValue["\$duration"] = timeInterval / 1000f
                    analyticsValue["Previous Status"] = elvoroStatus
                }
                Logger.debug("${loggerTag()} ${::updateStatusCode.name}() $elvoroStatus -> $s2listValue ${timeInterval}ms")
                setLastStatusTime(nowStatusTime)
                handleElvoroStatus(s2listValue, isNotify)
                analyticsTag = "ELVORO_STATUS"
            }
            // "0" counts as the reset reply only after sendResetWifi set resetSetupSent. The timer
            // is then stopped and services are discovered again; other values are only logged.
            resetSetupUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify reset setup: $s2listValue, isNotify=$isNotify")
                if (s2listValue == "0" && resetSetupSent) {
                    stopTimerTask()
                    refreshGattService()
                }
                analyticsTag = "RESET_SETUP"
            }
            // "1" means the scan finished: the scan timer stops and the first list part is read.
            // Any other value asks for a new scan.
            wifiListReadyUuid -> { // wifiListReady
                Logger.verbose("${loggerTag()} $readOrNotify wifiListReady: $s2listValue ")
                if (s2listValue == "1") {
                    stopTimerTask()
                    requestWifiList()
                } else {
                    setRescanWifiList(false)
                }
                analyticsTag = "WIFI_LIST_READY"
            }
            // The first part clears the buffer, so text from an earlier list never joins a new
            // one. Each part's callback reads the next part, or reports a read failure if that
            // characteristic is not bound.
            wifiList1Uuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify wifiList1: $s2listValue")
                setWifiListJson("")
                appendWifiListJson(s2listValue) {
                    if (wifiList2Char != null) {
                        requestRead(wifiList2Char!!)
                    } else {
                        sendBroadcastStep(status = SetupStatus.ERROR, message = ERROR_WIFI_LIST_READ_FAIL)
                    }
                }
                analyticsTag = "WIFI_LIST_1"
            }
            wifiList2Uuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify wifiList2: $s2listValue")
                appendWifiListJson(s2listValue) {
                    if (wifiList3Char != null) {
                        requestRead(wifiList3Char!!)
                    } else {
                        sendBroadcastStep(status = SetupStatus.ERROR, message = ERROR_WIFI_LIST_READ_FAIL)
                    }
                }
                analyticsTag = "WIFI_LIST_2"
            }
            wifiList3Uuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify wifiList3: $s2listValue")
                appendWifiListJson(s2listValue) {
                    if (wifiList4Char != null) {
                        requestRead(wifiList4Char!!)
                    } else {
                        sendBroadcastStep(status = SetupStatus.ERROR, message = ERROR_WIFI_LIST_READ_FAIL)
                    }
                }
                analyticsTag = "WIFI_LIST_3"
            }
            // The last part has no next read, so its callback parses. A fourth part without "]" is
            // therefore parsed as it stands.
            wifiList4Uuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify wifiList4: $s2listValue, reGetWifiListTimes=$reGetWifiListTimes")
                appendWifiListJson(s2listValue) {
                    parseWifiList()
                }
                analyticsTag = "WIFI_LIST_4"
            }
            // The HTTP code and the service error arrive by notification after sendRegisterInfo
            // subscribes to them.
            httpCodeUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify httpCode: $s2listValue")
                setHttpCode(s2listValue)
                analyticsTag = "HTTP_RETURN_CODE"
            }
            serviceErrorUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify serviceError: $s2listValue")
                setServiceErrorCode(s2listValue)
                analyticsTag = "SERVICE_ERROR_CODE"
            }
            // Only stored; the failure report itself comes from the Wi-Fi error code read that
            // follows.
            wifiModeUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify wifiMode: $s2listValue")
                setWifiMode(s2listValue)
                analyticsTag = "WIFI_MODE"
            }
            // The message and status come from the current elvoro status, not from the error code
            // just stored. If no status is known, toString() gives "null", which falls to the
            // default message and CMD_FAIL_DEVICE.
            wifiErrorCodeUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify wifiErrorCode: $s2listValue")
                setWifiErrorCode(s2listValue)
                handleWifiError(elvoroStatus.toString())
                analyticsTag = "WIFI_ERROR_CODE"
            }
            // The P2P vendor, P2P ID and device token are only stored here. The private readers
            // for them have no caller in this class.
            p2pVendorUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify p2pVendor: $s2listValue")
                setP2pVendor(s2listValue)
                analyticsTag = "P2P_VENDOR"
            }
            p2pIdUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify p2pId: $s2listValue")
                setP2pId(s2listValue)
                analyticsTag = "P2P_ID"
            }
            deviceTokenUuid -> {
                Logger.verbose("${loggerTag()} $readOrNotify deviceToken: $s2listValue")
                setDeviceToken(s2listValue)
                analyticsTag = "DEVICE_TOKEN"
            }
            else -> {
                Logger.error("${loggerTag()} $readOrNotify no handle ${characteristic.uuid} $s2listValue")
                analyticsTag = "not handle: ${characteristic.uuid}"
            }
        }
        // The event name depends on isNotify: "Received Notify Data" for notifications and "Read
        // Data" for reads.
        analyticsValue["Command Key"] = analyticsTag
        Analytics.logEvent("RD_Debug Setup ${if (isNotify) "Received Notify Data" else "Read Data" }", analyticsValue)
    }

    /**
     * Starts the chain at part 1; each later part is requested from dispatchCharacteristicData.
     * Broadcasts a read failure when part 1 is not bound.
     */
    override fun requestWifiList() {
        val wifiList1 = wifiList1Char
        if (wifiList1 != null) {
            requestRead(wifiList1)
        } else {
            sendBroadcastStep(status = SetupStatus.ERROR, message = ERROR_WIFI_LIST_READ_FAIL)
        }
    }

    /**
     * Adds one part to the buffer and decides what to do next. For example, part 1 "[{...}"
     * without "]" reads part 2. A part holding "]" ends the chain. A total of "[]" (2 characters,
     * at most 5) rescans while fewer than 2 retries were used, and otherwise parses.
     */
    private fun appendWifiListJson(responseLog: String, callbackFn: (() -> Unit)? = null) {
        wifiListJson += responseLog
        // An empty part or a missing callback also ends the chain here, so it falls to the rescan
        // or parse branches below.
        if (responseLog.isNotEmpty() && !responseLog.contains("]") && callbackFn != null) {
            // the list continues in the next characteristic
            callbackFn.invoke()
        } else if (wifiListJson.length <= 5 && reGetWifiListTimes < 2) {
            // (almost) empty list: rescan, at most twice
            setRescanWifiList(false, true)
        } else {
            // Reached when the list is closed or long enough, or when the retries are used up.
            parseWifiList()
        }
    }

    /**
     * Wraps the joined array in an object under "ap_list", maps it to WifiItemList, and decodes
     * each SSID through StringEncoder into text. It then posts the list with the device ID and
     * broadcasts success. A JSON syntax error becomes PARSE_DATA_FAIL.
     */
    private fun parseWifiList() {
        // Reset before parsing, so the next scan gets its full two rescans again, whether or not
        // this parse succeeds.
        reGetWifiListTimes = 0
        try {
            // Changes the field itself, so after a parse getWifiListJson returns the wrapped
            // object until part 1 of the next list clears it.
            wifiListJson = "{\"ap_list\":$wifiListJson}"
            Logger.verbose("${loggerTag()} ${::parseWifiList.name}() $wifiListJson")
            val wifiList = Gson().fromJson(wifiListJson, WifiItemList::class.java)
            // Only SSIDs are decoded. apList may be null, and then the loop is skipped.
            wifiList.apList?.forEach { wifiItem ->
                wifiItem.ssid = StringEncoder.decode(wifiItem.ssid).decodeToString()
            }
            val deviceId = this.deviceId
            val setupResult2 = SetupResult2(
                wifiList = wifiList,
                deviceId = deviceId
            )

            postResult(setupResult2)

            // The flag decides whether the UI gets a refresh success or the get-Wi-Fi step
            // success.
            if (refreshWifiList) {
                sendBroadcastStep(status = SetupStatus.REFRESH_WIFI_LIST_SUCCESS)
            } else {
                sendBroadcastStep(SetupStep.STEP_CMD_GET_WIFI, SetupStatus.CMD_SUCCESS)
            }
        } catch (e: JsonSyntaxException) {
            Logger.error("${loggerTag()} parseWifiListFail, $e")
            sendBroadcastStep(status = SetupStatus.PARSE_DATA_FAIL)
        }
    }

    /**
     * Sends the reset command, but only if its characteristic is bound; otherwise it broadcasts
     * GATT_MISSING and stops. It first writes the register-ready flag as "0", then waits 300 ms on
     * the main dispatcher before the reset write.
     */
    private fun sendResetSetup() {
        Logger.error("${loggerTag()} setResetSetup() ${resetSetupChar == null}")
        if (resetSetupChar == null) {
            sendBroadcastStep(status = SetupStatus.GATT_MISSING, message = "no resetSetupCharacteristic")
            return
        }

        // Cleared before the reset, so the device does not treat old registration data as ready.
        setRegisterInfoReady(false)
        GlobalScope.launch (Dispatchers.Main) {
            delay(300L)
            // With reset Wi-Fi support, the "2" command is sent through sendResetWifi, which also
            // sets resetSetupSent and a 40-second timeout. Otherwise "1" is written, and
            // resetSetupSent stays unchanged.
            if (isResetWifiSupport()) {
                sendResetWifi()
            } else {
                Logger.error("${loggerTag()} start setResetSetup")
                setWaitReadChar(resetSetupChar)
                requestWrite(resetSetupChar, "setResetSetup", "1")
            }

        }
    }

    /**
     * Marks the reset characteristic as the one whose reply is awaited, writes "2", and sets
     * resetSetupSent. The device then has 40 seconds to answer, and its answer "0" leads to
     * service rediscovery in dispatchCharacteristicData.
     */
    private fun sendResetWifi() {
        Logger.error("${loggerTag()} setResetWifi(), resetSetup gatt=${resetSetupChar?.uuid}")
        setWaitReadChar(resetSetupChar)
        requestWrite(resetSetupChar, "setResetSetup", "2")
        resetSetupSent = true
        onSetupTimeout(40000L, SetupStatus.ERROR, "Reset setup timeout")
    }

    /**
     * Called with a status and message when a step fails. While the device reports status 15, any
     * error is turned into CMD_SUCCESS. Otherwise the given status and message are broadcast, and
     * if either is null, CMD_TIMEOUT is broadcast instead.
     */
    override fun onSetupError(status: SetupStatus?, message: String?) {
        if (elvoroStatus == ElvoroStatus.P2P_CONNECTING.code) {
            sendBroadcastStep(status = SetupStatus.CMD_SUCCESS)
        } else {
            // Both values are needed; a status without a message still gives CMD_TIMEOUT.
            if (status != null && message != null)
                sendBroadcastStep(status = status, message = message)
            else {
                sendBroadcastStep(status = SetupStatus.CMD_TIMEOUT)
            }
        }
    }

    override fun onResponse(response: SetupResponse, message: String?) {
    }

    // 第一段
    fun getFirstService(): BluetoothGattService? {
        return deviceInfoService
    }

    /**
     * Plain setter; no setup step in this class reads the service fields.
     */
    fun setDeviceInfoService(service: BluetoothGattService?) {
        deviceInfoService = service
    }

    fun getSecondService(): BluetoothGattService? {
        return elvoroService
    }

    fun setElvoroService(service: BluetoothGattService?) {
        elvoroService = service
    }

    // 第三段
    fun getThirdService(): BluetoothGattService? {
        return wifiService
    }

    /**
     * The field named wifiService is the one returned as the third service.
     */
    fun setWifiService(service: BluetoothGattService?) {
        wifiService = service
    }

    // 第四段
    fun getFourthService(): BluetoothGattService? {
        return setupService
    }

    /**
     * The field named setupService is the one returned as the fourth service.
     */
    fun setSetupService(service: BluetoothGattService?) {
        setupService = service
    }

    // 第一段
    fun getServiceChangedChar(): BluetoothGattCharacteristic? {
        return serviceChangedChar
    }

    fun setServiceChangedChar(characteristic: BluetoothGattCharacteristic?) {
        serviceChangedChar = characteristic
    }

    fun getModelChar(): BluetoothGattCharacteristic? {
        return modelChar
    }

    fun setModelChar(characteristic: BluetoothGattCharacteristic?) {
        modelChar = characteristic
    }

    fun getFirmwareVersionChar(): BluetoothGattCharacteristic? {
        return firmwareVersionChar
    }

    fun setFirmwareVersionChar(characteristic: BluetoothGattCharacteristic?) {
        firmwareVersionChar = characteristic
    }

    fun getSoftwareVersionChar(): BluetoothGattCharacteristic? {
        return softwareVersionChar
    }

    fun setSoftwareVersionChar(characteristic: BluetoothGattCharacteristic?) {
        softwareVersionChar = characteristic
    }

    /**
     * Returns whatever setExtraChar last stored, because discovery does not bind this field.
     */
    fun getExtraChar(): BluetoothGattCharacteristic? {
        return extraChar
    }

    fun setExtraChar(characteristic: BluetoothGattCharacteristic?) {
        extraChar = characteristic
    }

    // 第二段
    fun getStatusChar(): BluetoothGattCharacteristic? {
        return elvoroStatusChar
    }

    /**
     * Setting null here makes the next onGattConnected send a reset instead of subscribing to
     * status.
     */
    fun setStatusChar(characteristic: BluetoothGattCharacteristic?) {
        elvoroStatusChar = characteristic
    }

    fun getHttpCodeChar(): BluetoothGattCharacteristic? {
        return httpCodeChar
    }

    fun setHttpCodeChar(characteristic: BluetoothGattCharacteristic?) {
        httpCodeChar = characteristic
    }

    fun getServiceErrorChar(): BluetoothGattCharacteristic? {
        return serviceErrorChar
    }

    fun setServiceErrorChar(characteristic: BluetoothGattCharacteristic?) {
        serviceErrorChar = characteristic
    }

    fun getWifiModeChar(): BluetoothGattCharacteristic? {
        return wifiModeChar
    }

    fun setWifiModeChar(characteristic: BluetoothGattCharacteristic?) {
        wifiModeChar = characteristic
    }

    /**
     * Despite the name, returns the Wi-Fi error code characteristic, not a UUID.
     */
    fun getWifiErrorUuidChar(): BluetoothGattCharacteristic? {
        return wifiErrorChar
    }

    fun setWifiErrorUuidChar(characteristic: BluetoothGattCharacteristic?) {
        wifiErrorChar = characteristic
    }

    fun getP2pVendorChar(): BluetoothGattCharacteristic? {
        return p2pVendorChar
    }

    fun setP2pVendorChar(characteristic: BluetoothGattCharacteristic?) {
        p2pVendorChar = characteristic
    }

    fun getP2pIdChar(): BluetoothGattCharacteristic? {
        return p2pIdChar
    }

    fun setP2pIdChar(characteristic: BluetoothGattCharacteristic?) {
        p2pIdChar = characteristic
    }

    fun getDeviceTokenChar(): BluetoothGattCharacteristic? {
        return deviceTokenChar
    }

    fun setDeviceTokenChar(characteristic: BluetoothGattCharacteristic?) {
        deviceTokenChar = characteristic
    }

    // 第三段
    fun getResetSetupChar(): BluetoothGattCharacteristic? {
        return resetSetupChar
    }

    /**
     * Setting null makes sendResetSetup broadcast GATT_MISSING instead of resetting.
     */
    fun setResetSetupChar(characteristic: BluetoothGattCharacteristic?) {
        resetSetupChar = characteristic
    }

    fun getApInfoReadyChar(): BluetoothGattCharacteristic? {
        return apInfoReadyChar
    }

    fun setApInfoReadyChar(characteristic: BluetoothGattCharacteristic?) {
        apInfoReadyChar = characteristic
    }

    /**
     * ApInfo1 is the SSID characteristic and ApInfo2 is the password characteristic, matching the
     * apInfo1 and apInfo2 write labels in sendApInfo.
     */
    fun getApInfo1Char(): BluetoothGattCharacteristic? {
        return wifiSsidChar
    }

    fun setApInfo1Char(characteristic: BluetoothGattCharacteristic?) {
        wifiSsidChar = characteristic
    }

    fun getApInfo2Char(): BluetoothGattCharacteristic? {
        return wifiPwdChar
    }

    fun setApInfo2Char(characteristic: BluetoothGattCharacteristic?) {
        wifiPwdChar = characteristic
    }

    fun getRegisterInfoReadyChar(): BluetoothGattCharacteristic? {
        return registerInfoReadyChar
    }

    fun setRegisterInfoReadyChar(characteristic: BluetoothGattCharacteristic?) {
        registerInfoReadyChar = characteristic
    }

    fun getUserAccountChar(): BluetoothGattCharacteristic? {
        return userAccountChar
    }

    fun setUserAccountChar(characteristic: BluetoothGattCharacteristic?) {
        userAccountChar = characteristic
    }

    fun getShortTokenChar(): BluetoothGattCharacteristic? {
        return shortTokenChar
    }

    fun setShortTokenChar(characteristic: BluetoothGattCharacteristic?) {
        shortTokenChar = characteristic
    }

    /**
     * RegisterInfo2 is the endpoint characteristic, matching the registerInfo2 label in
     * sendRegisterInfo.
     */
    fun getRegisterInfo2Char(): BluetoothGattCharacteristic? {
        return endpointChar
    }

    fun setRegisterInfo2Char(characteristic: BluetoothGattCharacteristic?) {
        endpointChar = characteristic
    }

    fun getSetInfoReadyChar(): BluetoothGattCharacteristic? {
        return setInfoReadyChar
    }

    fun setSetInfoReadyChar(characteristic: BluetoothGattCharacteristic?) {
        setInfoReadyChar = characteristic
    }

    fun getSpeakerVolumeChar(): BluetoothGattCharacteristic? {
        return speakerVolumeChar
    }

    fun setSpeakerVolumeChar(characteristic: BluetoothGattCharacteristic?) {
        speakerVolumeChar = characteristic
    }

    fun getCountryCodeChar(): BluetoothGattCharacteristic? {
        return countryCodeChar
    }

    fun setCountryCodeChar(characteristic: BluetoothGattCharacteristic?) {
        countryCodeChar = characteristic
    }

    fun getTimezoneChar(): BluetoothGattCharacteristic? {
        return timezoneChar
    }

    fun setTimezoneChar(characteristic: BluetoothGattCharacteristic?) {
        timezoneChar = characteristic
    }

    fun getLatitudeChar(): BluetoothGattCharacteristic? {
        return latitudeChar
    }

    fun setLatitudeChar(characteristic: BluetoothGattCharacteristic?) {
        latitudeChar = characteristic
    }

    fun getLongitudeChar(): BluetoothGattCharacteristic? {
        return longitudeChar
    }

    fun setLongitudeChar(characteristic: BluetoothGattCharacteristic?) {
        longitudeChar = characteristic
    }

    // 第四段
    fun getWifiListReadyChar(): BluetoothGattCharacteristic? {
        return wifiListReadyChar
    }

    /**
     * Setting null stops startGetWifiList and setRescanWifiList from reaching the device through
     * this characteristic.
     */
    fun setWifiListReadyChar(characteristic: BluetoothGattCharacteristic?) {
        wifiListReadyChar = characteristic
    }

    /**
     * Setting part 1 to null makes requestWifiList broadcast a read failure.
     */
    fun getWifiList1Char(): BluetoothGattCharacteristic? {
        return wifiList1Char
    }

    fun setWifiList1Char(characteristic: BluetoothGattCharacteristic?) {
        wifiList1Char = characteristic
    }

    fun getWifiList2Char(): BluetoothGattCharacteristic? {
        return wifiList2Char
    }

    fun setWifiList2Char(characteristic: BluetoothGattCharacteristic?) {
        wifiList2Char = characteristic
    }

    fun getWifiList3Char(): BluetoothGattCharacteristic? {
        return wifiList3Char
    }

    fun setWifiList3Char(characteristic: BluetoothGattCharacteristic?) {
        wifiList3Char = characteristic
    }

    fun getWifiList4Char(): BluetoothGattCharacteristic? {
        return wifiList4Char
    }

    fun setWifiList4Char(characteristic: BluetoothGattCharacteristic?) {
        wifiList4Char = characteristic
    }

    // value information receive form Elvoro
    fun getFirmwareVersion(): String? {
        return firmwareVersion
    }

    /**
     * Also called from dispatchCharacteristicData for each firmware read, and its value goes into
     * every analytics event after that.
     */
    fun setFirmwareVersion(firmwareVersion: String?) {
        this.firmwareVersion = firmwareVersion
    }

    fun getDeviceServiceVersion(): String? {
        return deviceServiceVersion
    }

    fun setDeviceServiceVersion(deviceServiceVersion: String?) {
        this.deviceServiceVersion = deviceServiceVersion
    }

    fun getElvoroStatus(): String? {
        return elvoroStatus
    }

    /**
     * Setting null turns the first-read reset check back on for the next status read.
     */
    fun setElvoroStatus(elvoroStatus: String?) {
        this.elvoroStatus = elvoroStatus
    }

    fun getLastStatusTime(): Long {
        return lastStatusTime
    }

    /**
     * Called for each status in dispatchCharacteristicData. Setting 0 stops the next status from
     * logging a duration and a previous status.
     */
    fun setLastStatusTime(lastStatusTime: Long) {
        this.lastStatusTime = lastStatusTime
    }

    /**
     * Returns the value stored by setHttpCode from the HTTP code characteristic.
     */
    fun getWifiHttpCode(): String? {
        return httpCode
    }

    fun setHttpCode(httpCode: String?) {
        this.httpCode = httpCode
    }

    fun getServiceErrorCode(): String? {
        return serviceErrorCode
    }

    fun setServiceErrorCode(serviceErrorCode: String?) {
        this.serviceErrorCode = serviceErrorCode
    }

    fun getWifiMode(): String? {
        return wifiMode
    }

    fun setWifiMode(wifiMode: String?) {
        this.wifiMode = wifiMode
    }

    fun getWifiErrorCode(): String? {
        return wifiErrorCode
    }

    /**
     * Stores the raw code only; the error reported to the UI is based on the status code, not on
     * this value.
     */
    fun setWifiErrorCode(wifiErrorCode: String?) {
        this.wifiErrorCode = wifiErrorCode
    }

    fun getP2pVendor(): String? {
        return p2pVendor
    }

    fun setP2pVendor(p2pVendor: String?) {
        this.p2pVendor = p2pVendor
    }

    fun getP2pId(): String? {
        return p2pId
    }

    fun setP2pId(p2pId: String?) {
        this.p2pId = p2pId
    }

    fun getDeviceToken(): String? {
        return deviceToken
    }

    fun setDeviceToken(deviceToken: String?) {
        this.deviceToken = deviceToken
    }

    fun getWifiListJson(): String {
        return wifiListJson
    }

    /**
     * Part 1 of each list calls this with "" to start a fresh buffer.
     */
    fun setWifiListJson(wifiListJson: String) {
        this.wifiListJson = wifiListJson
    }

    /**
     * True while a refresh is running; parseWifiList then reports REFRESH_WIFI_LIST_SUCCESS.
     */
    fun isRefreshWifiList(): Boolean {
        return refreshWifiList
    }

    fun getReGetWifiListTimes(): Int {
        return reGetWifiListTimes
    }

    /**
     * A value of 2 or more turns off the near-empty rescan in appendWifiListJson until
     * parseWifiList sets it back to 0.
     */
    fun setReGetWifiListTimes(reGetWifiListTimes: Int) {
        this.reGetWifiListTimes = reGetWifiListTimes
    }
}
