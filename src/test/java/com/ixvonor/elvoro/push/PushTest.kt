package com.ixvonor.elvoro.push

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.notification.global.FcmService
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
        push("type" to "Custom", "title" to "New tricks", "message" to "See what's new", "page" to "menu")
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

    /** A sign-in code that comes while the app is in front shows its popup, not a notification: signed out, once signed in; signed in, at once. */
    @Test
    fun aSignInCodeWhileTheAppIsInFrontShowsItsPopup() {
        launch()
        waitFor(R.id.loginBeforeFragment)
        val shownCode = { activity.findViewById<TextView>(R.id.login_code)?.takeIf { it.isShown }?.text?.toString() }
        push("type" to "TwoStepCode", "mobile_verify_code" to "482913", "mobile_login_time" to "1700000000", "mobile_login_location" to "Springfield", "mobile_login_device" to "Phone")
        idle()
        assertNull(shownCode())
        registerWith("FB0030-cam1")
        signIn()
        waitFor(R.id.homeFragment)
        waitUntil("the code popup after sign-in") { shownCode() == "482913" }

        activity.findViewById<View>(R.id.popup_close_btn)!!.performClick()
        push("type" to "TwoStepCode", "mobile_verify_code" to "175204")
        waitUntil("the next code's popup") { shownCode() == "175204" }
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.isEmpty())
    }

    /** A support chat message whose payload has no author object is dropped, without a notification. */
    @Test
    fun aChatPushWithoutItsAuthorIsDropped() {
        signInToHome("FB0030-cam1")
        push("action" to "zd.chat.msg", "message" to "Hello")
        idle()
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.isEmpty())
    }

    /** A message as FCM hands it to the app. */
    private fun push(vararg data: Pair<String, String>) = Robolectric.buildService(FcmService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
}
