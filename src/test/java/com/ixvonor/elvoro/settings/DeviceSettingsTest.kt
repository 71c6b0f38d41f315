package com.ixvonor.elvoro.settings

import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.prefs.PreferenceHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.slider.Slider
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.custom.CustomLabel
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.live.LiveFragment
import com.ixvonor.elvoro.ui.setting_scheduling.SchedulingFragment
import com.ixvonor.elvoro.ui.settings.setting.DeviceSettingFragment
import com.ixvonor.elvoro.ui.settings.setting_name.NameFragment
import com.ixvonor.elvoro.ui.settings.setting_auto_tracking.AutoTrackingFragment
import com.ixvonor.elvoro.ui.settings.setting_snack_call.SnackCallFragment
import com.ixvonor.elvoro.ui.settings.setting_night_vision.NightVisionFragment
import com.ixvonor.elvoro.ui.settings.setting_treat_size.TreatSizeFragment
import com.ixvonor.elvoro.ui.settings.setting_video_quality.VideoQualityFragment
import com.ixvonor.elvoro.ui.settings.setting_volume.VolumeFragment
import com.tutk.IOTC.StandInCamera
import org.junit.Assert.assertEquals
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Job 12 from the app's start: the home page's camera opens live view, whose setting button opens the hub; each page shows the camera's setting and changes it there. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest : AppFlowTest() {
    private val camera get() = StandInCamera.get()
    private lateinit var hub: DeviceSettingFragment

    /** Signed in on the welcome page (the app keeps the sign-in for its next start); the camera's tile on the home page, then live view's setting button. */
    private fun openHub(signIn: Boolean) {
        launch()
        if (signIn) signIn()
        waitFor(R.id.homeFragment)
        val home = page<HomeFragment>()
        waitUntil("the camera's tile") { home.viewModel.deviceCount.value == 1 }
        home.binding.enterLiveView.binding.homeLiveImageView.performClick()
        waitFor(R.id.liveFragment)
        page<LiveFragment>().binding.settingBtn.performClick()
        waitFor(R.id.deviceSettingFragment)
        hub = page()
        waitUntil("the camera's settings") { hub.viewModel.settingStateLive.value == true }
    }

    private fun <F : Fragment> open(row: CustomLabel, destination: Int): F {
        row.performClick()
        waitFor(destination)
        return page()
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(R.id.deviceSettingFragment)
        hub = page()
    }

    /** A Compose page's switches, once its lists have been laid out (as a frame on the phone would). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun switches(): List<SemanticsNode> {
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        return nodes(activity.window.decorView).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }
    }

    private fun Fragment.slider() = (requireView() as ViewGroup).descendants.filterIsInstance<Slider>().first()

    /** The cameras the backend lists for the account that the app has signed in. */
    private fun backendDevices() = backendDevices(koin.get<ElvoroAccountManager>().user!!)

    @Test
    fun eachPageShowsTheCamerasSettingAndChangesIt() {
        withCameras(signedIn(), "FB0030-cam1")
        openHub(signIn = true)

        // A setting the camera keeps, over P2P: night vision, auto (0) from the factory, set to black and white.
        var nightVision = open<NightVisionFragment>(hub.binding.nightVision, R.id.nightVisionFragment)
        assertEquals(true, nightVision.binding.auto.binding.customLabelRadio.isChecked)
        nightVision.binding.on.binding.customLabelRadio.performClick()
        back()
        assertEquals(NightMode.On.value, camera.setting("nightVision"))
        // The camera's answer is no failure: no connection-failure dialog.
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing })

        // The camera's schedule, as JSON: off from the factory, turned on.
        var scheduling = open<SchedulingFragment>(hub.binding.scheduling, R.id.schedulingFragment)
        assertEquals(0, scheduling.viewModel.tempScheduleData.value!!.sch)
        scheduling.binding.schedulingSwitch.binding.customLabelSwitchCompat.performClick()
        back()
        waitUntil("the schedule on the camera") { hub.viewModel.scheduleData.value?.sch == 1 }

        // The name, kept by the backend.
        val name = open<NameFragment>(hub.binding.cameraName, R.id.nameFragment)
        name.binding.editText.setText("Den")
        name.binding.bottomButton.performClick()
        waitFor(R.id.deviceSettingFragment)
        assertEquals(listOf("Den"), backendDevices().map { it.asJsonObject["DeviceName"].asString })

        // A new start reads them back from the camera and the backend.
        openHub(signIn = false)
        assertEquals("Den", hub.viewModel.deviceNameState.value)
        // The pages may open before the camera's answer has come back; they show it once it has.
        nightVision = open(hub.binding.nightVision, R.id.nightVisionFragment)
        waitUntil("the camera's night vision") { nightVision.binding.on.binding.customLabelRadio.isChecked }
        back()
        scheduling = open(hub.binding.scheduling, R.id.schedulingFragment)
        waitUntil("the camera's schedule") { scheduling.viewModel.tempScheduleData.value?.sch == 1 }
        back()

        // Unbinding asks for the account's password; the backend lists no camera after it.
        hub.binding.removeDevice.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        val password = ShadowDialog.getLatestDialog() as MaterialDialog
        password.getInputField().setText(this.password)
        password.getActionButton(WhichButton.POSITIVE).performClick()
        waitFor(R.id.setupChooseFragment)
        assertEquals(0, backendDevices().size())
    }

    @Test
    fun theOtherPagesShowTheCamerasSettingsAndChangeThem() {
        withCameras(signedIn(), "FB0030-cam1")
        // A running trial with live-view tracking and smart alerts (set by the test: the licence server refuses).
        val now = System.currentTimeMillis() / 1000
        backend.grantLicence(email, JsonObject().apply {
            addProperty("LicenseType", "TRIAL"); addProperty("CreatedTime", now - 86_400); addProperty("ExpireDate", now + 20 * 86_400)
        }, listOf("LiveViewTracking", "SmartAlerts:CloudRecording", "SmartAlerts:Barking"))
        // A returning user: the recordings' intros, which the home page opens over itself for cloud recording, were seen.
        koin.get<PreferenceHelper>().run { setCrIntroShowed(10001); setCrRecommendIntroShowed(10001) }
        openHub(signIn = true)

        // The treat-toss sound: the camera's default; a recording left on the page (the app's alert sound) is chosen,
        // uploaded to the backend and set on the camera by its address. The page stays open while the camera answers the hub.
        app.resources.openRawResource(R.raw.live_alert).use { File(app.filesDir, "temp_" + hub.viewModel.snackCallFileName).writeBytes(it.readBytes()) }
        val snackCall = open<SnackCallFragment>(hub.binding.snackCall, R.id.snackcallFragment)
        idle()
        assertEquals(R.id.snackcallFragment, nav().currentDestination!!.id)
        assertEquals(true, snackCall.binding.defaultRecording.binding.customLabelRadio.isChecked)
        snackCall.binding.customRecording.performClick()
        // The app is left while the recording goes up: the camera's answer still shows the custom sound on the hub.
        activity.onBackPressedDispatcher.onBackPressed()
        scenario.moveToState(Lifecycle.State.CREATED)
        waitUntil("the camera's sound") { camera.setting("snackCall") == 1 }
        waitUntil("the camera's answer") { snackCall.viewModel.snackCallSetLive.value == SnackCallType.Custom }
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor(R.id.deviceSettingFragment)
        hub = page()
        val custom = activity.getString(R.string.treat_toss_sound_custom)
        waitUntil("the custom sound on the hub") { hub.binding.snackCall.binding.customLabelText.text.toString() == custom }

        // Smart alerts, kept by the backend: barking alerts turned on.
        open<Fragment>(hub.binding.soldeNor, R.id.soldeNorFragment)
        waitUntil("the alerts") { switches().isNotEmpty() }
        assertEquals(ToggleableState.Off, switches().first().config[SemanticsProperties.ToggleableState])
        switches().first().config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("the backend's alert") { switches().first().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        back()

        // Each page opens on the camera's value and sends the change when it is left: 360p (kept by the app for the
        // camera's stream), the small treat, volume 40, a high barking sensitivity, no live-view tracking.
        open<VideoQualityFragment>(hub.binding.videoQuality, R.id.videoQualityFragment).binding.video360pLabel.binding.customLabelRadio.performClick()
        back()
        val treatSize = open<TreatSizeFragment>(hub.binding.treatSize, R.id.treatSizeFragment)
        assertEquals(true, treatSize.binding.treatSizeLarge.binding.customLabelRadio.isChecked)
        treatSize.binding.treatSizeSmall.binding.customLabelRadio.performClick()
        back()
        val volume = open<VolumeFragment>(hub.binding.volume, R.id.volumeFragment)
        waitUntil("the camera's volume") { volume.binding.slider.value == 70f }
        volume.binding.slider.value = 40f
        back()
        var barking = open<Fragment>(hub.binding.soundAlert, R.id.soundSensitivityFragment).slider()
        assertEquals(1f, barking.value)
        barking.value = 2f
        back()
        var tracking = open<AutoTrackingFragment>(hub.binding.autoTracking, R.id.autoTrackingFragment)
        assertEquals(true, tracking.binding.liveTracking.isSwitchChecked())
        tracking.binding.liveTracking.binding.switchCompat.performClick()
        back()
        assertEquals(listOf(1, 1, 40, 3, 0), listOf("snackCall", "treatSize", "volume", "soundSensitivity", "liveTracking").map { camera.setting(it) })

        // A new start reads them back: the hub's rows, and the pages.
        openHub(signIn = false)
        // The rows show the camera's answers once they have come back.
        val rows = listOf(R.string.treat_toss_sound_custom, R.string.video_quality_360p, R.string.treat_size_small_value_dog).map { activity.getString(it) } + activity.getString(R.string.volume_p_percentage, "40")
        waitUntil("the hub's rows $rows") { rows == listOf(hub.binding.snackCall, hub.binding.videoQuality, hub.binding.treatSize, hub.binding.volume).map { it.binding.customLabelText.text.toString() } }
        barking = open<Fragment>(hub.binding.soundAlert, R.id.soundSensitivityFragment).slider()
        assertEquals(2f, barking.value)
        back()
        tracking = open(hub.binding.autoTracking, R.id.autoTrackingFragment)
        assertEquals(false, tracking.binding.liveTracking.isSwitchChecked())
        back()
        open<Fragment>(hub.binding.soldeNor, R.id.soldeNorFragment)
        waitUntil("the alerts") { switches().isNotEmpty() }
        assertEquals(ToggleableState.On, switches().first().config[SemanticsProperties.ToggleableState])
    }

    /** On a screen tall enough for the whole list, smart alerts show the dog's five alerts, each once. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun smartAlertsShowEachAlertOnce() {
        withCameras(signedIn(), "FB0030-cam1")
        openHub(signIn = true)
        open<Fragment>(hub.binding.soldeNor, R.id.soldeNorFragment)
        waitUntil("the alerts") { switches().isNotEmpty() }
        assertEquals(5, switches().size)
    }

    @Test
    fun voiceControlAndTheFirmwareAreChangedOnTheCamera() {
        withCameras(signedIn(), "FB0035-cam1")
        camera.offerFirmware("300200")
        openHub(signIn = true)
        // The hub shows the camera's firmware and its newer one; the update button has the camera install it.
        waitUntil("the camera's firmware") { hub.binding.deviceFirmware.binding.firmwareLabelText.text.toString() == "300100-302.010" }
        hub.binding.deviceFirmware.binding.firmwareLabelStatus.performClick()
        // Voice control, on from the factory, turned off.
        open<Fragment>(hub.binding.voiceControl, R.id.voiceControlFragment)
        waitUntil("the switch") { switches().singleOrNull()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On }
        switches().single().config[SemanticsActions.OnClick].action!!.invoke()
        back()
        assertEquals(0, camera.setting("voiceControl"))

        openHub(signIn = false)
        waitUntil("the camera's new firmware") { hub.binding.deviceFirmware.binding.firmwareLabelText.text.toString() == "300200-302.010" }
        assertEquals(activity.getString(R.string.device_setting_up_to_date), hub.binding.deviceFirmware.binding.firmwareLabelStatus.text.toString())
        open<Fragment>(hub.binding.voiceControl, R.id.voiceControlFragment)
        waitUntil("the camera's setting") { switches().singleOrNull()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.Off }
    }

    @Test
    fun anElvoro2sScheduleIsReadAndChangedInItsOwnCommandSet() {
        // An Elvoro 2 speaks the first command set, whose schedule is a JSON of day strings. The page may open before the
        // camera's answer: it shows the schedule once the answer has come back, which ends its loading view. It is
        // turned on there, and a new start reads it back.
        withCameras(signedIn(), "FB002-cam1")
        openHub(signIn = true)
        var scheduling = open<SchedulingFragment>(hub.binding.scheduling, R.id.schedulingFragment)
        waitUntil("the camera's schedule") { scheduling.viewModel.scheduleData.value?.mon == "1,9,0,18,0" }
        idle()
        assertEquals(0, scheduling.viewModel.tempScheduleData.value!!.sch)
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing })
        scheduling.binding.schedulingSwitch.binding.customLabelSwitchCompat.performClick()
        back()
        openHub(signIn = false)
        scheduling = open(hub.binding.scheduling, R.id.schedulingFragment)
        waitUntil("the camera's new schedule") { scheduling.viewModel.tempScheduleData.value?.sch == 1 }
    }
}
