package com.ixvonor.elvoro.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import app.api.ApiServices
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.DefaultDeviceEventListener
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyFragment
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel.TwoStepVerifyState
import com.ixvonor.elvoro.ui.login.LoginFragment
import com.ixvonor.elvoro.ui.login_before.LoginBeforeFragment
import com.tutk.IOTC.StandInCamera
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn

/** Starts the backend stand-in (the app's base URL pointed at it, the phone online) and the app, and walks the app's pages as a user would. */
abstract class AppFlowTest {
    protected var email = "pet@owner.example"
    protected val password = "secret123"
    protected lateinit var backend: BackendStandIn
    protected lateinit var scenario: ActivityScenario<MainActivity>
    protected lateinit var activity: MainActivity
    protected val app get() = ApplicationProvider.getApplicationContext<ElvoroApp>()
    protected val koin get() = GlobalContext.get()
    private var devices: DeviceManager? = null

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        // Robolectric's network has no capabilities: it is given the internet, as a phone online has.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        devices?.run { disconnectAll(); reset() }
        backend.stop()
    }

    /** Starts MainActivity (by the launcher, or with the given intent), ending the one before. */
    protected fun launch(intent: Intent? = null) {
        if (::scenario.isInitialized) scenario.close()
        scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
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

    /** Lets the app run for a second of its time. */
    protected fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** The Compose semantics nodes drawn under the view. */
    protected fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what" + if (::activity.isInitialized) " at ${activity.resources.getResourceEntryName(nav().currentDestination!!.id)}" else ""
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    protected fun waitFor(vararg destinations: Int) =
        waitUntil("destination") { nav().currentDestination?.id in destinations.toList() }

    /** Signs up through the app's repository, which keeps the new account. */
    protected fun register() = runBlocking { koin.get<ElvoroApiService>().registerAccount(email, null, password, null, "en_US") }

    protected fun login() = runBlocking { ApiServices.alertApi.loginAccount(email, null, password, null, "mobile", null) }

    /** Signs up and in through the app's repository, and keeps the account as the app's sign-in does. */
    protected fun signedIn(): User {
        register()
        check(runBlocking { koin.get<ElvoroApiService>().signIn(null, email, password, null) } is Result.Success)
        return koin.get<ElvoroAccountManager>().user!!.also { koin.get<PreferenceHelper>().accountId = it.AccountId }
    }

    /** Binds the cameras at the backend and starts the device manager on them, as sign-in does. */
    protected fun withCameras(user: User, vararg ids: String): DeviceManager {
        StandInCamera.get().reset()
        runBlocking { ids.forEach { ApiServices.alertApi.addDevice(user.AccountId, user.CognitoToken, it) } }
        return koin.get<DeviceManager>().also { devices = it; runBlocking { it.init(user, object : DefaultDeviceEventListener() {}) } }
    }

    /** The account's cameras as the backend lists them. */
    protected fun backendDevices(user: User): JsonArray =
        runBlocking { (ApiServices.alertApi.getDevices(user.AccountId, user.CognitoToken) as Result.Success).value!!.getAsJsonArray("DeviceList") }

    /** Signed up, with the given cameras bound at the backend (each named by its id) and the given features licensed. */
    protected fun registerWith(vararg cameras: String, features: List<String> = emptyList()) {
        StandInCamera.get().reset()
        register()
        if (features.isNotEmpty()) backend.grantLicence(email, JsonObject(), features)
        val user = koin.get<ElvoroAccountManager>().user!!
        runBlocking {
            cameras.forEach { ApiServices.alertApi.addDevice(user.AccountId, user.CognitoToken, it); ApiServices.alertApi.renameDevice(user.AccountId, user.CognitoToken, it, it) }
        }
        devices = koin.get()
    }

    /** From the start, signed up as [registerWith] leaves the account: signs in on the welcome page and waits for the home page. */
    protected fun signInToHome(vararg cameras: String, features: List<String> = emptyList()) {
        registerWith(*cameras, features = features)
        launch()
        signIn()
        waitFor(R.id.homeFragment)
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

    /** Starts the app (by the launcher, or with the given intent) signed in before, as the sign-in page leaves it: the launch screen signs in again and opens the home page. */
    protected fun launchSignedIn(intent: Intent? = null) {
        koin.get<PreferenceHelper>().run { setUserId(email); setUserPassword(password); setAutoLogin(true) }
        launch(intent)
    }

    /** Signed in from the start (with a camera, so that the home page stays), the Menu tab of the bottom bar. */
    protected fun toMenu(features: List<String> = emptyList()) {
        signInToHome("FB0030-cam1", features = features)
        activity.findViewById<View>(R.id.nav_right_imageview)!!.performClick()
        waitFor(R.id.menuFragment)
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
