/*
 * Lists the commands a client can send to one camera over P2P: setting getters and setters, video
 * and audio sessions, treat and sound actions, reboot and firmware update, plus listener
 * registration and teardown. Every command returns Unit. Results therefore reach callers through
 * the P2PCmdListener registered with setP2PCmdListener, as setScheduleOnOffResult shows in
 * ElvoroP2PCmdBase, rather than as return values.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import app.p2p.P2PSetting
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType

interface IElvoroP2PCmd {
    fun getFwVersion(isForceCheck: Boolean)

    fun getVolume()

    fun getAutoTracking()

    fun getAutoCalmOnOff()

    fun getScheduleOnOff()

    fun getTossTreatProfile()

    fun getVoiceControl()

    fun getNightMode()

    fun getDeviceInfo()

    fun getTimeZone()

    fun getAutoZoom()

    fun getSnackCall()

    fun getCameraOn()

    fun getAVInfo()

    fun getSoundAlertConfig()

    fun setDeviceToken(token: String)

    fun setSoundAlertConfig(soundSensitivity: SoundSensitivity)

    fun setCameraOn(isOn: Boolean)

    /**
     * In ElvoroP2PCmdBase, the outcome is reported through setScheduleOnOffResult, which logs and
     * clears scheduleSetData.
     */
    fun setScheduleOnOff(schedule: Schedule)

    fun setVideoQuality(quality: QualityType)

    /**
     * Takes no argument, so the implementation has to supply the time zone value itself.
     */
    fun setTimeZone()

    fun setAutoZoom(
        liveAutoZoom: Int,
        crAutoZoom: Int
    )

    fun setSnackCall(
        snackCallType: SnackCallType,
        url: String
    )

    fun setVolume(vol: Int)

    fun setAutoTracking(
        liveTracking: Int,
        crTracking: Int,
        patrolMode: Int
    )

    fun setAutoCalmOnOff(
        autoCalm: AutoCalm,
        url: String
    )

    fun setTossTreatProfile(treatSize: TreatSizeType)

    fun setVoiceControl(isOn: Boolean)

    fun getTreatJamAssist()

    fun setTreatJamAssist(isOn: Boolean)

    /** The camera's Wi-Fi as it sees it (ElvoroNetworkInfo): signal strength and its level. */
    fun getNetworkInfo()

    fun setNightMode(nightMode: NightMode)

    fun setRotate(
        direction: Int,
        speed: Int,
        step: Int
    )

    fun startVideoSession(isDegradeBefore: Boolean)

    fun stopVideoSession()

    fun startTalk()

    fun stopTalk()

    /**
     * Takes the enum nested in ElvoroP2PCmdBase, so this interface depends on that class.
     */
    fun setAudio(audioType: ElvoroP2PCmdBase.P2pAudioType)

    fun muteDevice(isMute: Boolean)

    fun takePhoto()

    fun playAutoCalmAudio(audioIndex: Int)

    fun playTossTreatSound()

    fun tossTreat()

    fun reboot()

    fun updateFirmware()

    /**
     * In ElvoroP2PCmdBase, from is used only in the log line, and each call replaces the previous
     * listener instead of adding a second one.
     */
    fun setP2PCmdListener(listener: P2PCmdListener, from: String)

    fun removeP2PCmdListener(from: String)

    /**
     * ElvoroP2PCmdBase builds this from the PreferenceHelper passed to its constructor.
     */
    val p2PSetting: P2PSetting
    fun cleanAudioBuff()
    fun cleanVideoBuff()
    fun notifyLicenseState()
    fun notifyUploadLog()
    fun refreshP2PToken()
    fun terminate()
}
