package com.ixvonor.elvoro.settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.NightMode
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.custom.CustomLabel
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.live.LiveFragment
import com.ixvonor.elvoro.ui.setting_scheduling.SchedulingFragment
import com.ixvonor.elvoro.ui.settings.setting.DeviceSettingFragment
import com.ixvonor.elvoro.ui.settings.setting_name.NameFragment
import com.ixvonor.elvoro.ui.settings.setting_night_vision.NightVisionFragment
import com.tutk.IOTC.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        nightVision = open(hub.binding.nightVision, R.id.nightVisionFragment)
        assertEquals(true, nightVision.binding.on.binding.customLabelRadio.isChecked)
        back()
        // The page may open before the camera's schedule has come back; it shows it once it has.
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
}
