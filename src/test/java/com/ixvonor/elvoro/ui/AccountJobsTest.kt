package com.ixvonor.elvoro.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.login.LoginViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignInStatus
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignUpStatus
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn

/** Sign-in through the sign-in page's view model, as Koin builds it, against the backend stand-in (the home page that the app opens next isn't in the build yet). */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val email = "pet@owner.example"
    private val password = "secret123"
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        // Robolectric's network has no capabilities: it is given the internet, as a phone online has.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stop() {
        backend.stop()
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun signIn(login: LoginViewModel, pwd: String, expected: SignInStatus) {
        login.signInStatus.value = null
        login.userEmail.value = email
        login.userPwd.value = pwd
        login.signIn()
        waitUntil("sign-in $expected") { login.signInStatus.value == expected }
    }

    @Test
    fun signUpThenAWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val login = koin<LoginViewModel>()
        login.userEmail.value = email
        login.userPwd.value = password
        login.tryToSignUp()
        waitUntil("signed up") { login.signUpStatus.value == SignUpStatus.SUCCESS }
        signIn(login, "wrong-password", SignInStatus.WRONG_EMAIL_OR_PWD)
        signIn(login, password, SignInStatus.SUCCESS)
        assertEquals(email, koin<ElvoroAccountManager>().user?.Email)
    }
}
