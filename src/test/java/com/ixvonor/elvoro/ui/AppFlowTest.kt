package com.ixvonor.elvoro.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import app.media.Utility
import app.repository.ElvoroApiService
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyFragment
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel.TwoStepVerifyState
import com.ixvonor.elvoro.ui.login.LoginFragment
import com.ixvonor.elvoro.ui.login_before.LoginBeforeFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn

/** Starts the backend stand-in and the app, and walks the app's pages as a user would. */
abstract class AppFlowTest {
    protected val email = "pet@owner.example"
    protected val password = "secret123"
    protected lateinit var backend: BackendStandIn
    protected lateinit var scenario: ActivityScenario<MainActivity>
    protected lateinit var activity: MainActivity

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        // Robolectric's network has no capabilities: it is given the internet, as a phone online has.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        backend.stop()
    }

    protected fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity = it }
    }

    protected fun nav(): NavController = MainActivity.getNavControllerOf(activity)

    @Suppress("UNCHECKED_CAST")
    protected fun <F : Fragment> page(): F {
        val pages = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        pages.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return pages.primaryNavigationFragment as F
    }

    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what at ${activity.resources.getResourceEntryName(nav().currentDestination!!.id)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    protected fun waitFor(vararg destinations: Int) =
        waitUntil("destination") { nav().currentDestination?.id in destinations.toList() }

    protected fun register() = runBlocking {
        GlobalContext.get().get<ElvoroApiService>().registerAccount(email, null, password, Utility.encryptWithRsa(password), "en_US")
    }

    /** From the welcome page: signs in with the given password. */
    protected fun signIn(pwd: String = password) {
        waitFor(R.id.loginBeforeFragment)
        page<LoginBeforeFragment>().binding.signInTextview.performClick()
        waitFor(R.id.loginFragment)
        page<LoginFragment>().binding.run {
            emailEdit.setText(email)
            passwordEdit.setText(pwd)
            signInButton.performClick()
        }
    }

    /** The verify page sends the code, and the code that the stand-in "e-mailed" is typed in. */
    protected fun enterCode(send: Boolean) {
        waitFor(R.id.accountTwoStepVerifyFragment)
        val verify = page<AccountTwoStepVerifyFragment>()
        if (send) verify.binding.accountVerifyCheckBtn.performClick()
        waitUntil("code") { verify.viewModel.verifyState.value == TwoStepVerifyState.ENTER_CODE && backend.lastCode(email) != null }
        verify.binding.accountVerifyCodeEdittext.setText(backend.lastCode(email))
        verify.binding.accountVerifyCheckBtn.performClick()
        waitUntil("verified") { verify.viewModel.verifyState.value == TwoStepVerifyState.SUCCESS }
    }

}
