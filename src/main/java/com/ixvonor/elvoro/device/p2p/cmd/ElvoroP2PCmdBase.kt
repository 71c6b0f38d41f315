/*
 * Holds the per-device state that the P2P command implementations share: device index, AV channel
 * and session ids, link status, a single command listener and a pending schedule. Transport work,
 * including the audio and talk session methods, is left to subclasses. The schedule flow depends
 * on order. The schedule must be in scheduleSetData before the device's reply reaches
 * setScheduleOnOffResult. On success, that method notifies the listener, logs each weekday's
 * window as an analytics event and removes the device from the stored auto-on list. In every case
 * it then clears scheduleSetData.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmdErrorListener
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import eventlog.EventLogManager
import logging.Logger
import org.json.JSONException
import app.p2p.P2PSetting
import app.prefs.PreferenceHelper

@StabilityInferred(parameters = 0)
abstract class ElvoroP2PCmdBase(
    deviceIndex: Int,
    device: Device,
    private val preferenceHelper: PreferenceHelper,
    val p2pCmdErrorListener: P2PCmdErrorListener
    ) :
    IElvoroP2PCmd {

    enum class P2pAudioType {
        START_TALK,
        START_LISTEN_CLOSE_TALK,
        CLOSE_LISTEN_CLOSE_TALK
    }

    /**
     * Both are copied from the constructor in init, and deviceIndex can change later through
     * setDeviceIndex.
     */
    var deviceIndex: Int
    var device: Device
    /**
     * Only one listener is held at a time, and results that arrive while it is null are dropped by
     * the ?. calls below.
     */
    var p2pCmdListener: P2PCmdListener? = null
    var p2pStatus: P2PStatus = P2PStatus.None
    /**
     * -1 means no AV channel or session has been assigned yet; setAVIndex and setSessionId
     * overwrite these values.
     */
    var avIndex: Int = -1
    var sessionId: Int = -1
    /**
     * Must be set before the device answers a schedule request, because sendScheduleSettingEvent
     * reads it and setScheduleOnOffResult clears it afterwards.
     */
    var scheduleSetData: Schedule? = null

    /**
     * Built once from the constructor's index, so it does not follow later setDeviceIndex calls.
     */
    val logTag: String = "P2PCmd($deviceIndex)"
    override val p2PSetting: P2PSetting = P2PSetting(preferenceHelper)
    var isListening = false
    var isTalking = false

    init {
        this.deviceIndex = deviceIndex
        this.device = device
    }

    /**
     * Open, unlike the other setters, so a subclass can react when the link status changes.
     */
    internal open fun setP2PStatus(p2pStatus: P2PStatus) {
        this.p2pStatus = p2pStatus
    }

    internal fun setAVIndex(avIndex: Int) {
        this.avIndex = avIndex
    }

    internal fun setDeviceIndex(index: Int) {
        this.deviceIndex = index
    }

    internal fun setSessionId(sessionId: Int) {
        this.sessionId = sessionId
    }

    abstract fun startAudioSession()
    abstract fun stopAudioSession()
    abstract fun sendAudioData(outBuffer: ByteArray, readSize: Int, frameInfo: ByteArray?, size: Int)
    abstract fun startTalkSession(): Boolean
    abstract fun stopTalkSession(): Boolean

    override fun setP2PCmdListener(listener: P2PCmdListener, from: String) {
        Logger.info("$logTag setP2PCmdListener($deviceIndex), from: $from")
        p2pCmdListener = listener
    }

    override fun removeP2PCmdListener(from: String) {
        Logger.info("$logTag removeP2PCmdListener(), from: $from")
        p2pCmdListener = null
    }


    /**
     * Removes this device's id from the stored JSON set of scheduled device ids.
     */
    fun autoOnScheduleDone() {
        // Nothing happens when no list is stored.
        preferenceHelper.getActivateScheduleDeviceList()?.let { lastDisableFdnMap ->
            try {
                // A stored string of five characters or fewer, such as "[]", is left as it is
                // without being parsed.
                if (lastDisableFdnMap.length > 5) {
                    // TypeToken carries the generic Set<String> type past erasure so that Gson can
                    // rebuild it. A parse error, or a null result assigned to the non-null set,
                    // throws and is caught below, which leaves the stored value unchanged.
                    val type = object : TypeToken<Set<String>?>() {}.type
                    val activateFdnAutoOnScheduleList: MutableSet<String> =
                        Gson().fromJson(lastDisableFdnMap, type)
                    // Removing an id that is not in the set changes nothing, but the set is still
                    // serialized and written back.
                    activateFdnAutoOnScheduleList.remove(device.deviceId)
                    preferenceHelper
                        .setActivateScheduleDeviceList(Gson().toJson(activateFdnAutoOnScheduleList))
                }
            } catch (e: Exception) {
                Logger.error("$logTag activateFdnAutoOnScheduleList Exception= $e ")
            }
        }
    }

    fun sendScheduleSettingEvent() {
        try {
            // Nothing is logged when no schedule is pending.
            scheduleSetData?.let {
                // sch == 1 is the master switch; when it is off, every day reports Off with times
                // "0000".
                val isAllScheduleOn = it.sch == 1
                // Each day string is read by position after splitting on commas: [0] is the day's
                // flag, [1] and [2] form the start, and [3] and [4] form the end.
                val monSchedule = it.mon.split(',')
                val tueSchedule = it.tue.split(',')
                val wedSchedule = it.wed.split(',')
                val thuSchedule = it.thu.split(',')
                val friSchedule = it.fri.split(',')
                val satSchedule = it.sat.split(',')
                val sunSchedule = it.sun.split(',')


                // A day is On only when the master switch is on, its flag is "1" and its start
                // differs from its end. For example, "1,8,0,8,0" gives Off because start equals
                // end. "1,8,0,17,30" gives On with start "0800" and end "1730".
                val scheduleStatus = hashMapOf<String, Any?>(
                    "Schedule" to (if (isAllScheduleOn) "On" else "Off"),
                    "Mon Schedule" to (if (
                        isAllScheduleOn && monSchedule[0] == "1" && (monSchedule[1] != monSchedule[3] || monSchedule[2] != monSchedule[4])
                    ) "On" else "Off"),
                    "Mon Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, monSchedule),
                    "Mon Schedule End Time" to getScheduleEndTime(isAllScheduleOn, monSchedule),
                    "Tue Schedule" to (if (
                        isAllScheduleOn && tueSchedule[0] == "1" && (tueSchedule[1] != tueSchedule[3] || tueSchedule[2] != tueSchedule[4])
                    ) "On" else "Off"),
                    "Tue Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, tueSchedule),
                    "Tue Schedule End Time" to getScheduleEndTime(isAllScheduleOn, tueSchedule),
                    "Wed Schedule" to (if (
                        isAllScheduleOn && wedSchedule[0] == "1" && (wedSchedule[1] != wedSchedule[3] || wedSchedule[2] != wedSchedule[4])
                    ) "On" else "Off"),
                    "Wed Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, wedSchedule),
                    "Wed Schedule End Time" to getScheduleEndTime(isAllScheduleOn, wedSchedule),
                    "Thu Schedule" to (if (
                        isAllScheduleOn && thuSchedule[0] == "1" && (thuSchedule[1] != thuSchedule[3] || thuSchedule[2] != thuSchedule[4])
                    ) "On" else "Off"),
                    "Thu Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, thuSchedule),
                    "Thu Schedule End Time" to getScheduleEndTime(isAllScheduleOn, thuSchedule),
                    "Fri Schedule" to (if (
                        isAllScheduleOn && friSchedule[0] == "1" && (friSchedule[1] != friSchedule[3] || friSchedule[2] != friSchedule[4])
                    ) "On" else "Off"),
                    "Fri Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, friSchedule),
                    "Fri Schedule End Time" to getScheduleEndTime(isAllScheduleOn, friSchedule),
                    "Sat Schedule" to (if (
                        isAllScheduleOn && satSchedule[0] == "1" && (satSchedule[1] != satSchedule[3] || satSchedule[2] != satSchedule[4])
                    ) "On" else "Off"),
                    "Sat Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, satSchedule),
                    "Sat Schedule End Time" to getScheduleEndTime(isAllScheduleOn, satSchedule),
                    "Sun Schedule" to (if (
                        isAllScheduleOn && sunSchedule[0] == "1" && (sunSchedule[1] != sunSchedule[3] || sunSchedule[2] != sunSchedule[4])
                    ) "On" else "Off"),
                    "Sun Schedule Start Time" to getScheduleStartTime(isAllScheduleOn, sunSchedule),
                    "Sun Schedule End Time" to getScheduleEndTime(isAllScheduleOn, sunSchedule),
                )

                EventLogManager.logDeviceEventWithProps(
                    "Camera Schedule Set",
                    scheduleStatus,
                    device,
                    deviceIndex
                )
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }

    }

    /**
     * Pads parts [1] and [2] to two characters only when a part has exactly one, so "9","5" gives
     * "0905", and longer parts pass through unchanged. With the switch off it returns "0000"
     * without reading the list.
     */
    private fun getScheduleStartTime(isScheduleOn: Boolean, schedule: List<String>): String =
        if (isScheduleOn) {
            var start_schedule = ""
            if (schedule[1].length == 1) {
                start_schedule += "0"
            }
            start_schedule += schedule[1]
            if (schedule[2].length == 1) {
                start_schedule += "0"
            }
            start_schedule += schedule[2]
            start_schedule
        } else {
            "0000"
        }

    /**
     * Works like the start-time helper but on parts [3] and [4], so "17","30" gives "1730".
     */
    private fun getScheduleEndTime(isScheduleOn: Boolean, schedule: List<String>): String =
        if (isScheduleOn) {
            var end_schedule = ""
            if (schedule[3].length == 1) {
                end_schedule += "0"
            }
            end_schedule += schedule[3]
            if (schedule[4].length == 1) {
                end_schedule += "0"
            }
            end_schedule += schedule[4]
            end_schedule
        } else {
            "0000"
        }

    /**
     * A result of 0 is success: the listener is told first, then the event is built from
     * scheduleSetData, then the device leaves the stored auto-on list. Any other code goes to the
     * listener's failure callback. scheduleSetData is cleared last in both cases, so the event
     * must be sent before the clear.
     */
    fun setScheduleOnOffResult(result:Int){
        if (result == 0) {
            p2pCmdListener?.onSetScheduleOnOffSuccess(deviceIndex)
            sendScheduleSettingEvent()
            autoOnScheduleDone()
        } else {
            p2pCmdListener?.onSetScheduleOnOffFail(deviceIndex,result )
        }
        scheduleSetData = null
    }
}
