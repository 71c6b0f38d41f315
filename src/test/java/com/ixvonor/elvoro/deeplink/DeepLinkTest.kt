package com.ixvonor.elvoro.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.api.ApiServices
import app.repository.Result
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.User
import kotlinx.coroutines.runBlocking
import com.ixvonor.elvoro.MainActivity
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

/** Job 17: elvoro:// links that MainActivity takes, handed to DeepLinkManager. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        // Signed in at the backend, as the app's sign-in leaves the account.
        GlobalContext.get().get<ElvoroAccountManager>().user = runBlocking {
            ApiServices.alertApi.registerAccount("pet@owner.example", null, "secret123", null, "en_US")
            val login = ApiServices.alertApi.loginAccount("pet@owner.example", null, "secret123", null, "mobile", null)
            Gson().fromJson((login as Result.Success).value, User::class.java)
        }
    }

    @After
    fun stop() = backend.stop()

    private fun open(link: String): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        return controller.get().also { controller.pause().stop().destroy() }
    }

    @Test
    fun linksOpenTheirPageOrDoTheirAction() {
        // An action: the browser opens the link's address.
        val activity = open("elvoro://open?action=openExternalBrowser&autoLogin=false&url=https://example.com/help")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/help", browser.dataString)

        // A page: DeepLinkManager takes it and opens it over the home page.
        open("elvoro://open?page=menu")
        assertEquals(DeepLinkAction.PageMenu, GlobalContext.get().get<DeepLinkManager>().deepLinkState)
    }
}
