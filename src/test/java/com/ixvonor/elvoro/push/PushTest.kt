package com.ixvonor.elvoro.push

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.notification.global.FcmService
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 16: a push message, as FCM hands it to the app, to a notification whose tap opens the page it names. */
@RunWith(RobolectricTestRunner::class)
class PushTest : AppFlowTest() {
    @Test
    fun aPushShowsANotificationWhoseTapOpensItsPage() {
        signInToHome("FB0030-cam1")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf("type" to "Custom", "title" to "New tricks", "message" to "See what's new", "page" to "menu")
            ).build()
        )
        waitUntil("the notification") { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("New tricks", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("See what's new", notification.extras.getString(Notification.EXTRA_TEXT))

        // The tap starts the app's activity with the message; signed in again, it opens the page over the home page.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        launch(tap)
        waitFor(R.id.menuFragment)
    }
}
