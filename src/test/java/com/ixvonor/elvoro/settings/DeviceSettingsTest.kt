package com.ixvonor.elvoro.settings

import android.os.Looper
import app.api.ApiServices
import app.devicesetting.DeviceSettingViewModel
import app.prefs.PreferenceHelper
import app.repository.Result
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.DefaultDeviceEventListener
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.Schedule
import com.ixvonor.elvoro.device.p2p.cmd.data.SoundSensitivity
import com.ixvonor.elvoro.device.p2p.cmd.data.TreatSizeType
import com.tutk.IOTC.StandInCamera
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** Job 12: the device settings hub's view model shows each setting as the stand-in camera holds it and changes it there. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    private lateinit var backend: BackendStandIn
    private val koin get() = GlobalContext.get()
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

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        camera.reset()
    }

    @After
    fun stop() {
        koin.get<DeviceManager>().run { disconnectAll(); reset() }
        backend.stop()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** An account with one camera, as sign-in and the home page leave them. */
    private fun signInWithCamera(): User = runBlocking {
        ApiServices.alertApi.registerAccount("pet@owner.example", null, "secret123", null, "en_US")
        val login = ApiServices.alertApi.loginAccount("pet@owner.example", null, "secret123", null, "mobile", null)
        val user = Gson().fromJson((login as Result.Success).value, User::class.java)
        koin.get<ElvoroAccountManager>().user = user
        koin.get<PreferenceHelper>().accountId = user.AccountId
        ApiServices.alertApi.addDevice(user.AccountId, user.CognitoToken, "FB0030-cam1")
        koin.get<DeviceManager>().init(user, object : DefaultDeviceEventListener() {})
        user
    }

    /** The hub as its page opens it for the first camera: the camera's settings read over P2P. */
    private fun openHub(): DeviceSettingViewModel = koin.get<DeviceSettingViewModel>().apply {
        settingStateFlag = 0
        waitUntil("the camera's settings") { snackCallSetLive.value != null }
    }

    @Test
    fun eachSettingShowsTheCamerasValueAndChangesIt() {
        val user = signInWithCamera()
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
        val names = runBlocking { (ApiServices.alertApi.getDevices(user.AccountId, user.CognitoToken) as Result.Success).value!!.getAsJsonArray("DeviceList").map { it.asJsonObject["DeviceName"].asString } }
        assertEquals(listOf("Den"), names)

        again.removeDevice()
        waitUntil("the camera unbound") { again.deviceNameLive.value != null }
        assertEquals(true, again.deviceNameLive.value)
        assertEquals(0, runBlocking { (ApiServices.alertApi.getDevices(user.AccountId, user.CognitoToken) as Result.Success).value!!.getAsJsonArray("DeviceList").size() })
    }
}
