package com.ixvonor.elvoro.ui

import account.AccountDeleteConfirmViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountViewModel
import app.twostep.AccountTwoStepViewModel
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel.TwoStepVerifyState
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel.VerifyEntry
import com.ixvonor.elvoro.ui.login.LoginViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel.LaunchStatus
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

/** The account jobs through the pages' view models, as Koin builds them, against the backend stand-in. */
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

    private fun signUpAndIn(): LoginViewModel = koin<LoginViewModel>().also { login ->
        login.userEmail.value = email
        login.userPwd.value = password
        login.tryToSignUp()
        waitUntil("signed up") { login.signUpStatus.value == SignUpStatus.SUCCESS }
        signIn(login, password, SignInStatus.SUCCESS)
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

    @Test
    fun twoStepTurnsOnWithTheCodeAndOffAgain() {
        val login = signUpAndIn()
        val verify = koin<AccountTwoStepVerifyViewModel>()
        verify.setEntryArgs(VerifyEntry.MANUAL_TOGGLE, true)
        waitUntil("code sent") { verify.verifyState.value == TwoStepVerifyState.ENTER_CODE && backend.lastCode(email) != null }
        verify.onCodeChanged(backend.lastCode(email)!!)
        verify.submitCode()
        waitUntil("verified") { verify.verifyState.value == TwoStepVerifyState.SUCCESS }
        val twoStep = koin<AccountTwoStepViewModel>()
        assertEquals(true, twoStep.isTwoStepEnabled())
        twoStep.cancelTwoStep()
        waitUntil("two-step off") { !twoStep.isTwoStepEnabled() }
        signIn(login, password, SignInStatus.SUCCESS)
    }

    @Test
    fun aDeletedAccountCanNoLongerSignIn() {
        val login = signUpAndIn()
        val confirm = koin<AccountDeleteConfirmViewModel>()
        confirm.reason.value = 5
        confirm.freezeAccount()
        waitUntil("deleted") { confirm.result.value != null }
        assertEquals(true, confirm.result.value)
        signIn(login, password, SignInStatus.WRONG_EMAIL_OR_PWD)
    }

    @Test
    fun logOutClearsTheSessionAndTheNextLaunchStopsAtTheWelcomePage() {
        signUpAndIn()
        val account = koin<AccountViewModel>()
        account.onLogout()
        waitUntil("logged out") { account.logoutResultLiveData.value == true }
        assertEquals(null, koin<ElvoroAccountManager>().user)
        val launch = koin<LoginViewModel>()
        launch.startLaunch()
        waitUntil("launched") { launch.launchStatus.value != null }
        assertEquals(LaunchStatus.SUCCESS, launch.launchStatus.value)
    }
}
