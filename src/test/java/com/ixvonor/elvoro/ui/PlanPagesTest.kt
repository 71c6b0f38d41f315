package com.ixvonor.elvoro.ui

import android.view.View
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
import com.ixvonor.elvoro.ui.menu.MenuFragment
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.ixvonor.elvoro.util.CustomAction
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import com.ixvonor.elvoro.util.SsPageAction
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The trial popup and the plan pages send their requests, and the backend's refusal (no licence is ever granted) comes back as the page's error. */
@RunWith(RobolectricTestRunner::class)
class PlanPagesTest : AppFlowTest() {
    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Clicks the Compose element that draws the text, or the nearest clickable one around it. */
    private fun clickText(view: View, text: String) =
        nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith(text) } == true }
            .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The menu's referral entry (the account has the referral feature): the page draws the account's code from
     * referral/code, and claiming a reward is refused with the app's error dialog. The rewards tab's claim button stays off
     * while no reward is earned (no referral is recorded at the stand-in), so the page's claim is asked of its view model.
     */
    @Test
    fun theReferralPageFromTheMenuShowsTheCodeAndTheRefusedClaim() {
        toMenu(listOf("Referral"))
        clickText(page<MenuFragment>().requireView(), app.getString(R.string.menu_refer_title))
        waitFor(R.id.referralFragment)
        val referral = page<ReferralFragment>()
        val code = koin.get<ElvoroAccountManager>().user!!.AccountId.uppercase()
        // The invite page, then the code with its copy button: the list is scrolled to the code.
        waitUntil("the referral code") {
            val drawn = nodes(referral.requireView())
            drawn.firstOrNull { SemanticsActions.ScrollToIndex in it.config }?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(1)
            drawn.any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == code } == true }
        }
        // The rewards tab: its claim button stays off, as the account has earned no reward.
        clickText(referral.requireView(), app.getString(R.string.refer_page_name_rewards))
        fun claim() = nodes(referral.requireView()).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.refer_rewards_cta_text) } == true }
        waitUntil("the claim button") { claim() != null }
        assertTrue(generateSequence(claim()) { it.parent }.any { SemanticsProperties.Disabled in it.config })
        referral.viewModel.claimRewards()
        waitUntil("the error dialog") { dialogMessage() == app.getString(R.string.g_smthing_wrong_description) }
    }

    /** The redeem page, opened with a gift code: its notice, then the code sent and the refusal shown as an invalid code. */
    @Test
    fun theRedeemPageShowsTheRefusedCodeAsInvalid() {
        signedIn()
        launch()
        nav().navigate(R.id.redeemFragment, bundleOf("code" to "ABCD1234EFGH"))
        waitUntil("the gift-code notice") { dialogMessage() == app.getString(R.string.redeem_gift_code_dialog_body) }
        ShadowDialog.getLatestDialog().dismiss()

        clickText(page<Fragment>().requireView(), app.getString(R.string.redeem_btn))
        waitUntil("the invalid-code dialog") { dialogMessage() == app.getString(R.string.invalid_gift_code_body) }
    }

    @Test
    fun trialAndBundleActivationAreRefused() {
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

        // The licence that came with the camera: refused, so the page shows its error dialog.
        val bundle = koin.get<FaasActivationConfirmationViewModel>()
        bundle.postActivationRequest()
        waitUntil("the activation answer") { bundle.faasActivateStatus.value != null }
        assertEquals(FaasActivateStatus.ERROR, bundle.faasActivateStatus.value)
    }
}
