package com.ixvonor.elvoro.ui

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.popup2.buildLayer1Popup
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationViewModel
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationViewModel.FaasActivateStatus
import com.ixvonor.elvoro.ui.referral.ReferralViewModel
import com.ixvonor.elvoro.util.CustomAction
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import com.ixvonor.elvoro.util.SsPageAction
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The trial popup and the plan pages send their requests, and the backend's refusal (no licence is ever granted) comes back as the page's error. */
@RunWith(RobolectricTestRunner::class)
class PlanPagesTest : AppFlowTest() {
    /** The redeem page, opened with a gift code: its notice, then the code sent and the refusal shown as an invalid code. */
    @Test
    fun theRedeemPageShowsTheRefusedCodeAsInvalid() {
        signedIn()
        fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        launch()
        nav().navigate(R.id.redeemFragment, bundleOf("code" to "ABCD1234EFGH"))
        waitUntil("the gift-code notice") { dialogMessage() == app.getString(R.string.redeem_gift_code_dialog_body) }
        ShadowDialog.getLatestDialog().dismiss()

        nodes(page<Fragment>().requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.redeem_btn) } == true }
            .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil("the invalid-code dialog") { dialogMessage() == app.getString(R.string.invalid_gift_code_body) }
    }

    @Test
    fun trialReferralAndBundleActivationAreRefused() {
        val accountManager = koin.get<ElvoroAccountManager>()
        signedIn()

        // The new user's trial popup: its button asks for the trial, which is refused, so the popup goes home and no trial starts.
        val trialPopup = buildLayer1Popup(app)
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
        val referral = koin.get<ReferralViewModel>()
        waitUntil("the referral code") { referral.uiState.value != ReferralViewModel.UiState.Loading }
        assertEquals(ReferralViewModel.UiState.Success, referral.uiState.value)
        assertEquals(accountManager.user?.AccountId?.uppercase(), referral.referralData.value?.referralCode)
        referral.claimRewards()
        waitUntil("the claim answer") { referral.errorFlag.value == true }

        // The licence that came with the camera: refused, so the page shows its error dialog.
        val bundle = koin.get<FaasActivationConfirmationViewModel>()
        bundle.postActivationRequest()
        waitUntil("the activation answer") { bundle.faasActivateStatus.value != null }
        assertEquals(FaasActivateStatus.ERROR, bundle.faasActivateStatus.value)
    }
}
