package com.ixvonor.elvoro.reddot

import android.os.Looper
import android.view.View
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import java.time.Duration

/** Job 19's red dots: the menu tab's dot over the app, lit by an unread support-chat reply. */
@RunWith(RobolectricTestRunner::class)
class RedDotTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() = backend.stop()

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun theMenuDotShowsOnceASupportMessageIsUnread() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val dot = activity.findViewById<View>(R.id.nav_right_red_dot)!!
        val deepLinks = GlobalContext.get().get<DeepLinkManager>()
        deepLinks.navigationEvents.value = DeepLinkEvent.RefreshMenuRedDot
        idle()
        assertEquals(View.GONE, dot.visibility)

        // A support agent's reply that the user hasn't read yet (as its push records it).
        GlobalContext.get().get<PreferenceHelper>().setZendeskUnread(true)
        deepLinks.navigationEvents.value = DeepLinkEvent.RefreshMenuRedDot
        idle()
        assertEquals(View.VISIBLE, dot.visibility)
        controller.pause().stop().destroy()
    }
}
