package com.ixvonor.elvoro.deeplink

import android.content.Intent
import android.net.Uri
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 17: elvoro:// links open the app at their page or do their action. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : AppFlowTest() {
    /** The link opens the app (signed in before), which signs in again and opens the home page. */
    private fun open(link: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, MainActivity::class.java))

    @Test
    fun linksOpenTheirPageOrDoTheirAction() {
        signInToHome("FB0030-cam1")
        // An action: the browser opens the link's address.
        open("elvoro://open?action=openExternalBrowser&autoLogin=false&url=https://example.com/help")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/help", browser.dataString)

        // Pages: each opens over the home page.
        open("elvoro://open?page=menu")
        waitFor(R.id.menuFragment)
        open("elvoro://open?page=help")
        waitFor(R.id.helpFragment)
    }
}
