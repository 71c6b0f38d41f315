/*
 * Runs the Bluetooth LE side of a device setup flow: a timed scan, matching the devices it hears,
 * retrying, and handing the best match to a GATT controller. scanDevice starts a coroutine that
 * scans for a set time. Each advertisement goes through filterScanResult, which works out an id
 * and keeps results whose name fits setupType in matchedDevices. When the time runs out, stopScan
 * and finishScan either report BT_SCAN_SUCCESS with the list sorted by signal strength, or call
 * retryScan, which rescans with a longer window or power-cycles the adapter. connectDevice builds
 * a controller for the first entry and relays its status changes to the BtStatusListener. The
 * flags and lists are shared by Dispatchers.Main and Dispatchers.IO coroutines and the
 * adapter-state receiver. resetState prepares a session and clear2 tears it down.
 */
package com.ixvonor.elvoro.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import bluetooth.SetWifiRequest
import com.ixvonor.elvoro.ElvoroApp
import app.util.toHexString as byte2HexStr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import app.bluetooth.SetupCallback
import app.util.keepSlugChars
import app.util.registerReceiverNotExported
import java.util.Locale

/**
 * Holds the state of one setup session. resetState leaves setupType, reScanCount, the listener and
 * the controller object in place, so clear2 is the call that returns everything to defaults.
 */
@Suppress("LargeClass")
class BtManager(private val context: Context) {

    companion object {
        const val TAG = "BtManager"

        /**
         * Name markers used by the is...Name helpers. Several of them pair a substring or prefix
         * with a length cap, so a longer name that contains the same text is rejected.
         */
        const val PREFIX_ELVORO = "Elvoro"
        const val PREFIX_F2 = "F2"
        const val PREFIX_ELVORO3 = "Elvoro3"
        const val PREFIX_ELVORO3C = "Elvoro3C"
        const val PREFIX_M2 = "M2-"
        const val NAME_MINICAM = "MINICAM"
        const val SUFFIX_N = "-N"
        const val PREFIX_FW3 = "FW3"
        const val SUFFIX_S3 = "-S3"

        /**
         * These two limits work together. With no device found, reScanCount goes 1 and 2 with
         * plain rescans, and at 3 the adapter is turned off and on again. Scans from count 3
         * onward use the unfiltered call. An empty scan at count 4 stops retrying and reports
         * BT_SCAN_NO_DEVICE.
         */
        const val MAX_NO_DEVICE_RETRY = 4
        const val MAX_RESCAN_COUNT = 3

        /**
         * Scan length is the base time plus reScanCount times RETRY_DELAY_MS. A default type at
         * count 1 scans 3000 + 2000 = 5000 ms, and a mini type at count 2 scans 5000 + 4000 = 9000
         * ms. SCAN_TIMEOUT_MS is only a backstop.
         */
        const val SCAN_DURATION_DEFAULT_MS = 3000L
        const val SCAN_DURATION_MINI_MS = 5000L

        const val RETRY_DELAY_MS = 2000L
        const val SCAN_TIMEOUT_MS = 20_000L

        /**
         * These are keys into ScanRecord.manufacturerSpecificData. filterScanResult reads
         * MANUFACTURER_ID_V1 and the two _ALT keys.
         */
        const val MANUFACTURER_ID_V1 = 0x3030
        const val MANUFACTURER_ID_V2 = 0x3431
        const val MANUFACTURER_ID_V3 = 0x3064
        const val MANUFACTURER_ID_V2_ALT = 13361
        const val MANUFACTURER_ID_V3_ALT = 12388
    }

    /**
     * Receives scan-phase statuses from setScanStatus and the controller statuses relayed by
     * connectDevice. clear2 sets it to null, so nothing is reported after teardown.
     */
    private var callback: BtStatusListener? = null
    /**
     * Decides which names filterScanResult accepts, how long each scan lasts, and whether
     * retryScan rescans or calls onDisconnected.
     */
    var setupType = SetupType.NONE
    var selectedIndex = -1
    var deviceModel: String = ""

    fun setCallback(callback: BtStatusListener?) {
        this.callback = callback
    }

    private var deviceId: String? = null
    /**
     * Returns the stored id when it is non-empty. Otherwise it asks the controller: a
     * GattControllerV4 gives its own deviceId, and any other controller gives serviceInfo.deviceId
     * first and then its own. The reset setup types compare the advertised id against this value.
     */
    fun getDeviceId(): String? {
        if (!deviceId.isNullOrEmpty()) return deviceId
        Logger.debug("$TAG deviceId (field == null) ")
        if (controller is GattControllerV4) {
            return controller?.deviceId
        }

        val idFromServiceInfo = controller?.serviceInfo
            ?.deviceId
        if (idFromServiceInfo != null) return idFromServiceInfo

        return controller?.deviceId
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    var wifiSelectType = WifiSelectType.Auto
    /**
     * True while retries are running. While it is set, the state receiver turns the adapter back
     * on when it goes off.
     */
    private var reScanning = false
    /**
     * Only clear2 sets this back to 0. Between sessions it keeps lengthening scans and keeps the
     * unfiltered scan path chosen.
     */
    private var reScanCount = 0
    /**
     * The value reScanCount had when the last status was forwarded to the listener.
     */
    var reScanCountSnapshot = 0
    /**
     * Set inside the scan coroutine, not in scanDevice itself. A second scanDevice call made
     * before that coroutine runs still passes the guard, and it cancels the pending job.
     */
    private var scanning = false
    private var receiverRegistered = false
    var errorCode = 0
    private var scanJob: Job? = null
    private var scanTimeoutJob: Job? = null
    private var btEnableJob: Job? = null
    /**
     * Maps SSID to the capabilities string from the phone's last Wi-Fi scan. It is filled once per
     * receiver registration and read by setWifi.
     */
    private val wifiCapabilities = HashMap<String, String>()
    /**
     * Holds pairs of uppercased id and result that passed the setupType filter. It is cleared at
     * the start of each scan, sorted by RSSI in finishScan, and connectDevice reads index 0.
     */
    private val matchedDevices = ArrayList<Pair<String, ScanResult>>()
    /**
     * Holds every result with a recognised name, whatever the setupType. Its ids are stored as
     * derived, not uppercased, and entries are deduplicated by address plus name.
     */
    val allScanResults = ArrayList<Pair<String, ScanResult>>()
    private var setupStep = SetupStep.STEP_NONE
    private var setupStatus = SetupStatus.NONE
    var controller: GattControllerBase? = null
        private set
    /**
     * Used only while reScanCount is below MAX_RESCAN_COUNT; the other path calls startScan with
     * the platform defaults. The filter list passed with it is null, so all name matching happens
     * in filterScanResult.
     */
    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
        .setReportDelay(0L)
        .build()

    /**
     * Single and batched results both go through filterScanResult. A failure only records
     * errorCode; the scan job still ends on its own timer.
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            filterScanResult(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            results?.forEach {
                filterScanResult(it)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Logger.debug("$TAG onScanFailed $errorCode")
            this@BtManager.errorCode = errorCode
        }
    }

    private fun stopScanTimeout() {
        Logger.debug("$TAG stopScanTimeoutJob()")
        scanTimeoutJob?.cancel()
        scanTimeoutJob = null
    }


    /**
     * Needs a non-empty matchedDevices, normally right after BT_SCAN_SUCCESS; otherwise index 0
     * throws. The controller type depends on the name, checked in order: "-S3" gives
     * GattControllerV4, "FW3" gives WifiSetupGattController, and anything else gives
     * GattControllerV2. A name with both "-S3" and "FW3" therefore gets V4.
     */
    fun connectDevice() {
        val result = matchedDevices[0].second
        val bluetoothDevice = result.device
        val name = result.scanRecord?.deviceName ?: ""
        Logger.debug("$TAG connect state= ${getConnectionState(bluetoothDevice!!)} $name $setupType ")
        // A plain Elvoro name is only reported as BT_SCAN_V1_DEVICE. No controller is built and
        // nothing connects.
        if (isElvoroName(name)) {
            callback?.btStatusChange(SetupStep.STEP_SCAN, SetupStatus.BT_SCAN_V1_DEVICE)
            return
        }

        controller = if (isS3Name(name)) {
            Logger.debug("$TAG connectGatt() ${matchedDevices[0].first} $setupType")
            GattControllerV4(
                bluetoothDevice,
                matchedDevices[0].first,
                setupType,
            )
        } else if (isFw3Name(name)) {
            WifiSetupGattController(
                bluetoothDevice,
                matchedDevices[0].first,
                setupType
            )
        } else {
            GattControllerV2(
                bluetoothDevice,
                matchedDevices[0].first,
                setupType
            )
        }
        // Passes the coordinates from the last updateLocation call, which are 0.0, 0.0 when no fix
        // was found.
        controller?.setLocation(longitude, latitude)
        controller?.setCallback(
            object : SetupCallback {
                override fun btStatusChange(setupStep: SetupStep, status: SetupStatus, error: String) {
                    Logger.info("$TAG btStatusChange: ${this@BtManager.setupStep} -> $setupStep, ${this@BtManager.setupStatus} -> $status, $error")
                    // Once the controller is past the Wi-Fi step, adapter on/off events no longer
                    // reach it. This check runs before the new step is stored.
                    if (controller?.isPastWifiStep() == true) {
                        unregisterStateReceiver()
                    }

                    this@BtManager.setupStep = setupStep
                    this@BtManager.setupStatus = status
                    callback?.btStatusChange(this@BtManager.setupStep, this@BtManager.setupStatus, error)
                }

                override fun reset() {
                    // The receiver is removed first, so this off and on cycle does not reach
                    // controller.onBtStateChanged or the rescan re-enable logic. The 200 ms delay
                    // separates the disable request from the enable request.
                    GlobalScope.launch(Dispatchers.Main) {
                        unregisterStateReceiver()
                        getAdapter()?.disable()
                        delay(200)
                        getAdapter()?.enable()
                    }
                }

                override fun getDeviceRssi(btDevice: BluetoothDevice): Int? {
                    // Looks up the RSSI by MAC address among the matched scan results; gives null
                    // when the device is not in that list.
                    return matchedDevices.firstOrNull { it.second.device.address == btDevice.address }?.second?.rssi
                }
            }
        )
        Logger.verbose("$TAG Try to connect device: ${bluetoothDevice.name}, rssi: ${matchedDevices[0].second.rssi}")
        controller?.startConnect(true)
    }

    /**
     * Replaces any earlier timeout. If the scan is still running after 20 s it calls stopScan(2);
     * the 2 only appears in the log.
     */
    private fun startScanTimeout() {
        scanTimeoutJob?.cancel()
        scanTimeoutJob = GlobalScope.launch(Dispatchers.Main) {
            delay(SCAN_TIMEOUT_MS)
            if (isActive) stopScan(2)
        }
    }


    fun disconnectGatt2() {
        Logger.debug("$TAG disconnectGatt()")
        controller?.stopConnect(false)
    }

    private fun stopBtEnableCheck() {
        Logger.debug("$TAG stopCheckBtEnableJob() ")
        btEnableJob?.cancel()
        btEnableJob = null
    }

    /**
     * Asks the adapter to turn on, then starts the watchdog that retries the request and reports
     * BT_SCAN_ERROR if the adapter stays off.
     */
    fun enableBluetooth() {
        getAdapter()?.enable()
        startBtEnableCheck(true)
    }

    /**
     * whereFrom is only logged: 1 means the scan time ran out and 2 means the timeout fired. An
     * exception from the scanner is swallowed, so the flag reset and finishScan run anyway, and
     * with them the retry or result logic.
     */
    private fun stopScan(whereFrom: Int) {
        try {
            getLeScanner()?.stopScan(scanCallback)
            stopBtEnableCheck()
            Logger.info("$TAG stopScan:  $whereFrom")
        } catch (e: Exception) {
            Logger.debug("$TAG stopScan exception: $e")
        }

        scanning = false
        finishScan()
    }

    /**
     * Follows adapter power changes. A settled off or on state cancels the enable watchdog and
     * tells the controller. When the adapter goes off during retries it is turned back on, which
     * completes the power cycle started by retryScan. When it comes on, the availability status is
     * reported again.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var stateStr: String? = null
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    stopBtEnableCheck()
                    controller?.onBtStateChanged(false)
                    if (reScanning) {
                        getAdapter()?.enable()
                        startBtEnableCheck(true)
                    }
                    stateStr = "off"
                }

                BluetoothAdapter.STATE_ON -> {
                    stopBtEnableCheck()
                    controller?.onBtStateChanged(true)
                    checkBtInitStatus2()
                    stateStr = "on"
                }

                BluetoothAdapter.STATE_TURNING_ON -> {
                    stateStr = "turning on"
                }

                BluetoothAdapter.STATE_TURNING_OFF -> {
                    stateStr = "turning off"
                }

                else -> {}
            }
            Logger.debug("$TAG BT state change, $stateStr, isReScan=$reScanning, reScanCount=$reScanCount, Controller null=${controller == null}")
        }
    }

    /**
     * Gives null when the system has no Bluetooth service or no adapter.
     */
    private fun getAdapter(): BluetoothAdapter? {
        return getBluetoothManager()?.adapter
    }

    private fun getBluetoothManager(): BluetoothManager? {
        return (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)
    }

    /**
     * The flag makes repeated calls do nothing. It uses the same application context that
     * registerStateReceiver registered with.
     */
    fun unregisterStateReceiver() {
        try {
            if (receiverRegistered) {
                ElvoroApp.appContext.unregisterReceiver(stateReceiver)
                receiverRegistered = false
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun getLeScanner(): BluetoothLeScanner? {
        return getAdapter()?.bluetoothLeScanner
    }

    /**
     * Gives -1 when there is no BluetoothManager. The value is only used in a log line.
     */
    private fun getConnectionState(btDevice: BluetoothDevice): Int {
        val m = getBluetoothManager()
        return m?.getConnectionState(btDevice, BluetoothProfile.GATT) ?: -1
    }

    fun getDeviceList(): List<String>? {
        return controller?.stringList
    }

    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    @SuppressLint("MissingPermission")
    fun updateLocation() {
        val mLocationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers: List<String> = mLocationManager.getProviders(true)
        var bestLocation: Location? = null
        for (provider in providers) {
            val l: Location = mLocationManager.getLastKnownLocation(provider) ?: continue
            if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                bestLocation = l
            }
        }
        longitude = (bestLocation?.longitude ?: 0.0) as Double
        latitude = (bestLocation?.latitude ?: 0.0)
        Logger.debug("$TAG test ${bestLocation?.longitude} ${bestLocation?.latitude}")
    }

    /**
     * The check is case-sensitive: only a type string containing lowercase "reset" gives "Reset".
     */
    fun setupTypeName(): String {
        return if (setupType.type.contains("reset")) "Reset" else "New"
    }

    /**
     * Drops names outside six families, works out a device id, then adds the result to
     * matchedDevices if it fits the current setupType. Separately, it records every recognised
     * result in allScanResults.
     */
    private fun filterScanResult(result: ScanResult) {
        val name = result.scanRecord?.deviceName ?: ""

        // "FW3" and "-S3" names are not tested here. Such devices reach connectDevice only if
        // their name also fits one of these six families.
        if (!(isElvoroName(name) || isF2Name(name) || isElvoro3CName(name) || isElvoro3Name(name) || isMinicamName(name) || isM2Name(name))) return

        // Elvoro3 and Elvoro3C ids come from manufacturer data, tried in turn. The 0x3030 key gives
        // prefix "00", the 13361 key gives "14" and the 12388 key gives "D0". An empty payload
        // counts as absent, and the id stays "" when no key is present.
        val deviceId = if (isElvoro3Name(name) || isElvoro3CName(name)) {
            var did = result.scanRecord?.manufacturerSpecificData?.get(MANUFACTURER_ID_V1)?.let {
                if (it.isNotEmpty()) "00" + it.byte2HexStr() else null
            } ?: ""

            if (did.isEmpty()) {
                result.scanRecord?.manufacturerSpecificData?.get(MANUFACTURER_ID_V2_ALT)?.let {
                    if (it.isNotEmpty()) {
                        did = "14" + it.byte2HexStr()
                    }
                }
            }
            if (did.isEmpty()) {
                Logger.verbose("$TAG result.scanRecord?.manufacturerSpecificData: ${result.scanRecord?.manufacturerSpecificData}")
                result.scanRecord?.manufacturerSpecificData?.get(MANUFACTURER_ID_V3_ALT)?.let {
                    if (it.isNotEmpty()) {
                        did = "D0" + it.byte2HexStr()
                    }
                }
            }
            did
        } else {
            // The id is cut out of the hex dump of the raw advertisement
            val at = result.scanRecord?.bytes?.byte2HexStr()?.keepSlugChars()
            // M2 names take the last 12 characters of the dump and all other names take the first
            // 12. A missing scan record gives "".
            if (isM2Name(name)) {
                at?.takeLast(12) ?: ""
            } else {
                at?.take(12) ?: ""
            }
        }

        // A device with the same address and name is added only once per scan. In test runs with a
        // target id, only an exact id match is kept and setupType is ignored.
        if (!isInMatchedDevices(result)) {
            if (ElvoroApp.isRunningTest && ElvoroApp.testSetupDeviceId.isNotEmpty()) {
                if (deviceId == ElvoroApp.testSetupDeviceId) {
                    addMatchedDevice(deviceId, result)
                }
            } else {
                when (setupType) {
                    // Each new-setup type needs its name family plus "-N". For example, "Elvoro-N"
                    // and "F2-N" both pass for NONE and SETUP_ELVORO.
                    SetupType.NONE, SetupType.SETUP_ELVORO -> {
                        if (isElvoroName(name) || isF2Name(name)) {
                            if (isNSuffixName(name)) {
                                addMatchedDevice(deviceId, result)
                            }
                        }
                    }

                    SetupType.SETUP_ELVORO_3_CAT -> {
                        if (isElvoro3CName(name)) {
                            if (isNSuffixName(name)) {
                                addMatchedDevice(deviceId, result)
                            }
                        }
                    }

                    SetupType.SETUP_ELVORO_3 -> {
                        if (isElvoro3Name(name)) {
                            if (isNSuffixName(name)) {
                                addMatchedDevice(deviceId, result)
                            }
                        }
                    }

                    SetupType.SETUP_MINICAM -> {
                        if (isMinicamName(name) && isNSuffixName(name)) {
                            addMatchedDevice(deviceId, result)
                        } else if (isM2Name(name) && isNSuffixName(name)) {
                            addMatchedDevice(deviceId, result)
                        }
                    }

                    // Reset types match on the id, case-insensitively, against getDeviceId(), with
                    // no "-N" requirement and no family check.
                    SetupType.RESET_WIFI_ELVORO,
                    SetupType.RESET_WIFI_ELVORO_3,
                    SetupType.RESET_WIFI_ELVORO_3_CAT,
                    SetupType.RESET_WIFI_MINI,
                    SetupType.RESET_WIFI_MINI_2 -> {
                        if (getDeviceId().equals(deviceId, true)) {
                            addMatchedDevice(deviceId, result)
                        }
                    }
                }
            }
        }

        // Runs whether or not the result matched above, so the full list can be shown apart from
        // the automatic pick.
        if (!isInAllResults(result)) {
            Logger.debug("$TAG scanAllResults(): name=${result.scanRecord?.deviceName ?: ""} id=$deviceId add=${result.device.address} rssi=${result.rssi} ")
            allScanResults.add(Pair(deviceId, result))
        }
    }


    /**
     * Registers the receiver first, which also takes the Wi-Fi capability snapshot. It then clears
     * the per-scan state and resets some controller fields but keeps the controller itself.
     */
    fun resetState() {
        registerStateReceiver()

        selectedIndex = -1
        deviceModel = ""
        deviceId = null
        scanning = false
        controller?.gattStatus = GattStatus.NONE
        controller?.setupStep = SetupStep.STEP_NONE
        controller?.serviceInfo = null
        controller?.characteristicInfo = null
        setupStep = SetupStep.STEP_NONE
        setupStatus = SetupStatus.NONE
        matchedDevices.clear()
        allScanResults.clear()
    }

    fun hasAdapter(): Boolean {
        return getAdapter() != null
    }

    fun isBluetoothAvailable(): Boolean {
        return getAdapter() != null
    }

    fun isBluetoothEnabled(): Boolean {
        return getAdapter()?.isEnabled ?: false
    }

    /**
     * These are the statuses that setScanStatus forwards even after the controller has moved past
     * the scan step.
     */
    fun isBtFailureStatus(status: SetupStatus): Boolean {
        return status == SetupStatus.BT_DISABLE || status == SetupStatus.BT_READY || status == SetupStatus.BT_SCAN_ERROR
    }

    /**
     * Two results are the same if both address and advertised name match, so a device that changes
     * its name is stored again.
     */
    private fun isInAllResults(result: ScanResult): Boolean {

        val matched = allScanResults.any {
            it.second.device.address == result.device.address && it.second.scanRecord?.deviceName == result.scanRecord?.deviceName
        }
        if (matched) return true
        return false
    }

    private fun isInMatchedDevices(result: ScanResult): Boolean {
        return matchedDevices.any {
            it.second.device.address == result.device.address && it.second.scanRecord?.deviceName == result.scanRecord?.deviceName
        }
    }

    /**
     * "Elvoro3C-N" has 10 characters and passes the cap of 14.
     */
    private fun isElvoro3CName(btName: String): Boolean {
        return btName.contains(PREFIX_ELVORO3C) && btName.length < 14
    }

    /**
     * "Elvoro3-N" has 9 characters and passes the cap of 12.
     */
    private fun isElvoro3Name(btName: String): Boolean {
        return btName.contains(PREFIX_ELVORO3) && btName.length < 12
    }

    private fun isElvoroName(btName: String): Boolean {
        // "Elvoro-N" has 8 characters and passes. "Elvoro3-N" has 9 and does not, although it
        // contains "Elvoro".
        return btName.contains(PREFIX_ELVORO) && btName.length < 9
    }

    /**
     * "F2-N" has 4 characters and passes the cap of 5.
     */
    private fun isF2Name(btName: String): Boolean {
        return btName.startsWith(PREFIX_F2) && btName.length < 5
    }

    private fun isMinicamName(btName: String): Boolean {
        return btName.contains(NAME_MINICAM)
    }

    private fun isM2Name(btName: String): Boolean {
        // Must start with "M2-" and be at most 11 characters long.
        return btName.startsWith(PREFIX_M2) && btName.length < 12
    }

    /**
     * "-N" may appear anywhere in the name, not only at the end.
     */
    private fun isNSuffixName(btName: String): Boolean {
        return btName.contains(SUFFIX_N)
    }

    fun hasLeScanner(): Boolean {
        return getLeScanner() != null
    }

    private fun isFw3Name(btName: String): Boolean {
        return btName.contains(PREFIX_FW3)
    }

    private fun isS3Name(btName: String): Boolean {
        return btName.contains(SUFFIX_S3)
    }


    /**
     * The flag is set before the call, so a second call does nothing. The Wi-Fi capabilities come
     * from WifiManager.scanResults, the last results the system holds; no new Wi-Fi scan is
     * started.
     */
    private fun registerStateReceiver() {
        if (!receiverRegistered) {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            receiverRegistered = true
            ElvoroApp.appContext.registerReceiverNotExported(stateReceiver, filter)
            getWifiManager()?.scanResults?.forEach {
                wifiCapabilities[it.SSID] = it.capabilities
            }
        }
    }

    /**
     * retryScan(false) only clears reScanning and leaves the count as it is. With true, the count
     * goes up first. At 3 or more the adapter is turned off and the watchdog checks it stays off;
     * the receiver then turns it back on. Below 3, mini reset types report onDisconnected instead
     * of scanning again.
     */
    fun retryScan(isContinue: Boolean) {
        reScanning = isContinue
        if (isContinue) {
            reScanCount++
            Logger.debug("$TAG cannot scan elvoro, try to rescan, reScanCount=$reScanCount")
            if (reScanCount >= MAX_RESCAN_COUNT) {
                getAdapter()?.disable()
                startBtEnableCheck(false)
            } else {
                when (setupType) {
                    SetupType.RESET_WIFI_MINI,
                    SetupType.RESET_WIFI_MINI_2 -> {
                        callback?.onDisconnected()
                    }

                    else -> {
                        scanDevice()
                    }
                }
            }
        }
    }

    private fun getWifiManager(): WifiManager? {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    }

    /**
     * Refreshes the location before the scan so that connectDevice passes current coordinates. No
     * new scan starts while one is running or while the controller is connected.
     */
    fun scanDevice() {
        havePairingDevice()
        updateLocation()
        if (scanning) return

        if (controller?.gattStatus != GattStatus.GATT_CONNECTED) {
            scanJob?.cancel()
            scanJob = GlobalScope.launch(Dispatchers.Main) {
                matchedDevices.clear()
                setScanStatus(SetupStatus.BT_SCANNING)
                val duration = (if (setupType.isMini()) SCAN_DURATION_MINI_MS else SCAN_DURATION_DEFAULT_MS) + reScanCount * RETRY_DELAY_MS
                Logger.info("$TAG startScan: type=$setupType, id=${getDeviceId()}, retry=$reScanCount, t=${duration}ms")
                scanning = true

                // From the third retry on, the scan uses the call with default settings instead of
                // scanSettings.
                if (reScanCount >= MAX_RESCAN_COUNT) {
                    // scan all ble
                    getLeScanner()?.startScan(scanCallback)
                } else {
                    // scan by filter
                    getLeScanner()?.startScan(null, scanSettings, scanCallback)
                }

                // The timeout is armed after the scan starts. On the normal path the duration runs
                // out first, and finishScan cancels the timeout.
                startScanTimeout()
                delay(duration)
                stopScan(1)
            }
        }
    }

    /**
     * The id is uppercased with Locale.ROOT so the stored form does not depend on the phone's
     * locale.
     */
    private fun addMatchedDevice(deviceId: String, result: ScanResult) {
        val name = result.scanRecord?.deviceName ?: ""
        Logger.verbose("$TAG addBtDeviceInList: name=$name id=$deviceId add=${result.device.address} rssi=${result.rssi} ")
        matchedDevices.add(Pair(deviceId.uppercase(Locale.ROOT), result))
    }

    /**
     * Always reports, because compareWithPrevious is false: BT_UNAVAILABLE with no adapter,
     * BT_DISABLE when it is off, BT_READY when it is on.
     */
    fun checkBtInitStatus2() {
        Logger.debug("$TAG checkBtInitStatus()")
        if (!isBluetoothAvailable()) {
            setScanStatus(SetupStatus.BT_UNAVAILABLE, false)
        } else {
            if (!isBluetoothEnabled()) {
                setScanStatus(SetupStatus.BT_DISABLE, false)
            } else {
                setScanStatus(SetupStatus.BT_READY, false)
            }
        }
    }

    /**
     * The status is always stored when it changes or is forced. It reaches the listener only while
     * the controller's step is at or before STEP_SCAN, which includes having no controller since
     * that counts as step 0, or when it is a failure status.
     */
    fun setScanStatus(status: SetupStatus, compareWithPrevious: Boolean = true) {
        if (setupStatus != status || !compareWithPrevious) {
            Logger.verbose("$TAG setScanStatus: $setupStep, $setupStatus -> $status, reScanCount=$reScanCount, $reScanCountSnapshot")
            setupStatus = status
            // Report only while the controller is not past the scan step, or on a failure status
            if ((controller?.setupStep?.step ?: 0) <= SetupStep.STEP_SCAN.step || isBtFailureStatus(status)) {
                reScanCountSnapshot = reScanCount
                callback?.btStatusChange(SetupStep.STEP_SCAN, status)
            }
        }
    }

    /**
     * Gives true if at least one bonded device exists. An exception while reading names is logged
     * and the result found so far is returned.
     */
    private fun havePairingDevice(): Boolean {
        val pairedDevices = getAdapter()?.bondedDevices
        Logger.debug("$TAG havePairingDevice: size= ${pairedDevices?.size}")
        var hasPairedDevice = false
        if (pairedDevices != null) {
            try {
                for (it in pairedDevices) {
                    Logger.debug("$TAG havePairingDevice name= ${it.name}")
                    hasPairedDevice = true
                }
            } catch (e: Exception) {
                Logger.debug("$TAG ${e.message}")
            }
        }
        return hasPairedDevice
    }

    /**
     * With no match it either retries or, at reScanCount 4 or more, stops retrying and reports
     * BT_SCAN_NO_DEVICE. With matches it stops retrying, sorts, and reports BT_SCAN_SUCCESS.
     */
    private fun finishScan() {
        stopScanTimeout()
        if (matchedDevices.size == 0) {
            if (reScanCount >= MAX_NO_DEVICE_RETRY) {
                retryScan(false)
                setScanStatus(SetupStatus.BT_SCAN_NO_DEVICE)
            } else {
                retryScan(true)
            }
        } else {
            retryScan(false)

            // Strongest signal first
            if (matchedDevices.size > 1) {
                // RSSI values are negative, so -60 sorts ahead of -75 and connectDevice picks the
                // stronger signal.
                matchedDevices.sortWith(compareByDescending { it.second.rssi })
            }
            for (device in matchedDevices) {
                Logger.debug("$TAG scanResult: name=${device.second.device.name} add=${device.second.device.address} rssi=${device.second.rssi}")
            }
            setScanStatus(SetupStatus.BT_SCAN_SUCCESS)
        }
    }

    /**
     * The listener is set to null first, so the teardown reports nothing. The scanner is stopped
     * directly rather than through stopScan, so finishScan does not run and no retry or status
     * follows. The controller is stopped and reset before the reference to it is dropped.
     */
    fun clear2() {
        Logger.debug("$TAG clear()")
        unregisterStateReceiver()
        wifiCapabilities.clear()
        setupType = SetupType.NONE
        selectedIndex = -1
        deviceModel = ""
        deviceId = null
        wifiSelectType = WifiSelectType.Auto
        callback = null
        controller?.stopConnect(false)
        controller?.resetSetup()
        scanJob?.cancel()
        stopScanTimeout()
        try {
            getLeScanner()?.stopScan(scanCallback)
        } catch (e: Exception) {
            Logger.debug("$TAG stopScan exception: $e")
        }
        scanning = false
        reScanning = false
        matchedDevices.clear()
        allScanResults.clear()
        setupStatus = SetupStatus.NONE
        reScanCount = 0
        controller = null
    }

    /**
     * When connected, the request gets the capability string stored for its SSID, or "" if none,
     * and goes straight to the controller. Otherwise the controller receives the request and a new
     * connection is started.
     */
    fun setWifi(setWifiReq: SetWifiRequest) {
        if (controller?.gattStatus == GattStatus.GATT_CONNECTED) {
            setWifiReq.mobileScanWifiMode = wifiCapabilities[setWifiReq.wifiSsid] ?: ""
            controller?.onSetWifiResult(setWifiReq)
        } else {
            controller?.onSetWifiSent(setWifiReq)
            controller?.startConnect(true)
        }
    }

    /**
     * A watchdog on Dispatchers.IO. After 3 s it repeats the enable or disable request if the
     * adapter is not yet in the wanted state. After 3 s more it reports BT_SCAN_ERROR if it still
     * is not, and the listener then receives that status off the main thread. A null adapter fails
     * both checks. The receiver cancels the job when the adapter reaches on or off.
     */
    private fun startBtEnableCheck(isEnable: Boolean) {
        btEnableJob?.cancel()
        btEnableJob = GlobalScope.launch(Dispatchers.IO) {
            delay(3000)
            Logger.debug("$TAG startCheckBtEnableJob() check1 isEnable=$isEnable adapter=${getAdapter()?.isEnabled}")
            if (isEnable) {
                if (getAdapter()?.isEnabled != true) {
                    getAdapter()?.enable()
                }
            } else {
                if (getAdapter()?.isEnabled != false) {
                    getAdapter()?.disable()
                }
            }
            delay(3000)
            Logger.debug("$TAG startCheckBtEnableJob() check2 isEnable=$isEnable adapter=${getAdapter()?.isEnabled}")
            if (isEnable) {
                if (getAdapter()?.isEnabled != true) {
                    setScanStatus(SetupStatus.BT_SCAN_ERROR)
                    return@launch
                }
            }
            if (!isEnable) {
                if (getAdapter()?.isEnabled != false) {
                    setScanStatus(SetupStatus.BT_SCAN_ERROR)
                    return@launch
                }
            }
        }
    }
}
