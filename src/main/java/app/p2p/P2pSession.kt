/*
 * Shared per-device P2P session state for concrete connection types: it holds the device, user,
 * token lifetime, preferences and a coroutine scope, and it collects connection errors.
 * recordErrorCode keeps a history of codes and one chosen code. recordError keeps a list of
 * messages. Both feed the P2PConnection getters, and disconnect clears the lists. cmdObj and
 * dataReceiver are lateinit, so they must be assigned before updateDeviceIndex runs or before
 * applySchedule can send a command.
 */
package app.p2p

import app.p2p2.ReceiverBase
import app.prefs.PreferenceHelper
import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdBase
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import com.google.gson.reflect.TypeToken

abstract class P2pSession constructor(
    var deviceIndex: Int,
    val user: User,
    var device: Device,
    var accessTokenTTL: Long,
    val preference: PreferenceHelper,
    var deviceEventListener: P2pEventListener,
) : P2PConnection {

    val tag = "P2P($deviceIndex)"

    /**
     * Uses IO threads with a SupervisorJob, so a failing child coroutine does not cancel its
     * sibling coroutines launched in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    lateinit var cmdObj: ElvoroP2PCmdBase
    lateinit var dataReceiver: ReceiverBase

    var p2pStatus: P2PStatus = P2PStatus.None
    var lastTime: Long = 0L
    var job: Job? = null
    var sessionStartTime: Long = 0

    private var errorCodes: MutableList<Int> = mutableListOf()
    /**
     * Starts at a non-negative value, so the first ERR_GENERIC recorded replaces it (5 >= 0).
     */
    private var errorCode: Int = 5
    private var errorMessages: MutableList<String> = mutableListOf()
    private var lastError: String = ""

    var lastStatus: String = ""

    companion object {

        const val ERR_NONE = 0
        const val ERR_TIMEOUT = -30001
        const val ERR_GENERIC = -100

        const val DEFAULT_DEVICE_INDEX: Int = 0

        const val ACCESS_TOKEN_TTL_MS = 10000L
        const val REFRESH_INTERVAL_MS = 10000L

        const val PROTOCOL_VERSION = 1

        const val MAX_RETRY_COUNT: Int = 5
        const val RETRY_DELAY_S: Int = 10
        const val RETRY_LIMIT = 11

        const val DEFAULT_TIMEOUT_S = 12

        const val STATE_IDLE = 1
        const val STATE_CONNECTING = 2
    }

    /**
     * Sends a P2P debug event with the current status and device index.
     */
    fun sendP2pDebugLog(
        eventName: String,
        errorCode: Int = 999,
        dataName: String? = null,
        data: String? = null
    ) {
        // Every event carries the status name and camera index, whatever else is added.
        val objData = hashMapOf<String, Any?>(
            "RD P2p Status" to p2pStatus.name,
            "Camera Num" to deviceIndex
        )

        // 999 is the default that means no code was given, so the error code and device UUID are
        // added only when a caller passes a real code.
        if (errorCode != 999) {
            objData["RD Error Code"] = errorCode
            objData["RD UUID"] = device.p2pUuid
        }
        // A null dataName adds nothing, while a named entry may still hold null data.
        dataName?.let { objData[it] = data }

        EventLogManager.sendEvent("$eventName ($deviceIndex)", objData)
    }


    /**
     * Matches by substring, so a "TUTKV2" vendor also counts as TUTK, and a null vendor gives
     * false.
     */
    val isTutk: Boolean
        get() = device.p2pVendor.orEmpty().contains("TUTK")

    val isTutkV2: Boolean
        get() = device.p2pVendor.orEmpty().contains("TUTKV2")

    fun recordError(error: String) {
        // A message is appended only when it differs from the last one, or when the list is empty
        // (for example after disconnect, which keeps lastError): "a","a","b" gives [a, b].
        if (lastError != error || errorMessages.isEmpty()) {
            errorMessages.add(error)
        }
        if (lastError != error) {
            lastError = error
        }
    }

    /**
     * Set priority for errorCode.
     */
    fun recordErrorCode(error: Int) {
        // Only consecutive repeats are dropped: -100, -100, 0, -100 gives [-100, 0, -100].
        if (errorCodes.isEmpty() || errorCodes.last() != error) {//latest是不是同样的值
            errorCodes.add(error)
        }

        if (errorCode == error) {
            return
        }

        // A timeout always wins and is replaced only by a specific code. With the current code
        // -30001, ERR_NONE keeps it and ERR_GENERIC keeps it (it is negative), but 7 or -3
        // replaces it.
        when (error) {
            //generic error的时候, 只有当前错误码不是负数才替换
            ERR_GENERIC -> {
                if (errorCode >= 0) {
                    errorCode = error
                }
            }

            ERR_TIMEOUT -> {
                //timeout(-30001)直接替换
                errorCode = error
            }

            ERR_NONE -> {
                if (errorCode != ERR_TIMEOUT) {
                    //none的时候只有非timeout才替换
                    errorCode = error
                }
            }

            else -> errorCode = error
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if cmdObj or dataReceiver has not been assigned
     * yet.
     */
    fun updateDeviceIndex(deviceIndex: Int) {
        this.deviceIndex = deviceIndex
        cmdObj.setDeviceIndex(deviceIndex)
        dataReceiver.resetDeviceIndex(deviceIndex)
    }

    fun updateDevice(device: Device) {
        this.device = device
    }

    fun getCurrentDevice(): Device = device

    fun updateAccessTokenTTL(accessTokenTTL: Long) {
        this.accessTokenTTL = accessTokenTTL
    }

    /**
     * Clears only the histories; errorCode and lastError keep their values.
     */
    override fun disconnect() {
        errorCodes.clear()
        errorMessages.clear()
    }

    /**
     * Returns the error-code history list itself, so later recordErrorCode calls show up in the
     * returned list.
     */
    override fun getChannelIds(): List<Int> = errorCodes

    override fun getErrorCode(): Int = errorCode

    /**
     * Returns the most recent error message, not a session identifier.
     */
    override fun getSessionId(): String = lastError

    override fun getLogs(): List<String> = errorMessages


    /**
     * Turns the schedule on when this device is in the stored activated-schedule list.
     */
    fun applySchedule() {
        val json = preference.getActivateScheduleDeviceList()
        try {
            // Null, empty, or strings of five characters or fewer skip parsing.
            if (!json.isNullOrEmpty() && json.length > 5) {
                val type = object : TypeToken<Set<String>>() {}.type
                val deviceList = Gson().fromJson<Set<String>>(json, type)
                if (deviceList.contains(device.deviceId)) {
                    // Any exception, from bad JSON or from a cmdObj that is not yet assigned, is
                    // swallowed by the catch below.
                    cmdObj.setScheduleOnOff(Schedule(true).apply {
                        sch = 1
                    })
                }
            }
        } catch (e: Exception) {
            // malformed data is ignored
        }
    }

    fun getStateDescription(): String {
        val sessionTag = tag
        return "$sessionTag state=$p2pStatus,"
    }
}
