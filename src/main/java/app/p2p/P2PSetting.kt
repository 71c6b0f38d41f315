/*
 * Holds one device's settings in memory in two stages. Public fields keep the values last read
 * from the device through applyDeviceInfo, and private temp fields keep pending values written by
 * the setTemp methods. Each applyTemp method copies its pending value into the public field only
 * when it is non-null, and each clearTemp method discards it. Apart from quality, applying does
 * not reset the pending value, so callers pair apply with clear. Quality and the firmware version
 * are written to PreferenceHelper per device instead of only being held here.
 */
package app.p2p

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import logging.Logger

class P2PSetting(val preference: PreferenceHelper) {
    /**
     * Prefix for every debug log line this class writes.
     */
    val tag = "FurboP2PSetting"

    // 從 device 來的 settings
    var snackCallType: SnackCallType = SnackCallType.Default
    /**
     * applyDeviceInfo never sets this field, and neither is soundName set there. Both change only
     * through applySnackCall and applySoundName.
     */
    var snackCall: String? = null
    var nightMode: NightMode = NightMode.Auto
    /**
     * Stays 70 only until the first applyDeviceInfo overwrites it with the device's VOL.
     */
    var volume: Int = 70
    var soundName: String? = null
    var cameraType: CameraType = CameraType.On
    var firmwareVersion: FWVersion? = null
    var soundSensitivity: SoundSensitivity = SoundSensitivity.Medium
    var liveTracking: Boolean = true
    var crTracking: Boolean = true
    var patrolMode: Boolean = true
    var liveAutoZoom: Boolean = true
    var crAutoZoom: Boolean = true
    var voiceControl: Boolean = true
    var treatSize: TreatSizeType = TreatSizeType.Large

    // temp settings, applied to or cleared from the settings above
    private var tempLiveTracking: Boolean? = null
    private var tempCrTracking: Boolean? = null
    private var tempPatrolMode: Boolean? = null
    private var tempLiveAutoZoom: Boolean? = null
    private var tempCrAutoZoom: Boolean? = null
    private var tempVoiceControl: Boolean? = null
    private var tempTreatSize: TreatSizeType? = null
    private var tempNightMode: NightMode? = null
    private var tempSnackCallType: SnackCallType? = null
    private var tempSnackCallText: String? = null
    private var tempVolume: Int? = null
    private var tempSoundName: String? = null
    private var tempCameraType: CameraType? = null
    private var tempFirmwareVersion: FWVersion? = null
    private var tempQuality: QualityType? = null
    private var tempSoundSensitivity: SoundSensitivity? = null

    /**
     * Overwrites every device-backed field except snackCall and soundName. Each flag becomes true
     * only for the value 1, so 0 or 2 both give false. Pending temp values are not touched, so an
     * apply call made after a refresh still replaces the freshly read value.
     */
    fun applyDeviceInfo(deviceId: String, deviceInfo: DeviceInfo) {
        soundSensitivity = SoundSensitivity.from(deviceInfo.BA)
        cameraType = CameraType.from(deviceInfo.CAM)
        nightMode = NightMode.from(deviceInfo.NV)
        snackCallType = SnackCallType.from(deviceInfo.SC)
        volume = deviceInfo.VOL
        liveTracking = deviceInfo.liveTracking == 1
        crTracking = deviceInfo.crTracking == 1
        patrolMode = deviceInfo.patrolMode == 1
        liveAutoZoom = deviceInfo.liveAutoZoom == 1
        crAutoZoom = deviceInfo.crAutoZoom == 1
        voiceControl = deviceInfo.voiceControl == 1
        treatSize = TreatSizeType.from(deviceInfo.treatTossProfile)

        // A version text that does not parse as a number becomes 0 or 0f instead of throwing, so
        // one bad field does not stop the other settings from being applied.
        val version = FWVersion(
            deviceInfo.VER.toLongOrNull() ?: 0,
            deviceInfo.NEW_VER.toLongOrNull() ?: 0,
            deviceInfo.LIB.toFloatOrNull() ?: 0f,
            deviceInfo.NEW_LIB.toFloatOrNull() ?: 0f
        )

        // Persists the version in the per-device upgrade list and also sets firmwareVersion, which
        // hasNewFirmware reads.
        setVersion(deviceId, version)
    }

    fun setTempAutoTracking(liveTracking: Boolean, crTracking: Boolean, patrolMode: Boolean) {
        Logger.debug("$tag setTempAutoTracking() $liveTracking, $crTracking,$patrolMode")
        tempLiveTracking = liveTracking
        tempCrTracking = crTracking
        tempPatrolMode = patrolMode
    }

    fun setTempAutoZoom(liveAutoZoom: Boolean, crAutoZoom: Boolean) {
        Logger.debug("$tag setTempAutoZoom() $liveAutoZoom, $crAutoZoom")
        tempLiveAutoZoom = liveAutoZoom
        tempCrAutoZoom = crAutoZoom
    }

    fun setTempSoundSensitivity(value: SoundSensitivity) {
        tempSoundSensitivity = value
    }

    fun setTempCameraType(value: Boolean) {
        tempCameraType = if (value) CameraType.On else CameraType.Off
    }

    fun setTempNightMode(value: NightMode) {
        tempNightMode = value
    }

    fun setTempSnackCallType(value: SnackCallType?) {
        tempSnackCallType = value
    }

    /**
     * The text and its type always change together: empty text gives Default and any other text
     * gives Custom. For example, "hi" gives Custom, and clearing back to "" gives Default.
     */
    fun setTempSnackCallText(value: String) {
        tempSnackCallText = value
        if (value.isEmpty()) {
            setTempSnackCallType(SnackCallType.Default)
        } else {
            setTempSnackCallType(SnackCallType.Custom)
        }
    }

    fun setTempSoundName(value: String) {
        tempSoundName = value
    }

    fun setTempQuality(value: QualityType) {
        tempQuality = value
    }

    fun setTempVoiceControl(voiceControl: Boolean) {
        Logger.debug("$tag setTempVoiceControl() $voiceControl")
        this.tempVoiceControl = voiceControl
    }

    fun setTempVolume(value: Int) {
        tempVolume = value
    }

    /**
     * Reads the stored list, updates the first entry whose deviceId matches or appends a new one,
     * then writes the whole list back. The match is changed in place, so the list that is saved
     * already holds the new version. If the list holds two entries for one device, only the first
     * is updated.
     */
    fun setVersion(deviceId: String, version: FWVersion) {
        Logger.debug("$tag setVersion() $version")
        val fwUpgradeInfoList = preference.getFwUpgradeInfoList()
        val fwUpgradeInfo = fwUpgradeInfoList.firstOrNull { it.deviceId == deviceId }

        if (fwUpgradeInfo == null) {
            fwUpgradeInfoList.add(FwUpgradeInfo(deviceId = deviceId, deviceVersion = version))
        } else {
            fwUpgradeInfo.deviceVersion = version
        }

        preference.setFwUpgradeInfoList(fwUpgradeInfoList)
        firmwareVersion = version
    }

    fun clearTempTracking() {
        tempLiveTracking = null
        tempCrTracking = null
        tempPatrolMode = null
    }

    /**
     * Pending values are kept after this copy, so calling it again reapplies the same values until
     * clearTempTracking runs.
     */
    fun applyTempTracking() {
        tempLiveTracking?.let { liveTracking = it }
        tempCrTracking?.let { crTracking = it }
        tempPatrolMode?.let { patrolMode = it }
    }

    fun clearTempAutoZoom() {
        tempLiveAutoZoom = null
        tempCrAutoZoom = null
    }

    fun applyTempAutoZoom() {
        tempLiveAutoZoom?.let { liveAutoZoom = it }
        tempCrAutoZoom?.let { crAutoZoom = it }
    }

    fun clearTempSoundSensitivity() {
        tempSoundSensitivity = null
    }

    fun applyTempSoundSensitivity() {
        tempSoundSensitivity?.let { soundSensitivity = it }
    }

    fun clearTempCameraType() {
        tempCameraType = null
    }

    fun applyTempCameraType() {
        tempCameraType?.let { cameraType = it }
    }

    fun clearTempNightMode() {
        tempNightMode = null
    }

    fun applyTempNightMode() {
        tempNightMode?.let { nightMode = it }
    }

    fun clearTempSnackCallType() {
        tempSnackCallType = null
    }

    fun applyTempSnackCallType() {
        tempSnackCallType?.let { snackCallType = it }
    }

    /**
     * Clears the pending type as well as the text, mirroring setTempSnackCallText, which always
     * sets both.
     */
    fun clearTempSnackCall() {
        tempSnackCallText = null
        clearTempSnackCallType()
    }

    /**
     * Also applies the pending type, so the text and its Default or Custom type are committed as a
     * pair.
     */
    fun applySnackCall() {
        tempSnackCallText?.let { snackCall = it }
        applyTempSnackCallType()
    }

    fun clearTempSoundName() {
        tempSoundName = null
    }

    fun applySoundName() {
        tempSoundName?.let { soundName = it }
    }

    fun clearTempFirmwareVersion() {
        tempFirmwareVersion = null
    }


    /** Keeps the pending quality as this device's video quality. */
    fun applyTempQuality(deviceId: String) {
        // Nothing is written when no quality is pending.
        tempQuality?.let { preference.setVideoQuality(deviceId, it) }
        // Unlike the other apply methods, this resets the pending value, so a second call does
        // nothing.
        tempQuality = null
    }

    fun clearTempQuality() {
        tempQuality = null
    }

    fun ignoreDeviceId(deviceId: String) {
        // does nothing
    }

    fun clearTempVoiceControl() {
        this.tempVoiceControl = null
    }

    fun applyTempVoiceControl() {
        tempVoiceControl?.let { voiceControl = it }
    }

    fun clearTempVolume() {
        tempVolume = null
    }

    fun applyTempVolume() {
        tempVolume?.let { volume = it }
    }

    /**
     * Returns false until a version has been set by setVersion or applyDeviceInfo.
     */
    fun hasNewFirmware(): Boolean {
        return firmwareVersion?.haveNewVersion() ?: false
    }
}
