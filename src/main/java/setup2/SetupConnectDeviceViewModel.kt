/*
 * Runs the connect stage of a Bluetooth device setup through a shared BtManager. setScanType sets
 * the target ID, setup type and model first. Status callbacks then move the flow on: a successful
 * scan leads to connecting, and a successful get-Wi-Fi command leads to a server binding check,
 * with each outcome posted to statusData as a step, status and message triple. When the phone is
 * offline or the turn-on-BLE request fails, the step to repeat is stored in title so resumeFlow
 * can rerun it. startSetup and reportSetupResult send analytics events around one attempt, and
 * onCleared drops the callback and releases the manager.
 */
package setup2

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import app.media.NetworkInfoHelper
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.GattControllerV4
import com.ixvonor.elvoro.bt.SetupResult
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

class SetupConnectDeviceViewModel(
    private val repo: ElvoroApiService,
    private val btManager: BtManager,
    private val preference: PreferenceHelper,
    private val deviceManager: DeviceManager,
) : BaseSetupViewModel(btManager) {
    /**
     * Markers kept in title that tell resumeFlow which network step to repeat.
     */
    companion object {
        const val BT_CONNECT_REQUEST_STEP = "btConnectRequest"
        const val CHECK_BINDING_STATE_STEP = "checkBindingState"
    }

    override val tag: String = "SetupConnectDeviceViewModel"

    /**
     * Runs once per instance, before any setScanType call configures the manager.
     */
    init {
        btManager.resetState()
    }

    /**
     * Set by startSetup and cleared by reportSetupResult, so only one start event is sent per
     * attempt.
     */
    private var setupStarted = false
    /**
     * True only for the RESET_WIFI_MINI and RESET_WIFI_MINI_2 types, and cleared after a
     * successful turn-on-BLE request. It decides whether onRetryRequested asks the server again or
     * just rescans.
     */
    private var resetWifiMode: Boolean = false
    /**
     * Filled by checkBindingState when the saved SSID appears in the device's access point list.
     */
    var selectedWifi: WifiItem? = null

    /**
     * The message depends on the setup type and on the scan results. For example, SETUP_ELVORO_3
     * with a scanned name "Elvoro3-1" gives the already-setup text. Results with no matching name
     * give the mismatch text, and an empty result list gives the cannot-scan text.
     */
    val scanError: String
        get() {
            val errorMsg: String = when (btManager.setupType) {
                SetupType.SETUP_ELVORO,
                SetupType.SETUP_ELVORO_3,
                SetupType.SETUP_MINICAM,
                SetupType.SETUP_ELVORO_3_CAT,
                -> {
                    if (hasDeviceOfType(btManager.setupType)) {
                        "Target device have already setup"
                    } else if (btManager.allScanResults.isNotEmpty()) {
                        "Mismatch target device type or ID"
                    } else {
                        "Can not scan Elvoro"
                    }
                }

                SetupType.RESET_WIFI_ELVORO,
                SetupType.RESET_WIFI_MINI,
                -> {
                    if (btManager.allScanResults.isNotEmpty()) {
                        "Mismatch target device type or ID"
                    } else {
                        "Can not scan Elvoro"
                    }
                }

                // For these reset types, finding the target ID among the scan results selects the
                // not-set-up message.
                SetupType.RESET_WIFI_ELVORO_3,
                SetupType.RESET_WIFI_MINI_2,
                SetupType.RESET_WIFI_ELVORO_3_CAT,
                -> {
                    if (hasTargetDeviceId(btManager.getDeviceId())) {
                        "Target device does not setup yet"
                    } else if (btManager.allScanResults.isNotEmpty()) {
                        "Mismatch target device type or ID"
                    } else {
                        "Can not scan Elvoro"
                    }
                }

                SetupType.NONE -> {
                    "Can not scan Elvoro"
                }
            }
            return errorMsg
        }

    /**
     * Each scanned ID gets a "00" prefix and is compared with the target, ignoring case. For
     * example, target "00ab12" matches scanned "AB12". A null target becomes "", which can never
     * equal a string of at least two characters, so the result is false.
     */
    fun hasTargetDeviceId(id: String?): Boolean {
        Logger.debug("$tag haveTargetDeviceId() $id")
        // Scanned device IDs are matched against the target ID with a "00" prefix.
        return btManager.allScanResults.firstOrNull {
            (id ?: "").equals("00" + it.first, ignoreCase = true)
        } != null
    }

    /**
     * Returns true if any scanned name contains the substring for the type. A missing scan record
     * or name counts as "" and matches nothing. Every reset type and NONE fall back to the "F2"
     * check.
     */
    fun hasDeviceOfType(setupType: SetupType): Boolean =
        btManager.allScanResults.firstOrNull {
            val deviceName = it.second.scanRecord?.deviceName ?: ""
            when (setupType) {
                // Names are matched by substring, so a name containing "Elvoro3C" also satisfies
                // the SETUP_ELVORO_3 check.
                SetupType.SETUP_ELVORO -> deviceName.contains("F2")
                SetupType.SETUP_ELVORO_3 -> deviceName.contains("Elvoro3")
                SetupType.SETUP_MINICAM ->
                    deviceName.contains("MINICAM") || deviceName.contains("M2-")
                SetupType.SETUP_ELVORO_3_CAT -> deviceName.contains("Elvoro3C")
                SetupType.RESET_WIFI_ELVORO,
                SetupType.RESET_WIFI_MINI,
                SetupType.RESET_WIFI_ELVORO_3,
                SetupType.RESET_WIFI_MINI_2,
                SetupType.RESET_WIFI_ELVORO_3_CAT,
                SetupType.NONE,
                -> deviceName.contains("F2")
            }
        } != null

    /**
     * Only the scan step and the get-Wi-Fi step are handled here; every other step and status is
     * ignored.
     */
    override fun onBtStatusChanged(
        setupStep: SetupStep,
        status: SetupStatus,
        error: String,
    ) {
        when (setupStep) {
            SetupStep.STEP_SCAN -> {
                when (status) {
                    SetupStatus.BT_SCAN_SUCCESS -> {
                        // A successful scan goes straight on to connecting to the found device.
                        btManager.connectDevice()
                    }
                    SetupStatus.BT_SCAN_NO_DEVICE,
                    SetupStatus.BT_SCAN_V1_DEVICE,
                    -> {
                        // With no device found, or a V1 device found, retries for the two mini
                        // reset types go through btConnectRequest.
                        resetWifiMode = isSetupType(SetupType.RESET_WIFI_MINI) || isSetupType(
                            SetupType.RESET_WIFI_MINI_2,
                        )
                    }

                    else -> {}
                }
            }

            SetupStep.STEP_CMD_GET_WIFI -> {
                if (status == SetupStatus.CMD_SUCCESS) {
                    // The binding check runs only after the device has returned its Wi-Fi data,
                    // which checkBindingState reads from serviceInfo.
                    this.checkBindingState()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Starts at -1 and is not changed in this class. resultEventProperties reports its value.
     */
    override var retryCount = -1

    /**
     * A disconnect immediately starts the turn-on-BLE request again, which leads back to a scan if
     * it succeeds.
     */
    override fun onBtDisconnected() = btConnectRequest()

    /**
     * When online, this clears title and asks the server to send "TurnOnBLE" to the device; a null
     * device ID is sent as "". Success rescans, and an error stores the step and posts
     * INTERNET_UNAVAILABLE_MOBILE. When offline, it does the same store and post without calling
     * the server.
     */
    fun btConnectRequest() {
        Logger.info("$tag btConnectRequest isNetworkAvailable=" + NetworkInfoHelper.isNetworkConnected())
        if (NetworkInfoHelper.isNetworkConnected()) {
            title = ""
            // The coroutine runs on Main, so the scanDevice call after the response also runs on
            // the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                val result =
                    repo.updateDeviceAction(btManager.getDeviceId() ?: "", "TurnOnBLE")
                when (result) {
                    is Result.Success -> {
                        resetWifiMode = false
                        btManager.scanDevice()
                    }

                    is Result.Error -> {
                        // Store the step so resumeFlow can repeat the request when asked.
                        title = BT_CONNECT_REQUEST_STEP
                        Logger.info("set resumeFrom " + title)
                        statusData.postValue(
                            Triple(
                                SetupStep.STEP_SCAN,
                                SetupStatus.INTERNET_UNAVAILABLE_MOBILE,
                                "Turn on BLE request failed",
                            ),
                        )
                    }
                }
            }
        } else {
            title = BT_CONNECT_REQUEST_STEP
            Logger.info("set resumeFrom " + title)
            statusData.postValue(
                    Triple(
                        SetupStep.STEP_SCAN,
                        SetupStatus.INTERNET_UNAVAILABLE_MOBILE,
                        "Mobile network unavailable",
                    ),
                )
        }
    }

    /**
     * Repeats whichever network step title names. An empty title, or any other value, rechecks the
     * Bluetooth initialisation instead.
     */
    fun resumeFlow() {
        Logger.info("resumeFlow " + title)
        when (title) {
            BT_CONNECT_REQUEST_STEP -> {
                this.btConnectRequest()
            }

            CHECK_BINDING_STATE_STEP -> {
                this.checkBindingState()
            }

            else -> {
                btManager.checkBtInitStatus2()
            }
        }
    }

    /**
     * Only a Success from getDeviceStateById counts as not bound; any other result posts
     * CHECK_BIND_HAVE_BOUND. On Success, a non-reset setup whose saved SSID is in the device's AP
     * list posts CHECK_BIND_HAVE_ROUTER_RECORD, and every other case posts CHECK_BIND_FREE.
     */
    fun checkBindingState() {
        if (NetworkInfoHelper.isNetworkConnected()) {
            title = ""
            // GattControllerV4 takes its ID from the controller directly. Other controllers prefer
            // the ID in serviceInfo and fall back to the controller's ID.
            val deviceId = if (btManager.controller is GattControllerV4) {
                btManager.controller?.deviceId
            } else {
                btManager.controller?.serviceInfo?.deviceId
                    ?: btManager.controller?.deviceId
            }
            // With no device ID nothing is launched and no status is posted, even though title was
            // already cleared.
            deviceId?.let { id ->
                viewModelScope.launch(Dispatchers.IO) {
                    val result = repo.getDeviceStateById(id)

                    val state = if (result is Result.Success<*>) {
                        Logger.debug(
                            tag + " checkBindingState " + preference.getElvoroWifiSsid(),
                        )
                        when {
                            !isResetSetup() && !preference.getElvoroWifiSsid()
                                .isNullOrEmpty() -> {
                                selectedWifi =
                                    btManager.controller?.serviceInfo?.data?.apList?.firstOrNull { it.ssid == preference.getElvoroWifiSsid() }
                                if (selectedWifi != null) {
                                    // Puts the stored password on the matched entry so
                                    // selectedWifi carries both SSID and password.
                                    selectedWifi?.password = preference.getElvoroWifiPwd()!!
                                    SetupStatus.CHECK_BIND_HAVE_ROUTER_RECORD
                                } else {
                                    SetupStatus.CHECK_BIND_FREE
                                }
                            }

                            else -> {
                                SetupStatus.CHECK_BIND_FREE
                            }
                        }
                    } else {
                        SetupStatus.CHECK_BIND_HAVE_BOUND
                    }
                    // The logged flag is true whenever the state is anything other than
                    // CHECK_BIND_HAVE_BOUND.
                    EventLogManager.logEvent(
                        "RD_Debug Setup Api Binding Check",
                        "Already Bound",
                        state != SetupStatus.CHECK_BIND_HAVE_BOUND,
                    )
                    // postValue is used because this runs on the IO dispatcher.
                    statusData.postValue(
                            Triple(
                                SetupStep.STEP_CHECK_BIND,
                                state,
                                "",
                            ),
                        )
                }
            }
        } else {
            title = CHECK_BINDING_STATE_STEP
            Logger.info("set resumeFrom " + title)
            statusData.postValue(
                    Triple(
                        SetupStep.STEP_CHECK_BIND,
                        SetupStatus.INTERNET_UNAVAILABLE_MOBILE,
                        "",
                    ),
                )
        }
    }

    /**
     * A second call before reportSetupResult returns early. The camera number is stored as
     * selectedIndex, which commonEventProperties later reports. The timestamp is marked under the
     * name of the event that reportSetupResult sends.
     */
    fun startSetup(cameraNum: Int) {
        if (setupStarted) return
        setupStarted = true
        btManager.selectedIndex = cameraNum
        val map = setupEventProperties()
        EventLogManager.sendEvent(
            "Setup Bluetooth Started",
            map,
        )
        EventLogManager.markEventTimestamp(
            "Setup Bluetooth Connected",
        )
    }
    /**
     * Must run before scanning, because scanError, hasTargetDeviceId and the scan itself read
     * these manager fields. The model comes from deviceManager for the same ID.
     */
    fun setScanType(
        deviceId: String?,
        setupType: SetupType,
    ) {
        Logger.info("$tag setScanType deviceId=$deviceId setupType=$setupType")
        btManager.setDeviceId(deviceId)
        btManager.setupType = setupType
        btManager.deviceModel = deviceManager.getDeviceType(deviceId)
        resetWifiMode = isSetupType(SetupType.RESET_WIFI_MINI) || isSetupType(
            SetupType.RESET_WIFI_MINI_2,
        )
    }

    @SuppressLint("MissingPermission")
    fun reportSetupResult(
        result: SetupResult,
        errorReason: String = "",
    ) {
        // Clearing the flag lets the next startSetup send a new start event.
        setupStarted = false
        val map =
            hashMapOf<String, Any?>(
                "Result" to result.result,
                "Error Code" to errorReason,
                "Is BT adapter exist" to btManager.hasAdapter(),
                "Is BT scanner exist" to btManager.hasLeScanner(),
                "Last scan error code" to btManager.errorCode,
                "Retry Times" to btManager.reScanCountSnapshot,
            )
        // The three lists come from the same allScanResults in the same order, so index i of each
        // describes one device.
        map.put("Device ID", btManager.allScanResults.map { it.first })
        map.put("Device Name", btManager.allScanResults.map { it.second.scanRecord?.deviceName })
        map.put("Device Address", btManager.allScanResults.map { it.second.device.address })
        // The keys in the merged maps don't overlap, so putAll replaces no earlier entry.
        map.putAll(resultEventProperties())
        map.putAll(setupEventProperties())
        map.putAll(commonEventProperties())
        EventLogManager.sendEvent(
            "Setup Bluetooth Connected",
            map,
        )
    }

    /**
     * In reset mode a retry asks the server to turn BLE on again; otherwise it only rescans.
     */
    fun onRetryRequested() {
        if (resetWifiMode) {
            this.btConnectRequest()
        } else {
            btManager.scanDevice()
        }
    }

    private fun setupEventProperties() = hashMapOf<String, Any?>(
        "Setup Type" to btManager.setupTypeName(),
        "Elvoro Product" to btManager.setupType.getSetupProductForMixpanel(),
    )

    private fun resultEventProperties() = hashMapOf<String, Any?>("Retry Count" to retryCount)

    private fun commonEventProperties() = hashMapOf<String, Any?>("Camera Num" to btManager.selectedIndex)

    /**
     * Scanning is stopped by unregistering the manager's state receiver.
     */
    fun stopScanning() {
        btManager.unregisterStateReceiver()
    }

    /**
     * The callback is dropped first, so status events raised during disconnect and clear no longer
     * reach this ViewModel.
     */
    override fun onCleared() {
        Logger.info("onCleared")
        btManager.setCallback(null)
        btManager.disconnectGatt2()
        btManager.clear2()
    }
}
