package com.ixvonor.elvoro.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.popups.SelfServicePopupFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15 from the app's start: a self-service popup given as config, opened by the home page, is drawn by the renderer, and its button's close action goes back. */
@RunWith(RobolectricTestRunner::class)
class SelfServicePopupTest : AppFlowTest() {
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun aPopupGivenAsConfigIsDrawnAndItsButtonClosesIt() {
        // The config as remote config hands it over: a column with a text and a button that closes the page.
        val config = """{"viewType":"verticalLayout","children":[
            {"viewType":"text","text":"Meet the treat cam"},
            {"viewType":"button","onClickActions":[{"closePage":true}],"children":[{"viewType":"text","text":"Got it"}]}]}"""
        ElvoroRemoteConfigManager.unitViews["plans_test_popup"] = ElvoroRemoteConfigManager.parseConfigToSelfServiceUnitView(config)!!

        // Signed in with a camera, the home page shows a self-service popup by its config name, as after a licence change.
        signInToHome("FB0030-popup")
        page<HomeFragment>().viewModel.loadRemoteConfig("plans_test_popup")
        waitFor(R.id.generalPopupFragment)
        idle()
        val drawn = nodes(page<SelfServicePopupFragment>().requireView())
        assertEquals(listOf("Meet the treat cam", "Got it"), drawn.mapNotNull { it.text() }.distinct())

        drawn.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(R.id.homeFragment)
    }
}
