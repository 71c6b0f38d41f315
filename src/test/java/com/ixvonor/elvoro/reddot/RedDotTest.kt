package com.ixvonor.elvoro.reddot

import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.notification.global.FcmService
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 19's red dots: the menu tab's dot over the app, lit by an unread support-chat reply. */
@RunWith(RobolectricTestRunner::class)
class RedDotTest : AppFlowTest() {
    @Test
    fun theMenuDotShowsOnceASupportMessageIsUnread() {
        signInToHome("FB0030-cam1")
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nav_right_red_dot)!!.visibility)

        // A support agent's reply comes as a push; at the next start the home page's red-dot check lights the Menu tab's dot.
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf("type" to "ZendeskMessage", "title" to "Support", "message" to "We replied")
            ).build()
        )
        launchSignedIn()
        waitFor(R.id.homeFragment)
        waitUntil("the Menu tab's dot") { activity.findViewById<View>(R.id.nav_right_red_dot)!!.visibility == View.VISIBLE }
    }
}
