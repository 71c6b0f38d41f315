package com.ixvonor.elvoro.ui

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import app.api.ApiServices
import app.prefs.AppPreferencesRepository
import app.prefs.MemberPrefs
import app.prefs.PreferenceHelper
import app.repository.ElvoroRepositoryImpl
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationViewModel
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationViewModel.FaasActivateStatus
import com.ixvonor.elvoro.ui.referral.ReferralViewModel
import app.ui.popup2.buildLayer1Popup
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.CustomAction
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import com.ixvonor.elvoro.util.SsPageAction
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** The trial popup and the plan pages send their requests, and the backend's refusal (no licence is ever granted) comes back as the page's error. */
@RunWith(RobolectricTestRunner::class)
class PlanPagesTest {
    companion object {
        private val backend = BackendStandIn().start()

        @BeforeClass @JvmStatic
        fun pointAtBackend() {
            System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** The DAOs are Room's, which nothing generates here; these calls use none of them. */
    private inline fun <reified T> noDao(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The redeem page, opened with a gift code: its notice, then the code sent and the refusal shown as an invalid code. */
    @Test
    fun theRedeemPageShowsTheRefusedCodeAsInvalid() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            val signUp = ApiServices.alertApi.registerAccount("redeem@example.com", null, "secret-1", null, "en_US")
            GlobalContext.get().get<ElvoroAccountManager>().user = Gson().fromJson(signUp.valueOrNull(), User::class.java)
        }
        fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                host.navController.navigate(R.id.redeemFragment, bundleOf("code" to "ABCD1234EFGH"))
                waitUntil("the gift-code notice") { dialogMessage() == ctx.getString(R.string.redeem_gift_code_dialog_body) }
                ShadowDialog.getLatestDialog().dismiss()

                val compose = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ComposeView
                val root = (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
                val nodes = generateSequence(listOf(root)) { l -> l.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten()
                nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == ctx.getString(R.string.redeem_btn) } == true }
                    .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                waitUntil("the invalid-code dialog") { dialogMessage() == ctx.getString(R.string.invalid_gift_code_body) }
            }
        }
    }

    @Test
    fun trialReferralAndBundleActivationAreRefused() = runBlocking {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val prefs = PreferenceHelper(AppPreferencesRepository(ctx), MemberPrefs(ctx))
        val accountManager = GlobalContext.get().get<ElvoroAccountManager>()
        val repo = ElvoroRepositoryImpl(prefs, accountManager, noDao(), noDao(), noDao(), noDao(), noDao(), noDao(), noDao())
        val signUp = ApiServices.alertApi.registerAccount("plans@example.com", null, "secret-1", null, "en_US")
        accountManager.user = Gson().fromJson(signUp.valueOrNull(), User::class.java)

        // The new user's trial popup: its button asks for the trial, which is refused, so the popup goes home and no trial starts.
        val trialPopup = buildLayer1Popup(ctx)
        fun SelfServiceUnitView.all(): List<SelfServiceUnitView> = listOf(this) + children.flatMap { it.all() }
        val statusBefore = accountManager.getUserLicenseStatus()
        val actions = CopyOnWriteArrayList<SsPageAction>()
        val helper = SelfServiceUiHelper(false, "sub6324_md_new_user_layer1_config", trialPopup) { actions += it }
        val askTrial = trialPopup.all().flatMap { it.onClickActions }.filter { it.action == CustomAction.ACTIVATE_MD_TRIAL.action }
        helper.executeSelfServiceActions(helper.mapViewActions(askTrial), CoroutineScope(Dispatchers.IO))
        waitUntil("the trial answer") { SsPageAction.LoadingAnimation(false) in actions }
        assertEquals(listOf(SsPageAction.LoadingAnimation(true), SsPageAction.ToHomePage, SsPageAction.LoadingAnimation(false)), actions.toList())
        assertEquals(statusBefore, accountManager.getUserLicenseStatus())

        // The referral code is the account's; claiming a reward is refused and raises the error dialog.
        val referral = ReferralViewModel(repo, accountManager)
        waitUntil("the referral code") { referral.uiState.value != ReferralViewModel.UiState.Loading }
        assertEquals(ReferralViewModel.UiState.Success, referral.uiState.value)
        assertEquals(accountManager.user?.AccountId?.uppercase(), referral.referralData.value?.referralCode)
        referral.claimRewards()
        waitUntil("the claim answer") { referral.errorFlag.value == true }

        // The licence that came with the camera: refused, so the page shows its error dialog.
        val bundle = FaasActivationConfirmationViewModel(repo)
        bundle.postActivationRequest()
        waitUntil("the activation answer") { bundle.faasActivateStatus.value != null }
        assertEquals(FaasActivateStatus.ERROR, bundle.faasActivateStatus.value)
    }
}
