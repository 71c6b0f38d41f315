package com.ixvonor.elvoro.settings

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.settings.setting.DeviceSettingFragment
import com.ixvonor.elvoro.ui.settings.setting_atuo_calm.AutoCalmFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12, auto-calm: the hub's row opens the page, which shows the camera's setting and changes it there. */
@RunWith(RobolectricTestRunner::class)
class AutoCalmTest : AppFlowTest() {
    private fun nodes() = nodes(activity.window.decorView)

    private fun tap(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()

    /** The hub for the first camera, connected to it; its auto-calm row opens the page (before or after the camera's answer). */
    private fun openAutoCalm(): AutoCalmFragment {
        nav().navigate(R.id.deviceSettingFragment, bundleOf("index" to 0))
        waitFor(R.id.deviceSettingFragment)
        val hub = page<DeviceSettingFragment>()
        waitUntil("the camera connected") { hub.viewModel.settingStateLive.value == true }
        hub.binding.autoCalming.performClick()
        waitFor(R.id.autoCalmFragment)
        return page()
    }

    private fun autoCalmSwitch() = nodes().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }

    @Test
    fun thePageShowsTheCamerasSettingAndChangesIt() {
        withCameras(signedIn(), "FB0030-cam1")
        launch()
        var page = openAutoCalm()
        // The first visit's onboarding is closed; the camera's auto-calm is off.
        waitUntil("the onboarding") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "auto_calm_onboarding_dismiss_btn" } }
        tap(nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "auto_calm_onboarding_dismiss_btn" })
        waitUntil("the switch") { nodes().any { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch } }
        assertEquals(false, page.viewModel.isAutoCalmOn())

        // Turned on, a soothing sound chosen; leaving the page sends it to the camera.
        tap(autoCalmSwitch())
        val whiteNoise = activity.getString(R.string.auto_calm_sound_item_white_noise)
        waitUntil("the sounds") { nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == whiteNoise } == true } }
        tap(generateSequence(nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == whiteNoise } == true }) { it.parent }
            .first { SemanticsActions.OnClick in it.config })
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(R.id.deviceSettingFragment)

        // A new start of the app reads the camera again: the page shows what it holds now.
        launch()
        page = openAutoCalm()
        waitUntil("the camera's setting") { page.viewModel.isAutoCalmOn() }
        assertEquals(5, page.viewModel.buildAutoCalmSetting().startAudio)
    }
}
