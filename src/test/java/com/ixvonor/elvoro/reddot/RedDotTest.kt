package com.ixvonor.elvoro.reddot

import android.view.View
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 19's red dots: the menu tab's dot over the app, lit by an unread support-chat reply. */
@RunWith(RobolectricTestRunner::class)
class RedDotTest : AppFlowTest() {
    @Test
    fun theMenuDotShowsOnceASupportMessageIsUnread() {
        launch()
        idle()
        val dot = activity.findViewById<View>(R.id.nav_right_red_dot)!!
        val deepLinks = koin.get<DeepLinkManager>()
        deepLinks.navigationEvents.value = DeepLinkEvent.RefreshMenuRedDot
        idle()
        assertEquals(View.GONE, dot.visibility)

        // A support agent's reply that the user hasn't read yet (as its push records it).
        koin.get<PreferenceHelper>().setZendeskUnread(true)
        deepLinks.navigationEvents.value = DeepLinkEvent.RefreshMenuRedDot
        idle()
        assertEquals(View.VISIBLE, dot.visibility)
    }
}
