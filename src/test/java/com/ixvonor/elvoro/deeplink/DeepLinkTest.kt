package com.ixvonor.elvoro.deeplink

import android.content.Intent
import android.net.Uri
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 17: elvoro:// links that MainActivity takes, handed to DeepLinkManager. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppFlowTest() {
    private fun open(link: String) {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, MainActivity::class.java))
        idle()
    }

    @Test
    fun linksOpenTheirPageOrDoTheirAction() {
        signedIn()
        // An action: the browser opens the link's address.
        open("elvoro://open?action=openExternalBrowser&autoLogin=false&url=https://example.com/help")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/help", browser.dataString)

        // A page: DeepLinkManager takes it and opens it over the home page.
        open("elvoro://open?page=menu")
        assertEquals(DeepLinkAction.PageMenu, koin.get<DeepLinkManager>().deepLinkState)
    }
}
