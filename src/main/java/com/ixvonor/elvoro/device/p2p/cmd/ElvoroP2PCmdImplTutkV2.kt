/*
 * Sends commands to a device over a TUTK-based peer-to-peer channel and turns the device's replies
 * into listener callbacks. Each request method builds a payload and passes it to enqueueCmd from
 * the base class. The payload is most often four bytes with the meaning in the first byte, but can
 * also be a NUL-terminated UTF-8 string or JSON. Many setters first store the requested value as a
 * temporary value on p2PSetting. handleReceiveData later gets the matching reply, switches to the
 * main dispatcher, branches on the reply code, and either applies or clears that temporary value
 * before notifying p2pCmdListener. A setter and its reply must therefore pair up: the temporary
 * value written when sending is the one the reply commits or discards.
 */
package com.ixvonor.elvoro.device.p2p.cmd

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.AudioRecorder
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.CameraType
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.P2PCmdErrorListener
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.device.utils.Utils
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.prefs.PreferenceHelper

/**
 * preference is used for two things: the last forced firmware-check time that getDeviceInfo reads
 * and writes, and the stored firmware-upgrade list that the update-firmware reply edits.
 */
class ElvoroP2PCmdImplTutkV2(
	deviceIndex: Int,
	device: Device,
	val preference: PreferenceHelper,
	private val cmdErrorListener: P2PCmdErrorListener,
) : ElvoroP2PCmdImplTUTKBase(deviceIndex, device, preference, cmdErrorListener) {

	/**
	 * Built with this command object and the shared preference. The reply branch for 0x032B calls
	 * startRecord on it with an index read from the reply.
	 */
	override var audioRecorder: AudioRecorder = AudioRecorder(deviceIndex, this, preference)


	override fun getAutoZoom() {
	}

	override fun setAutoZoom(liveAutoZoom: Int, crAutoZoom: Int) {
	}

	override fun getAutoTracking() {
	}

	override fun setAutoTracking(liveTracking: Int, crTracking: Int, patrolMode: Int) {
	}

	override fun setAutoCalmOnOff(autoCalm: AutoCalm, url: String) {
	}

	override fun getAutoCalmOnOff() {
	}

	override fun playAutoCalmAudio(audioIndex: Int) {
	}

	override fun refreshP2PToken() {
	}

	override fun takePhoto() {
	}

	/**
	 * The first payload byte is 1. The NOTIFY_UPLOAD_LOG reply reports success when its first byte
	 * is 0 and passes any other value as the error code.
	 */
	override fun notifyUploadLog() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_REQ,
			byteArrayOf(
				1.toByte(),
				0.toByte(),
				0.toByte(),
				0.toByte()
			),
			"notifyUploadLog"
		)
	}

	/**
	 * Asks the device for its info and sets a force flag in byte 0 at most once per 24 hours per
	 * device. For example, if the last forced time was T and the call comes at T+25h, the
	 * difference is 90,000,000 ms, which is at least 86,400,000, so force becomes 1 and the stored
	 * time becomes now. A second call an hour later then sends 0.
	 */
	override fun getDeviceInfo() {
		val currentTime = System.currentTimeMillis()
		val value = currentTime - preference.getForceCheckFirmwareTime(deviceId)
		// The timestamp is updated before the command is queued, so a forced request counts
		// against the day even if its reply never arrives.
		val force = if (value < 1000 * 60 * 60 * 24) 0 else {
			preference.setForceCheckFirmwareTime(deviceId, currentTime)
			1
		}
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_DEVICEINFO_REQ,
			byteArrayOf(
				force.toByte(),
				0.toByte(),
				0.toByte(),
				0.toByte()
			),
			"getDeviceInfo ${if (force == 1) "force" else ""}"
		)
	}

	override fun muteDevice(isMute: Boolean) {
	}

	/**
	 * Only the low byte of vol is sent. For example, 300 % 256 = 44, while the full value still
	 * goes to the temporary volume. The SET_VOLUME reply applies or clears that temporary value.
	 */
	override fun setVolume(vol: Int) {
		val data = byteArrayOf(
			(vol % 256).toByte(),
			0.toByte(),
			0.toByte(),
			0.toByte()
		)
		p2PSetting.setTempVolume(vol)
		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_VOLUME_REQ,
			data,
			"setVolume"
		)
	}

	override fun getVolume() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_VOLUME_REQ,
			byteArrayOf(
				1.toByte(),
				0.toByte(),
				0.toByte(),
				0.toByte()
			),
			"getVolume"
		)
	}

	override fun tossTreat() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_TOSS_REQ,
			byteArrayOf(
				0.toByte(),
				0.toByte(),
				0.toByte(),
				0.toByte()
			),
			"tossTreat"
		)
	}

	override fun setTossTreatProfile(treatSize: TreatSizeType) {
	}

	override fun getTossTreatProfile() {
	}

	/**
	 * There are two paths. When isSendIpcamStartWithQuality() is true, the quality is applied
	 * locally at once, success is reported, and no command is sent from here. Otherwise a
	 * stream-control request is built for avIndex, and the 0x0321 reply decides whether the
	 * temporary quality is kept.
	 */
	override fun setVideoQuality(quality: QualityType) {
		Logger.debug("$logTag setVideoQuality() quality=$quality")
		if (isSendIpcamStartWithQuality()) {
			p2PSetting.setTempQuality(quality)
			p2PSetting.applyTempQuality(deviceId)
			p2pCmdListener?.onSetVideoQualitySuccess(deviceIndex)
			return
		}
		var tmpQuality: Int
		// The starting value 1 is always overwritten, because the when below covers every
		// QualityType. The mapping is High1080 to 1, Middle720 to 3 and Low360 to 5.
		tmpQuality = 1
		when (quality) {
			QualityType.High1080 -> tmpQuality = 1
			QualityType.Middle720 -> tmpQuality = 3
			QualityType.Low360 -> tmpQuality = 5
		}
		Logger.debug("$logTag setVideoQuality  $tmpQuality")
		val content =
			AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(avIndex, tmpQuality.toByte())
		p2PSetting.setTempQuality(quality)
		enqueueCmd(
			0x0320, // IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ
			content,
			"setVideoQuality"
		)
	}

	/**
	 * nightMode.value is the byte sent, and the temporary night mode waits for the
	 * SET_NIGHT_VISION reply, which applies it on status 0 and clears it otherwise.
	 */
	override fun setNightMode(nightMode: NightMode) {
		val data = byteArrayOf(nightMode.value.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
		p2PSetting.setTempNightMode(nightMode)
		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_REQ,
			data,
			"setNightMode"
		)
	}

	/**
	 * Sends four zero bytes. The reply carries a status in byte 0 and the mode in byte 1.
	 */
	override fun getNightMode() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_REQ,
			byteArrayOf(0.toByte(), 0.toByte(), 0.toByte(), 0.toByte()),
			"getNightMode"
		)
	}

	override fun reboot() {
	}

	/**
	 * These numbers, 1, 2 and 3, differ from the 1, 3 and 5 that setVideoQuality sends for the
	 * same QualityType values. Keep the two mappings apart when changing either one.
	 */
	override fun getVideoResolutionNum(resolution: QualityType): Int {
		var resolutionNum = 1
		when (resolution) {
			QualityType.High1080 -> resolutionNum = 1
			QualityType.Middle720 -> resolutionNum = 2
			QualityType.Low360 -> resolutionNum = 3
		}
		return resolutionNum
	}

	/**
	 * The reply fills the statistics map built in the GET_AVINFO_RESP branch.
	 */
	override fun getAVInfo() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_AVINFO_REQ,
			ByteArray(4),
			"getAVInfo"
		)
	}

	override fun setRotate(direction: Int, speed: Int, step: Int) {
	}

	override fun setTimeZone() {
	}

	override fun getTimeZone() {
	}

	override fun setVoiceControl(isOn: Boolean) {
	}

	override fun getVoiceControl() {
	}

	override fun getTreatJamAssist() {
	}

	override fun setTreatJamAssist(isOn: Boolean) {
	}

	override fun getNetworkInfo() {
	}

	/**
	 * The reply's byte 1 holds the power state. The reply branch stores it through
	 * CameraType.from.
	 */
	override fun getCameraOn() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_REQ,
			ByteArray(4),
			"getCameraOn"
		)
	}

	override fun setCameraOn(isOn: Boolean) {
		// compareTo(false) turns true into 1 and false into 0 for the first payload byte.
		val content = byteArrayOf(isOn.compareTo(false).toByte(), 0.toByte(), 0.toByte(), 0.toByte())
		// SET_ELVORO_POWER_RESP applies or clears this temp value.
		p2PSetting.setTempCameraType(isOn)

		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_REQ,
			content,
			"setCameraOn"
		)
	}

	/**
	 * The URL's UTF-8 bytes are copied into a buffer one byte longer, and the last byte is set to
	 * a NUL terminator. For example, "ab" becomes [0x61, 0x62, 0], and an empty URL becomes the
	 * single byte [0]. The text is kept as a temporary value until the SET_ELVORO_SNACKCALL reply
	 * applies or clears it.
	 */
	override fun setSnackCall(snackCallType: SnackCallType, url: String) {
		val utf8Text = url.toByteArray()
		val data = ByteArray(utf8Text.size + 1)
		for (i in utf8Text.indices) {
			data[i] = utf8Text[i]
		}
		data[utf8Text.size] = 0
		p2PSetting.setTempSnackCallText(url)

		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_REQ,
			data,
			"setSnackCall"
		)
	}

	/**
	 * The reply's byte 1 is the snack-call type, stored through SnackCallType.from.
	 */
	override fun getSnackCall() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_REQ,
			ByteArray(4),
			"getSnackCall"
		)
	}

	override fun playTossTreatSound() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_PLAY_TREAT_TOSSING_SOUND_REQ,
			byteArrayOf(
				0.toByte(),
				0.toByte(),
				0.toByte(),
				0.toByte()
			),
			"playTossTreatSound"
		)
	}

	/**
	 * On a successful reply this device's entry is removed from the stored firmware-upgrade list.
	 */
	override fun updateFirmware() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_REQ,
			byteArrayOf(
				0.toByte(),
				0.toByte(),
				0.toByte(),
				0.toByte()
			),
			"updateFirmware"
		)
	}

	/**
	 * The Schedule is serialised with Gson and sent as raw UTF-8 JSON without a NUL terminator,
	 * unlike the string setters. It is also kept in scheduleSetData before sending. The reply
	 * branch only extracts an integer result and hands it to setScheduleOnOffResult.
	 */
	override fun setScheduleOnOff(schedule: Schedule) {
		val scheduleJson = Gson().toJson(schedule)
		Logger.info("$logTag setScheduleOnOff: $scheduleJson")
		scheduleSetData = schedule
		val req = Gson().toJson(schedule).toString().toByteArray(Charsets.UTF_8)
		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_REQ,
			req,
			"setScheduleOnOff"
		)
	}

	/**
	 * The first payload byte is 1. The reply is JSON text that is parsed into a Schedule.
	 */
	override fun getScheduleOnOff() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_REQ,
			byteArrayOf(1.toByte(), 0.toByte(), 0.toByte(), 0.toByte()),
			"getScheduleOnOff"
		)
	}


	/**
	 * The reply's byte 1 is passed to the listener as the device's license state.
	 */
	override fun notifyLicenseState() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_REQ,
			byteArrayOf(0.toByte(), 0.toByte(), 0.toByte(), 0.toByte()),
			"notifyLicenseState"
		)
	}

	/**
	 * The sensitivity's value is sent in byte 0 and held as a temporary value until the
	 * SET_BARKING reply applies or clears it.
	 */
	override fun setSoundAlertConfig(soundSensitivity: SoundSensitivity) {
		val data = byteArrayOf(soundSensitivity.value.toByte(), 0.toByte(), 0.toByte(), 0.toByte())
		p2PSetting.setTempSoundSensitivity(soundSensitivity)
		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_BARKING_REQ,
			data,
			"setBarkingConfig"
		)
	}

	/**
	 * The reply to this request puts its status and value in swapped positions; see the
	 * GET_BARKING_RESP branch.
	 */
	override fun getSoundAlertConfig() {
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_BARKING_REQ,
			ByteArray(4),
			"getBarkingConfig"
		)
	}

	/**
	 * Uses the same NUL-terminated layout as setSnackCall but stores no temporary value. Success
	 * or failure comes from the "result" field of the JSON reply.
	 */
	override fun setDeviceToken(token: String) {
		val utf8Text = token.toByteArray()
		val data = ByteArray(token.length + 1)
		for (i in utf8Text.indices) {
			data[i] = utf8Text[i]
		}
		data[token.length] = 0
		enqueueCmd(
			CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_REQ,
			data,
			"setDeviceToken"
		)
	}

	/**
	 * Byte 0 is 1 for a forced check and 0 otherwise. The reply is decoded in the
	 * GET_NEW_IMAGE_RESP branch.
	 */
	override fun getFwVersion(isForceCheck: Boolean) {
		val forceFlag = if (isForceCheck) 1 else 0
		enqueueCmd(
			CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_REQ,
			byteArrayOf(forceFlag.toByte(), 0.toByte(), 0.toByte(), 0.toByte()),
			"getFwVersion"
		)
	}

	/**
	 * Each reply is handled in a coroutine on Dispatchers.Main, so p2PSetting changes and listener
	 * calls run on the main thread, in the order the launches are scheduled there. ioType[0]
	 * selects the branch. In most branches data[0] is a status where 0 means success and any other
	 * value is passed on as the error code. result is read only in the GET_BARKING_RESP branch.
	 */
	override fun handleReceiveData(ioType: IntArray, result: Int, data: ByteArray) {
		p2pCmdScope.launch(Dispatchers.Main) {
			when (ioType[0]) {
				0x0321 -> {// IOTYPE_USER_IPCAM_SETSTREAMCTRL_RESP
					if (data[0].toInt() == 0) {
						// The temporary quality stored by setVideoQuality is committed for this
						// deviceId on status 0 and dropped otherwise.
						p2PSetting.applyTempQuality(deviceId)
						p2pCmdListener?.onSetVideoQualitySuccess(deviceIndex)
					} else {
						p2PSetting.clearTempQuality()
						p2pCmdListener?.onSetVideoQualityFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_RESP -> {
					if (data[0].toInt() == 0) {
						p2PSetting.applyTempNightMode()
						p2pCmdListener?.onSetNightModeSuccess(deviceIndex)
					} else {
						p2PSetting.clearTempNightMode()
						p2pCmdListener?.onSetNightModeFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_RESP -> {
					if (data[0].toInt() == 0) {
						// data[1].toInt() is stored through NightMode.from. The listener receives the enum
						// at ordinal data[1].toInt().
						p2PSetting.nightMode = NightMode.from(data[1].toInt())
						p2pCmdListener?.onGetNightModeSuccess(deviceIndex, NightMode.values()[data[1].toInt()])
					} else {
						p2pCmdListener?.onGetNightModeFail(deviceIndex, data[0].toInt())
					}
				}
				// There is no matching request method in this command set. On success, an event is
				// also logged with the camera index as its property.
				CUSTOM_P2P_COMMAND_USER_IPCAM_START_RESP -> {
					if (data[0].toInt() == 0) {
						EventLogManager.logEventWithOneProperty("RD_Debug P2P Send start live cmd success", "Camera Num", deviceIndex)
						p2pCmdListener?.onUserIpcamStartSuccess(deviceIndex)
					} else {
						p2pCmdListener?.onUserIpcamStartFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_GET_AVINFO_RESP -> {
					// Reply layout: byte 1 is the first-I-frame flag, bytes 2 to 4 are the
					// per-resolution RTSP frame rates, byte 5 is the resend buffer usage, byte 6
					// is the send frame rate, bytes 7 and 8 are a big-endian lost count, bytes 10
					// and 11 are a big-endian send rate, and bytes 12 and 13 are the maximum load
					// and free memory. Byte 9 is not read.
					if (data[0].toInt() == 0) {
						val firstIFrameSend = data[1].toInt() == 1
						val rtspFps1080p = data[2].toInt()
						val rtspFps720p = data[3].toInt()
						val rtspFps360p = data[4].toInt()
						val resendBufferUsageRate = data[5].toInt()
						val sendFps = data[6].toInt()
						// The high byte is shifted up and the low byte is masked to 0 to 255. For
						// example, data[7]=0x01 and data[8]=0xF4 give 256 + 244 = 500.
						val lostCount = (data[7].toInt() shl 8) or (data[8].toInt() and 0xFF)
						val sendBps = (data[10].toInt() shl 8) or (data[11].toInt() and 0xFF)
						val maxLoading = data[12].toInt()
						val maxFreeMemory = data[13].toInt()
						val avInfo: HashMap<String, Any> = HashMap()
						avInfo["first I frame send"] = firstIFrameSend
						avInfo["rtsp 1080p fps"] = rtspFps1080p
						avInfo["rtsp 720p fps"] = rtspFps720p
						avInfo["rtsp 360p fps"] = rtspFps360p
						avInfo["resend buffer usage rate"] = resendBufferUsageRate
						avInfo["send fps"] = sendFps
						avInfo["lost count"] = lostCount
						avInfo["send bps"] = sendBps
						avInfo["max cpu loading"] = maxLoading
						avInfo["max free memory"] = maxFreeMemory
						p2pCmdListener?.onGetAVInfoSuccess(deviceIndex, avInfo)
					} else {
						// The failure code is always 0, not data[0].toInt().
						p2pCmdListener?.onGetAVInfoFail(deviceIndex, 0)
					}
				}
				CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_RESP -> {
					// On success only the first stored entry whose deviceId matches is removed,
					// and the list is saved back. If there is no entry, the list is left as it is.
					if (data[0].toInt() == 0) {
						val list = preference.getFwUpgradeInfoList()
						val fw = list.find { it.deviceId == deviceId }
						if (fw != null) {
							list.remove(fw)
							preference.setFwUpgradeInfoList(list)
						}
						p2pCmdListener?.onUpdateFirmwareSuccess(deviceIndex)
					} else {
						p2pCmdListener?.onUpdateFirmwareFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_RESP -> {
					// Any exception in this branch, including an index past the end of a short
					// reply, ends in the catch block and reports failure with code 0.
					try {
						// The status byte is only logged. The result depends on the version
						// strings alone.
						val resp = data[0].toInt()
						// Four 8-byte ASCII fields follow: server firmware in bytes 2 to 9, device
						// firmware in 10 to 17, server library in 18 to 25 and device library in
						// 26 to 33.
						val serverFwHex = "" + data[2].toInt().toChar() + data[3].toInt().toChar() + data[4].toInt().toChar() + data[5].toInt().toChar() +
								data[6].toInt().toChar() + data[7].toInt().toChar() + data[8].toInt().toChar() + data[9].toInt().toChar()
						val deviceFwHex = "" + data[10].toInt().toChar() + data[11].toInt().toChar() + data[12].toInt().toChar() + data[13].toInt().toChar() +
								data[14].toInt().toChar() + data[15].toInt().toChar() + data[16].toInt().toChar() + data[17].toInt().toChar()
						// Removing every character except digits and dots strips padding. For
						// example, "1.2.3" followed by three NUL bytes becomes "1.2.3".
						val newFwVersion = serverFwHex.replace("[^0-9.]".toRegex(), "")
						val fwVersion = deviceFwHex.replace("[^0-9.]".toRegex(), "")

						val serverLibHex = "" + data[18].toInt().toChar() + data[19].toInt().toChar() + data[20].toInt().toChar() + data[21].toInt().toChar() +
								data[22].toInt().toChar() + data[23].toInt().toChar() + data[24].toInt().toChar() + data[25].toInt().toChar()
						val deviceLibHex = "" + data[26].toInt().toChar() + data[27].toInt().toChar() + data[28].toInt().toChar() + data[29].toInt().toChar() +
								data[30].toInt().toChar() + data[31].toInt().toChar() + data[32].toInt().toChar() + data[33].toInt().toChar()
						val newLibVersion = serverLibHex.replace("[^0-9.]".toRegex(), "")
						val libVersion = deviceLibHex.replace("[^0-9.]".toRegex(), "")
						// Library versions become Floats and firmware versions go through
						// Utils.formatedVersion to a Long. These conversions run before the
						// emptiness check below, so an unconvertible value goes to the catch
						// block.
						val test: Float = if (libVersion.isNotEmpty()) libVersion.toFloat() else 0.0f
						val tmpFw = Utils.formatedVersion(fwVersion).toLong()
						val testLib = if (newLibVersion.isNotEmpty()) newLibVersion.toFloat() else 0.0f
						val newTmpFw = Utils.formatedVersion(newFwVersion).toLong()
						val newTestLib = testLib
						Logger.info("$logTag image resp: $resp newFw:$newFwVersion fw:$fwVersion newLib:$newLibVersion lib:$libVersion")
						// If any of the four strings is empty, failure code 0 is reported and
						// nothing is stored in p2PSetting.
						if (newFwVersion.isEmpty() || fwVersion.isEmpty() || newLibVersion.isEmpty() || libVersion.isEmpty()) {
							p2pCmdListener?.onGetFwVersionFail(deviceIndex, 0)
							return@launch
						}
						// This is a test hook used only when ElvoroApp.isRunningTest is set and
						// testFwVersionNewest is non-null. true makes the current versions equal
						// the newest ones. false makes both current values one below the newest,
						// so a newest firmware of N gives a current of N−1.
						val fwVersionObj = if (ElvoroApp.isRunningTest && ElvoroApp.testFwVersionNewest != null) {
							if (ElvoroApp.testFwVersionNewest == true) {
								FWVersion(newTmpFw, newTmpFw, newTestLib, newTestLib)
							} else {
								FWVersion(newTmpFw - 1, newTmpFw, newTestLib - 1, newTestLib)
							}
						} else {
							// The argument order is current firmware, newest firmware, current
							// library, newest library. The same object is stored per device and
							// then given to the listener.
							FWVersion(tmpFw, newTmpFw, test, newTestLib)
						}
						p2PSetting.setVersion(deviceId, fwVersionObj)
						p2pCmdListener?.onGetFwVersionSuccess(deviceIndex, fwVersionObj)
					} catch (e: Exception) {
						Logger.error(e)
						p2pCmdListener?.onGetFwVersionFail(deviceIndex, 0)
					}
				}
				CUSTOM_P2P_COMMAND_GET_DEVICEINFO_RESP -> {
					// The bytes are decoded as text and every NUL character is removed, so
					// trailing padding does not reach Gson. An empty reply makes Gson return null,
					// and the field access on it then throws into the catch block.
					val jsonString = String(data).replace(oldValue = "\u0000", newValue = "")
					val gson = Gson()
					Logger.verbose("$logTag device info $jsonString")
					try {
						val deviceInfo = gson.fromJson(jsonString, DeviceInfo::class.java)
						// Empty newest-version fields default to "0" and "0.0".
						if (deviceInfo.NEW_VER.isEmpty()) {
							deviceInfo.NEW_VER = "0"
						}
						if (deviceInfo.NEW_LIB.isEmpty()) {
							deviceInfo.NEW_LIB = "0.0"
						}
						// This is a test hook. true copies the newest versions into the current
						// fields. false moves the device's current versions into the newest fields
						// and sets the current ones to the fixed "1" and "001.001". In both cases
						// the disconnect flag for this device index is cleared.
						if (ElvoroApp.isRunningTest && ElvoroApp.testFwVersionNewest != null) {
							if (ElvoroApp.testFwVersionNewest == true) {
								deviceInfo.VER = deviceInfo.NEW_VER
								deviceInfo.LIB = deviceInfo.NEW_LIB
							} else {
								deviceInfo.NEW_VER = deviceInfo.VER
								deviceInfo.NEW_LIB = deviceInfo.LIB
								deviceInfo.VER = "1"
								deviceInfo.LIB = "001.001"
							}
							ElvoroApp.p2PDisconnect[deviceIndex] = false
						}
						p2PSetting.applyDeviceInfo(deviceId, deviceInfo)
						p2pCmdListener?.onGetDeviceInfoSuccess(deviceIndex, deviceInfo)
					} catch (e: Exception) {
						Logger.debug("$logTag device info $e")
						// On a parse failure the listener gets an empty DeviceInfo, error -1 and
						// the exception text.
						p2pCmdListener?.onGetDeviceInfoFail(deviceIndex, deviceInfo = DeviceInfo(), error = -1, response = e.toString())
					}
				}
				CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_RESP -> {
					val jsonString = String(data).replace(oldValue = "\u0000", newValue = "")
					Logger.debug("$logTag $jsonString")
					try {
						// The reply must be a JSON object with an integer "result" field. Non-JSON
						// text, a missing field or a non-numeric value all lead to the -1 path.
						val resultJson = JsonParser.parseString(jsonString).asJsonObject
						val result = resultJson["result"].asInt
						setScheduleOnOffResult(result)
					} catch (e: Exception) {
						setScheduleOnOffResult(-1)
					}
				}
				CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_RESP -> {
					val jsonString = String(data).replace(oldValue = "\u0000", newValue = "")
					Logger.debug("$logTag $jsonString")
					// Success means Gson could map the JSON to a Schedule. On failure the raw text
					// is passed on with error 0.
					try {
						val gson = Gson()
						val deviceInfo = gson.fromJson(jsonString, Schedule::class.java)
						p2pCmdListener?.onGetScheduleOnOffSuccess(deviceIndex, deviceInfo)
					} catch (e: Exception) {
						p2pCmdListener?.onGetScheduleOnOffFail(deviceIndex, error = 0, receiveData = jsonString)
					}
				}
				CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_RESP -> {
					// The listener receives true only when byte 1 is exactly 1. The stored
					// CameraType comes from the same byte.
					if (data[0].toInt() == 0) {
						p2PSetting.cameraType = CameraType.from(data[1].toInt())
						p2pCmdListener?.onGetCameraOnSuccess(deviceIndex, data[1].toInt() == 1)
					} else {
						p2pCmdListener?.onGetCameraOnFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_RESP -> {
					// On status 0 the temporary value from setCameraOn is committed, and byte 1 is
					// passed to the listener as the reported power state.
					if (data[0].toInt() == 0) {
						p2PSetting.applyTempCameraType()
						p2pCmdListener?.onSetCameraOnSuccess(deviceIndex, data[1].toInt() == 1)
					} else {
						p2PSetting.clearTempCameraType()
						p2pCmdListener?.onSetCameraOnFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_RESP -> {
					// Commits or discards the text stored by setSnackCall.
					if (data[0].toInt() == 0) {
						p2PSetting.applySnackCall()
						p2pCmdListener?.onSetSnackCallSuccess(deviceIndex)
					} else {
						p2PSetting.clearTempSnackCall()
						p2pCmdListener?.onSetSnackCallFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_RESP -> {
					// Byte 1 is both stored as a SnackCallType and passed raw to the listener.
					if (data[0].toInt() == 0) {
						p2PSetting.snackCallType = SnackCallType.from(data[1].toInt())
						p2pCmdListener?.onGetSnackCallSuccess(deviceIndex, data[1].toInt())
					} else {
						p2pCmdListener?.onGetSnackCallFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_SET_BARKING_RESP -> {
					// Commits or discards the sensitivity stored by setSoundAlertConfig.
					if (data[0].toInt() == 0) {
						p2PSetting.applyTempSoundSensitivity()
						p2pCmdListener?.onSetSoundAlertConfigSuccess(deviceIndex)
					} else {
						p2PSetting.clearTempSoundSensitivity()
						p2pCmdListener?.onSetSoundAlertConfigFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_GET_BARKING_RESP -> {
					// In this reply the status is in data[1].toInt() and the value in data[0].toInt(), the reverse
					// of the other replies. A command that could not be sent comes here with a negative result.
					if (result >= 0 && data[1].toInt() == 0) {
						p2PSetting.soundSensitivity = SoundSensitivity.values()[data[0].toInt()]
						// The listener receives the SoundSensitivity at ordinal data[0].toInt().
						p2pCmdListener?.onGetSoundAlertConfigSuccess(deviceIndex, SoundSensitivity.values()[data[0].toInt()])
					} else {
						p2pCmdListener?.onGetSoundAlertConfigFail(deviceIndex, data[1].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_GET_VOLUME_RESP -> {
					// Byte 1 is the volume level reported to the listener.
					if (data[0].toInt() == 0) {
						// The third argument is true only when data[2].toInt() is 1.
						p2pCmdListener?.onGetVolumeSuccess(deviceIndex, data[1].toInt(), data[2].toInt() == 1)
					} else {
						p2pCmdListener?.onGetVolumeFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_SET_VOLUME_RESP -> {
					// Commits or discards the value stored by setVolume, which is the full Int
					// before it was truncated to a byte.
					if (data[0].toInt() == 0) {
						p2PSetting.applyTempVolume()
						p2pCmdListener?.onSetVolumeSuccess(deviceIndex)
					} else {
						p2PSetting.clearTempVolume()
						p2pCmdListener?.onSetVolumeFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_TOSS_RESP -> {
					if (data[0].toInt() == 0) {
						p2pCmdListener?.onTossTreatSuccess(deviceIndex)
					} else {
						p2pCmdListener?.onTossTreatFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_RESP -> {
					// On a result of 0, the NUL-stripped JSON text itself is passed to the success
					// callback.
					val jsonString = String(data).replace(oldValue = "\u0000", newValue = "")
					Logger.debug("$logTag $jsonString")
					try {
						val resultJson = JsonParser.parseString(jsonString).asJsonObject
						val resultInt = resultJson["result"].asInt
						if (resultInt == 0) {
							p2pCmdListener?.onSetDeviceTokenSuccess(deviceIndex, jsonString)
						} else {
							p2pCmdListener?.onSetDeviceTokenFail(deviceIndex, resultJson["result"].asInt)
						}
					} catch (e: Exception) {
						// If the reply is not JSON, data[0].toInt() is used as the error code.
						p2pCmdListener?.onSetDeviceTokenFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_RESP -> {
					if (data[0].toInt() == 0) {
						// Byte 1 is forwarded unchanged as the license state.
						val deviceLicenseState = data[1].toInt()
						p2pCmdListener?.onNotifyLicenseStateSuccess(deviceIndex, deviceLicenseState)
					} else {
						p2pCmdListener?.onNotifyLicenseStateFail(deviceIndex, data[0].toInt())
					}
				}
				CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_RESP -> {
					if (data[0].toInt() == 0) {
						p2pCmdListener?.onNotifyUploadLogSuccess(deviceIndex)
					} else {
						p2pCmdListener?.onNotifyUploadLogFail(deviceIndex, data[0].toInt())
					}
				}
				// This code is a request that arrives from the device, not a reply. It is
				// forwarded with a fixed value of 0.
				CUSTOM_P2P_COMMAND_NOTIFY_CLEAR_BUFF_REQ -> {
					p2pCmdListener?.onReceiveClearBuffer(deviceIndex, 0)
				}
				0x032B -> {
					// the audio index is read from offset 4 and handed to the recorder
					val audioIndex = Packet.byteArrayToInt_Little(data, 4)
					val totalSize = Packet.byteArrayToInt_Little(data, 0)
					val endData = data[8].toInt()
					audioRecorder.startRecord(audioIndex)
				}
				else -> {
					Logger.debug("$logTag handleReceiveData: else v2cmd=${ioType[0]}")
				}
			}
		}
	}


	/**
	 * isTalking and isListening make each request take effect only on a state change, so repeating
	 * the same audioType does not restart talk or the audio session.
	 */
	override fun setAudio(audioType: P2pAudioType) {
		Logger.verbose("$logTag setAudio: " + audioType)
		when (audioType) {
			P2pAudioType.START_TALK -> {
				isListening = false
				if (!isTalking) {
					isTalking = true
					startTalk()
				}
			}
			// Talk is stopped before the listening session starts.
			P2pAudioType.START_LISTEN_CLOSE_TALK -> {
				if (isTalking) {
					isTalking = false
					stopTalk()
				}
				if (!isListening) {
					isListening = true
					startAudioSession()
				}
			}
			// Listening is closed first and talk second, and each is closed only if its flag was
			// set.
			P2pAudioType.CLOSE_LISTEN_CLOSE_TALK -> {
				if (isListening) {
					isListening = false
					stopAudioSession()
				}
				if (isTalking) {
					isTalking = false
					stopTalk()
				}
			}
		}
	}

	/**
	 * Codes are offsets from 0x0900, and in most pairs the reply is one above its request. Offsets
	 * 52, 57 to 60 and 68 are not defined, and USER_IPCAM_START_RESP has no request code here.
	 */
	companion object {
		/**
		 * p2p custom command
		 */
		private const val CUSTOM_P2P_COMMAND_BASE =				0x0900 // 2304
		private const val CUSTOM_P2P_COMMAND_FW_UPDATE_REQ = 				CUSTOM_P2P_COMMAND_BASE+1  // 2305
		private const val CUSTOM_P2P_COMMAND_FW_UPDATE_RESP = 				CUSTOM_P2P_COMMAND_BASE+2  // 2306
		private const val CUSTOM_P2P_COMMAND_SET_VIDEO_QUALITY_REQ = 			CUSTOM_P2P_COMMAND_BASE+3  // 2307
		private const val CUSTOM_P2P_COMMAND_SET_VIDEO_QUALITY_RESP =			CUSTOM_P2P_COMMAND_BASE+4  // 2308
		private const val CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_REQ = 			CUSTOM_P2P_COMMAND_BASE+5  // 2309
		private const val CUSTOM_P2P_COMMAND_SET_NIGHT_VISION_RESP = 			CUSTOM_P2P_COMMAND_BASE+6  // 2310
		private const val CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_REQ = 			CUSTOM_P2P_COMMAND_BASE+7  // 2311
		private const val CUSTOM_P2P_COMMAND_GET_NIGHT_VISION_RESP = 			CUSTOM_P2P_COMMAND_BASE+8  // 2312
		private const val CUSTOM_P2P_COMMAND_SET_BARKING_REQ =					CUSTOM_P2P_COMMAND_BASE+9  // 2313
		private const val CUSTOM_P2P_COMMAND_SET_BARKING_RESP =					CUSTOM_P2P_COMMAND_BASE+10 // 2314
		private const val CUSTOM_P2P_COMMAND_GET_BARKING_REQ =					CUSTOM_P2P_COMMAND_BASE+11 // 2315
		private const val CUSTOM_P2P_COMMAND_GET_BARKING_RESP =					CUSTOM_P2P_COMMAND_BASE+12 // 2316
		private const val CUSTOM_P2P_COMMAND_SET_VOLUME_REQ = 					CUSTOM_P2P_COMMAND_BASE+13 // 2317
		private const val CUSTOM_P2P_COMMAND_SET_VOLUME_RESP =					CUSTOM_P2P_COMMAND_BASE+14 // 2318
		private const val CUSTOM_P2P_COMMAND_GET_VOLUME_REQ = 					CUSTOM_P2P_COMMAND_BASE+15 // 2319
		private const val CUSTOM_P2P_COMMAND_GET_VOLUME_RESP =					CUSTOM_P2P_COMMAND_BASE+16 // 2320
		private const val CUSTOM_P2P_COMMAND_TOSS_REQ = 						CUSTOM_P2P_COMMAND_BASE+17 // 2321
		private const val CUSTOM_P2P_COMMAND_TOSS_RESP = 						CUSTOM_P2P_COMMAND_BASE+18 // 2322
		private const val CUSTOM_P2P_COMMAND_UNBINE_REQ = 						CUSTOM_P2P_COMMAND_BASE+19 // 2323
		private const val CUSTOM_P2P_COMMAND_UNBINE_RESP = 						CUSTOM_P2P_COMMAND_BASE+20 // 2324
		private const val CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_REQ = 				CUSTOM_P2P_COMMAND_BASE+21 // 2325
		private const val CUSTOM_P2P_COMMAND_GET_NEW_IMAGE_RESP = 				CUSTOM_P2P_COMMAND_BASE+22 // 2326
		private const val CUSTOM_P2P_COMMAND_WAIT_FIRMWARE_DOWNLOAD_REQ = 		CUSTOM_P2P_COMMAND_BASE+23 // 2327
		private const val CUSTOM_P2P_COMMAND_WAIT_FIRMWARE_DOWNLOAD_RESP = 		CUSTOM_P2P_COMMAND_BASE+24 // 2328
		private const val CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_REQ = 				CUSTOM_P2P_COMMAND_BASE+25 // 2329
		private const val CUSTOM_P2P_COMMAND_UPDATE_FIRMWARE_RESP = 			CUSTOM_P2P_COMMAND_BASE+26 // 2330
		private const val CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_REQ = 				CUSTOM_P2P_COMMAND_BASE+27 // 2331
		private const val CUSTOM_P2P_COMMAND_SET_ELVORO_POWER_RESP = 			CUSTOM_P2P_COMMAND_BASE+28 // 2332
		private const val CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_REQ = 				CUSTOM_P2P_COMMAND_BASE+29 // 2333
		private const val CUSTOM_P2P_COMMAND_GET_ELVORO_POWER_RESP = 			CUSTOM_P2P_COMMAND_BASE+30 // 2334
		private const val CUSTOM_P2P_COMMAND_SET_ELVORO_TIMEZONE_REQ = 			CUSTOM_P2P_COMMAND_BASE+31 // 2335
		private const val CUSTOM_P2P_COMMAND_SET_ELVORO_TIMEZONE_RESP = 			CUSTOM_P2P_COMMAND_BASE+32 // 2336
		private const val CUSTOM_P2P_COMMAND_GET_ELVORO_TIMEZONE_REQ = 			CUSTOM_P2P_COMMAND_BASE+33 // 2337
		private const val CUSTOM_P2P_COMMAND_GET_ELVORO_TIMEZONE_RESP = 			CUSTOM_P2P_COMMAND_BASE+34 // 2338
		private const val CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_REQ = 			CUSTOM_P2P_COMMAND_BASE+35 // 2339
		private const val CUSTOM_P2P_COMMAND_SET_ELVORO_SNACKCALL_RESP = 		CUSTOM_P2P_COMMAND_BASE+36 // 2340
		private const val CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_REQ = 			CUSTOM_P2P_COMMAND_BASE+37 // 2341
		private const val CUSTOM_P2P_COMMAND_GET_ELVORO_SNACKCALL_RESP = 		CUSTOM_P2P_COMMAND_BASE+38 // 2342
		private const val CUSTOM_P2P_COMMAND_REBOOT_REQ = 						CUSTOM_P2P_COMMAND_BASE+39 // 2343
		private const val CUSTOM_P2P_COMMAND_REBOOT_RESP = 						CUSTOM_P2P_COMMAND_BASE+40 // 2344
		private const val CUSTOM_P2P_COMMAND_GET_DEVICEINFO_REQ = 				CUSTOM_P2P_COMMAND_BASE+41 // 2345
		private const val CUSTOM_P2P_COMMAND_GET_DEVICEINFO_RESP = 				CUSTOM_P2P_COMMAND_BASE+42 // 2346
		private const val CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_REQ = 			CUSTOM_P2P_COMMAND_BASE+43 // 2347
		private const val CUSTOM_P2P_COMMAND_SET_DEVICE_TOKEN_RESP = 			CUSTOM_P2P_COMMAND_BASE+44 // 2348
		private const val CUSTOM_P2P_COMMAND_SET_VMODE_REQ = 				CUSTOM_P2P_COMMAND_BASE+45 // 2349
		private const val CUSTOM_P2P_COMMAND_SET_VMODE_RESP = 				CUSTOM_P2P_COMMAND_BASE+46 // 2350
		private const val CUSTOM_P2P_COMMAND_GET_VMODE_REQ = 				CUSTOM_P2P_COMMAND_BASE+47 // 2351
		private const val CUSTOM_P2P_COMMAND_GET_VMODE_RESP = 				CUSTOM_P2P_COMMAND_BASE+48 // 2352
		private const val CUSTOM_P2P_COMMAND_GET_AVINFO_REQ = 					CUSTOM_P2P_COMMAND_BASE+49 // 2353
		private const val CUSTOM_P2P_COMMAND_GET_AVINFO_RESP = 					CUSTOM_P2P_COMMAND_BASE+50 // 2354
		private const val CUSTOM_P2P_COMMAND_USER_IPCAM_START_RESP = 				CUSTOM_P2P_COMMAND_BASE+51 // 2355
		private const val CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_REQ = 	CUSTOM_P2P_COMMAND_BASE+53 // 2357
		private const val CUSTOM_P2P_COMMAND_NOTIFY_SERVICE_STATE_CHANGED_RESP = 	CUSTOM_P2P_COMMAND_BASE+54 // 2358
		private const val CUSTOM_P2P_COMMAND_GET_SERVICE_STATE_REQ = 			CUSTOM_P2P_COMMAND_BASE+55 // 2359
		private const val CUSTOM_P2P_COMMAND_GET_SERVICE_STATE_RESP = 			CUSTOM_P2P_COMMAND_BASE+56 // 2360
		private const val CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_REQ = 			CUSTOM_P2P_COMMAND_BASE+61 // 2365
		private const val CUSTOM_P2P_COMMAND_NOTIFY_UPLOAD_LOG_RESP = 			CUSTOM_P2P_COMMAND_BASE+62 // 2366
		private const val CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_REQ = 			CUSTOM_P2P_COMMAND_BASE+63 // 2367
		private const val CUSTOM_P2P_COMMAND_SET_SCHEDULE_ONOFF_RESP = 			CUSTOM_P2P_COMMAND_BASE+64 // 2368
		private const val CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_REQ = 			CUSTOM_P2P_COMMAND_BASE+65 // 2369,
		private const val CUSTOM_P2P_COMMAND_GET_SCHEDULE_ONOFF_RESP = 			CUSTOM_P2P_COMMAND_BASE+66 // 2370,
		private const val CUSTOM_P2P_COMMAND_NOTIFY_CLEAR_BUFF_REQ = 			CUSTOM_P2P_COMMAND_BASE+67 // 2371, notify clear buffer command
		private const val CUSTOM_P2P_COMMAND_PLAY_TREAT_TOSSING_SOUND_REQ = 	CUSTOM_P2P_COMMAND_BASE+69 // 2373
		private const val CUSTOM_P2P_COMMAND_PLAY_TREAT_TOSSING_SOUND_RES = 			CUSTOM_P2P_COMMAND_BASE+70 // 2374
		private const val CUSTOM_P2P_COMMAND_GET_AUTO_CALM_ONOFF_REQ = 	CUSTOM_P2P_COMMAND_BASE+71 // 2375
		/**
		 * The reply code has the same value as its request, so a dispatch on the code alone cannot
		 * tell the two apart.
		 */
		private const val CUSTOM_P2P_COMMAND_GET_AUTO_CALM_ONOFF_RESP = 			CUSTOM_P2P_COMMAND_GET_AUTO_CALM_ONOFF_REQ
	}
}
