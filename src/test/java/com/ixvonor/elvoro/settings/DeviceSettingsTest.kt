package com.ixvonor.elvoro.settings

import app.devicesetting.DeviceSettingViewModel
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.ixvonor.elvoro.ui.AppFlowTest
import com.tutk.IOTC.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: the device settings hub's view model shows each setting as the stand-in camera holds it and changes it there. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest : AppFlowTest() {
    private val camera get() = StandInCamera.get()

    /** One setting: the camera's name for it, the value the hub shows, and the page's change. */
    private class Setting(val key: String, val to: Int, val shown: DeviceSettingViewModel.() -> Int?, val change: DeviceSettingViewModel.(Int) -> Unit)

    private val settings = listOf(
        Setting("nightVision", NightMode.On.value, { nightModeLive.value?.value }) { nightModeLive.value = NightMode.from(it); setNightMode() },
        Setting("volume", 30, { errorLive.value }) { errorLive.value = it; setVolume3() },
        Setting("treatSize", TreatSizeType.Small.value, { treatSizeLive.value?.value }) { treatSizeSettingLive.value = TreatSizeType.from(it); setTreatSize() },
        Setting("soundSensitivity", SoundSensitivity.High.value, { soundSensitivity.value?.value }) { soundSensitivity.value = SoundSensitivity.from(it); setSoundSensitivity() },
        Setting("liveTracking", 0, { if (liveTrackingLive.value == true) 1 else 0 }) { tempLiveTrackingLive.value = it == 1; setAutoTracking() },
        Setting("liveAutoZoom", 0, { if (autoZoomLive2.value == true) 1 else 0 }) { tempLiveAutoZoomLive.value = it == 1; setAutoZoom() },
        Setting("voiceControl", 0, { if (voiceControlLive.value == true) 1 else 0 }) { setVoiceControlOnOff(it == 1) },
    )

    /** The hub as its page opens it for the first camera: the camera's settings read over P2P. */
    private fun openHub(): DeviceSettingViewModel = koin.get<DeviceSettingViewModel>().apply {
        settingStateFlag = 0
        waitUntil("the camera's settings") { snackCallSetLive.value != null }
    }

    @Test
    fun eachSettingShowsTheCamerasValueAndChangesIt() {
        val user = signedIn().also { withCameras(it, "FB0030-cam1") }
        val hub = openHub()
        for (setting in settings) {
            assertEquals(setting.key, camera.setting(setting.key), hub.(setting.shown)())
            hub.(setting.change)(setting.to)
            waitUntil("${setting.key} changed on the camera") { camera.setting(setting.key) == setting.to }
        }
        hub.tempScheduleData.value = Schedule(true).apply { sch = 1; mon = "1,8,30,17,0" }
        hub.showSaveAlertDialog()
        waitUntil("the schedule saved") { hub.setSchedulePlanSuccessEvent.value == true }
        hub.setAutoCalm(AutoCalm(isEnable = 1, startAudio = 2), "")
        waitUntil("auto-calm saved") { hub.onSetAutoCalmOnOffCmdCallback.value == true }
        hub.editedNameLive.value = "Den"
        hub.submitDeviceName()
        waitUntil("the name saved") { hub.deviceNameState.value == "Den" }

        val again = openHub()
        for (setting in settings) assertEquals(setting.key, setting.to, again.(setting.shown)())
        waitUntil("the schedule and auto-calm read") { again.scheduleData.value != null && again.autoCalmData.value != null }
        assertEquals(listOf(1, "1,8,30,17,0"), again.scheduleData.value!!.let { listOf(it.sch, it.mon) })
        assertEquals(listOf(1, 2), again.autoCalmData.value!!.let { listOf(it.isEnable(), it.startAudio) })
        val names = backendDevices(user).map { it.asJsonObject["DeviceName"].asString }
        assertEquals(listOf("Den"), names)

        again.removeDevice()
        waitUntil("the camera unbound") { again.deviceNameLive.value != null }
        assertEquals(true, again.deviceNameLive.value)
        assertEquals(0, backendDevices(user).size())
    }
}
