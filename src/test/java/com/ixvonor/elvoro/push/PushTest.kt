package com.ixvonor.elvoro.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.notification.global.FcmService
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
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

/** Job 16: a push message, as FCM hands it to the app, to a notification whose tap opens the page it names. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var backend: BackendStandIn
    private val app get() = ApplicationProvider.getApplicationContext<ElvoroApp>()

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() = backend.stop()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun aPushShowsANotificationWhoseTapOpensItsPage() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf("type" to "Custom", "title" to "New tricks", "message" to "See what's new", "page" to "menu")
            ).build()
        )
        waitFor { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("New tricks", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("See what's new", notification.extras.getString(Notification.EXTRA_TEXT))

        // The tap starts the app's activity with the message, and the page goes to DeepLinkManager,
        // which opens it over the home page.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        val controller = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DeepLinkAction.PageMenu, GlobalContext.get().get<DeepLinkManager>().deepLinkState)
        controller.pause().stop().destroy()
    }
}
