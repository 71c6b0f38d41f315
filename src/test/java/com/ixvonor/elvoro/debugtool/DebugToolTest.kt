package com.ixvonor.elvoro.debugtool

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.debug_tool.AppSelfServiceTestFragment
import com.ixvonor.elvoro.ui.debug_tool.DebugToolFragment
import com.ixvonor.elvoro.ui.debug_tool.Elvoro3P2pTestFragment
import com.ixvonor.elvoro.ui.debug_tool.selfservice_tool.SelfServiceTestScreenFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import java.time.Duration

/** Job 20: the debug panel over the app, and each debug page opening in the app's navigation. */
@RunWith(RobolectricTestRunner::class)
class DebugToolTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        GlobalContext.get().get<PreferenceHelper>().setDebugEnable(true)
    }

    @After
    fun stop() = backend.stop()

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun theDebugPagesOpen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun page(): Fragment = host.childFragmentManager.primaryNavigationFragment!!

        // The floating debug button shows the panel, whose self-service button opens the test screen.
        val button = activity.findViewById<View>(R.id.debug_img)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.debug_info_layout)!!.visibility)
        activity.findViewById<View>(R.id.app_ss_btn)!!.performClick()
        idle()
        assertTrue(page() is SelfServiceTestScreenFragment && page().view != null)

        for ((destination, page) in listOf(
            R.id.debugToolFragment to DebugToolFragment::class.java,
            R.id.appSelfServiceTestFragment to AppSelfServiceTestFragment::class.java,
            R.id.elvoro3P2pTestFragment to Elvoro3P2pTestFragment::class.java,
        )) {
            host.navController.navigate(destination)
            idle()
            assertEquals(page, page().javaClass)
            assertTrue(page().view != null)
        }
        controller.pause().stop().destroy()
    }
}
