/*
 * Robolectric tests that go through the app's own activity and navigation. With debug mode
 * switched on in preferences, the floating button and its panel lead to the self-service test
 * screen. Each debug destination is then navigated to and checked for its fragment class and a
 * created view. A second test signs in with a camera, waits for the home page to report it
 * connected, then presses a command button on the P2P test page and waits for the camera's reply
 * text.
 */
package com.ixvonor.elvoro.debugtool

import android.view.View
import androidx.fragment.app.Fragment
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.debug_tool.AppSelfServiceTestFragment
import com.ixvonor.elvoro.ui.debug_tool.DebugToolFragment
import com.ixvonor.elvoro.ui.debug_tool.Elvoro3P2pTestFragment
import com.ixvonor.elvoro.ui.debug_tool.selfservice_tool.SelfServiceTestScreenFragment
import com.ixvonor.elvoro.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 20: the debug panel over the app, and each debug page opening in the app's navigation. */
@RunWith(RobolectricTestRunner::class)
class DebugToolTest : AppFlowTest() {
    @Test
    fun theDebugPagesOpen() {
        // This is set before launch, so the activity finds debug mode on when it builds its views.
        koin.get<PreferenceHelper>().setDebugEnable(true)
        launch()
        idle()

        // The floating debug button shows the panel, whose self-service button opens the test screen.
        val button = activity.findViewById<View>(R.id.debug_img)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.debug_info_layout)!!.visibility)
        activity.findViewById<View>(R.id.app_ss_btn)!!.performClick()
        idle()
        assertTrue(page<Fragment>() is SelfServiceTestScreenFragment && page<Fragment>().view != null)

        for ((destination, page) in listOf(
            R.id.debugToolFragment to DebugToolFragment::class.java,
            R.id.appSelfServiceTestFragment to AppSelfServiceTestFragment::class.java,
            R.id.elvoro3P2pTestFragment to Elvoro3P2pTestFragment::class.java,
        )) {
            // Each destination is reached by id straight through the nav controller, not through
            // the panel's buttons.
            nav().navigate(destination)
            idle()
            assertEquals(page, page<Fragment>().javaClass)
            assertTrue(page<Fragment>().view != null)
        }
    }

    @Test
    fun theP2pTestPageShowsTheCamerasAnswer() {
        // The second command set's auto-zoom get: the camera's factory flags, live and recording, both on.
        signInToHome("FB0035-cam1")
        // The P2P page is opened only after the first camera in the home list is connected, so the
        // command has a connection to go over.
        waitUntil("the camera connected") { page<HomeFragment>().viewModel.statusAndFiles.value!![0]?.first == P2PStatus.Connected }
        nav().navigate(R.id.elvoro3P2pTestFragment)
        idle()
        val p2p = page<Elvoro3P2pTestFragment>()
        p2p.binding.getAutoZoom.performClick()
        // The wait is for the exact reply text, so any other answer does not satisfy it.
        waitUntil("the camera's answer") { p2p.binding.respText.text.toString() == "onGetAutoZoomSuccess, liveAutoZoom=1, crAutoZoom=1" }
    }
}
