/*
 * Abstract per-camera P2P connection base that holds the device, user, camera index, a background
 * work scope, a data cache and the command object and data receiver that subclasses assign. It
 * also keeps the error state behind P2PErrorSource. recordErrorCode and recordError append to
 * histories without consecutive repeats and update the current code or message, with priority
 * rules for codes. sendP2pDebugLog reports the status and camera number to AnalyticsTracker.
 * cmdObj and dataReceiver are lateinit, so switchCameraIndex needs both assigned before it runs.
 */
package com.ixvonor.elvoro.device.p2p

import analytics.AnalyticsEvent
import analytics.AnalyticsLogEvent
import analytics.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdBase
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import app.prefs.PreferenceHelper
import app.media.FileManager
import concurrent.WorkDispatchers
import concurrent.WorkHandle
import concurrent.WorkHandles
import concurrent.WorkScope
import concurrent.WorkScopes
import deviceevent.DeviceEventListener
import deviceevent.P2PErrorSource
import p2pdata.P2PDataCache
import p2pdata.P2PDataReceiver

abstract class ElvoroP2PBase(
    var cameraIndex: Int,
    val user: User,
    var device: Device,
    var timestamp: Long,
    val preference: PreferenceHelper,
    var deviceEventListener: DeviceEventListener,
    var fileManager: FileManager
) : P2PErrorSource {
    companion object {

        //result
        const val RESULT_OK = 0

        //connect state
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2

        //error code
        const val ERROR_NONE = 0 // means no errors
        const val ERROR_TIMEOUT = 10
        const val ERROR_AUTH = 11
        const val ERROR_NETWORK = 12
        const val ERROR_CODE_UNKNOWN = -100
        const val ERROR_CODE_DISCONNECTED = -30001

        /**
         * Starting value of lastErrorCode, so errorCode reports 5 until a different code is
         * recorded.
         */
        const val DEFAULT_ERROR_CODE = 5

        //connect timeout
        const val TIMEOUT_MS = 10000L
        const val RETRY_INTERVAL_MS = 10000L
        const val DEFAULT_RETRY_COUNT = 1
    }

    /**
     * Computed once at construction, so it keeps the constructor's index even after
     * switchCameraIndex changes cameraIndex.
     */
    val p2pName = "P2P($cameraIndex)"
    val scope: WorkScope = WorkScopes.create(WorkDispatchers.background().plus(WorkHandles.create()))

    lateinit var cmdObj: ElvoroP2PCmdBase

    lateinit var dataReceiver: P2PDataReceiver

    val dataCache: P2PDataCache = P2PDataCache(fileManager)

    var status: P2PStatus = P2PStatus.None
    fun getDebugString(): String {
        return "$p2pName state=${status},"
    }

    var lastUpdateTime: Long = 0L

    var session: WorkHandle? = null
    /**
     * A plain prefix check, so a "TUTKV2..." type makes both isTutk and isTutkV2 true.
     */
    val isTutk: Boolean
        get() = device.p2pType.startsWith("TUTK")
    val isTutkV2: Boolean
        get() = device.p2pType.startsWith("TUTKV2")

    var startTime: Long = 0L

    private val errorCodeHistory = mutableListOf<Int>()
    private var lastErrorCode: Int = DEFAULT_ERROR_CODE
    private val errorMessages = mutableListOf<String>()
    private var lastError: String = ""


    override val errorCode: Int
        get() = lastErrorCode

    /**
     * Returns the backing list itself, so changes a caller makes show up in later reads.
     */
    override fun getErrorCodeHistory(): MutableList<Int> {
        return errorCodeHistory
    }

    override fun getLastError(): String {
        return lastError
    }

    override fun getErrorHistory(): MutableList<String> {
        return errorMessages
    }

    /**
     * Only the histories are emptied, so errorCode and getLastError keep reporting the last
     * values.
     */
    override fun clearErrorHistory() {
        errorCodeHistory.clear()
        errorMessages.clear()
    }

    /**
     * A code of 999 acts as "no code". Only another value adds the error code and device UUID.
     * With eventName "Ping" and cameraIndex 2, the event is logged as "Ping (2)".
     */
    fun sendP2pDebugLog(
        eventName: String,
        code: Int = 999,
        key: String? = null,
        value: String? = null
    ) {
        val params = hashMapOf<String, Any?>(
            "RD P2p Status" to status.name,
            "Camera Num" to cameraIndex
        )

        if (code != 999) {
            params["RD Error Code"] = code
            params["RD UUID"] = device.uuid
        }

        // The key is added even when value is null.
        if (key != null) {
            params[key] = value
        }

        AnalyticsTracker.logEvent(
            AnalyticsEvent(
                name = "$eventName ($cameraIndex)",
                eventParams = params
            ),
            AnalyticsLogEvent(
                "$eventName ($cameraIndex)",
                params
            )
        )
    }

    /**
     * 記錄P2P傳輸的錯誤代碼，處理錯誤代碼優先權規則。
     *
     * @param errorCode 要記錄的錯誤代碼
     */
    fun recordErrorCode(errorCode: Int) {
        // 如果歷史記錄為空，或新錯誤與最後一個錯誤不同，則添加到歷史記錄
        if (errorCodeHistory.isEmpty() || errorCodeHistory.last() != errorCode) {
            // Only consecutive repeats are skipped: recording 12, 12, 11, 12 stores 12, 11, 12.
            errorCodeHistory.add(errorCode)
        }

        val lastCode = lastErrorCode

        // The history is already updated at this point, so a repeated code still counts there even
        // though the current code is unchanged.
        if (lastCode == errorCode) {
            return
        }
        when {
            // 如果新錯誤是 UNKNOWN，且之前的錯誤是負數，則不更新
            errorCode == ERROR_CODE_UNKNOWN -> {
                // Example: a current -30001 stays, while a current 12 becomes -100.
                if (lastCode >= 0) {
                    lastErrorCode = errorCode
                }
            }
            // 如果新錯誤是 ERROR_NONE，除非之前是 DISCONNECTED，否則更新
            errorCode == ERROR_NONE -> {
                // Example: a current -30001 stays, while a current 12 becomes 0.
                if (lastCode != ERROR_CODE_DISCONNECTED) {
                    lastErrorCode = errorCode
                }
            }
            // 其他情況（例如新錯誤也是一個具體的錯誤代碼），則更新
            else -> lastErrorCode = errorCode
        }
    }

    /**
     * Writes the timestamp constructor property, not lastUpdateTime.
     */
    fun setLastActiveTime(timestamp: Long) {
        this.timestamp = timestamp

    }

    fun recordError(error: String) {
        // 添加到消息歷史
        if (lastError != error || errorMessages.isEmpty()) {
            errorMessages.add(error)
        }

        // 更新當前錯誤
        if (lastError != error) {
            lastError = error
        }

    }

    fun updateDevice(device: Device) {
        this.device = device
    }

    var uid = ""
    /**
     * Reads a Gson JSON set of device IDs from preferences. Values of five characters or fewer are
     * skipped before parsing. If this device's ID is present, it sends an enabled Schedule with
     * sch set to 1. Any exception, including a parse failure or an unassigned cmdObj, is
     * swallowed.
     */
    fun checkIfNeedToSetOnSchedule() {
        try {
            val set = preference.getActivateScheduleDeviceList() ?: ""
            if (set.length > 5) {
                val type = object : TypeToken<Set<String>>() {}.type
                val setSet = Gson().fromJson<Set<String>>(set, type)
                if (setSet.contains(device.deviceId)) {
                    cmdObj.setScheduleOnOff(Schedule(true).apply {
                        sch = 1
                    })
                }
            }
        } catch (e: Exception) {
        }
    }

    fun getCurrentDevice(): Device {
        return device
    }

    /**
     * Reading an unassigned lateinit throws, so cmdObj and dataReceiver must both be set before
     * this runs.
     */
    fun switchCameraIndex(cameraIndex: Int) {
        this.cameraIndex = cameraIndex
        cmdObj?.setDeviceIndex(this.cameraIndex)
        dataReceiver.updateCameraIndex(this.cameraIndex)
    }
}
