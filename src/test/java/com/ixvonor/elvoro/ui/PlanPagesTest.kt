package com.ixvonor.elvoro.ui

import android.content.Context
import android.os.Looper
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
import com.ixvonor.elvoro.ui.redeem.RedeemViewModel
import com.ixvonor.elvoro.ui.redeem.RedeemViewModel.RedeemState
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

    @Test
    fun trialRedeemReferralAndBundleActivationAreRefused() = runBlocking {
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

        // A gift code that fits no offer: the redeem page's invalid-code dialog.
        val redeem = RedeemViewModel(repo)
        redeem.redeem("ABCD1234EFGH")
        waitUntil("the verify answer") { redeem.verifyResult.value != RedeemState.Idle }
        assertEquals(RedeemState.InvalidCode, redeem.verifyResult.value)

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
