package com.ixvonor.elvoro.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.navargs.SubscriptionPopupViewModel
import app.ui.popup2.buildLayer1Popup
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationFragment
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.menu.MenuFragment
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The trial popup and the plan pages send their requests, and the backend's refusal (no licence is ever granted) comes back as the page's error. */
@RunWith(RobolectricTestRunner::class)
class PlanPagesTest : AppFlowTest() {
    /** The texts that the dialogs still showing show (a later one, such as the home page's loading, may stand over the one awaited). */
    private fun dialogTexts(): List<String> {
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window?.decorView?.texts().orEmpty() }
    }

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
        waitUntil("the error dialog") { app.getString(R.string.g_smthing_wrong_description) in dialogTexts() }
    }

    /** The redeem page, opened with a gift code: its notice, then the code sent and the refusal shown as an invalid code. */
    @Test
    fun theRedeemPageShowsTheRefusedCodeAsInvalid() {
        signedIn()
        launch()
        nav().navigate(R.id.redeemFragment, bundleOf("code" to "ABCD1234EFGH"))
        waitUntil("the gift-code notice") { app.getString(R.string.redeem_gift_code_dialog_body) in dialogTexts() }
        ShadowDialog.getLatestDialog().dismiss()

        clickText(page<Fragment>().requireView(), app.getString(R.string.redeem_btn))
        waitUntil("the invalid-code dialog") { app.getString(R.string.invalid_gift_code_body) in dialogTexts() }
    }

    /**
     * The new user's trial popup, shown as the home page shows a self-service popup by its config name (the config as
     * remote config would give it): drawn by the renderer, its accept button asks for the trial, which the licence
     * server refuses, so the popup goes back to the home page, which shows the refusal, and no trial starts.
     */
    @Test
    fun theTrialPopupAsksForTheTrialWhichIsRefused() {
        signInToHome("FB0030-plans")
        val accountManager = koin.get<ElvoroAccountManager>()
        val statusBefore = accountManager.getUserLicenseStatus()
        ElvoroRemoteConfigManager.unitViews[SubscriptionPopupViewModel.NEW_USER_LAYER1_CONFIG] = buildLayer1Popup(app)
        page<HomeFragment>().viewModel.loadRemoteConfig(SubscriptionPopupViewModel.NEW_USER_LAYER1_CONFIG)
        waitFor(R.id.generalPopupFragment)
        idle()
        clickText(page<Fragment>().requireView(), ElvoroRemoteConfigManager.getStringResource(app, "sub_7179_auto_on_page1_cta_accept"))
        waitFor(R.id.homeFragment)
        waitUntil("the refusal's dialog") { app.getString(R.string.md_account_already_have_trial_license_msg) in dialogTexts() }
        assertEquals(statusBefore, accountManager.getUserLicenseStatus())
    }

    /**
     * A running trial with a week left (set by the test): from the start, the home page shows the trial-expiring popup
     * over the app at its first level; its close shows the next level, and the third level's close leaves the popup.
     */
    @Test
    fun theTrialExpiringPopupShowsAWeekBeforeTheTrialEnds() {
        registerWith("FB0030-plans")
        val now = System.currentTimeMillis() / 1000
        backend.grantLicence(email, JsonObject().apply {
            addProperty("LicenseType", "TRIAL"); addProperty("CreatedTime", now - 24 * 86_400); addProperty("ExpireDate", now + 6 * 86_400 + 3_600)
        }, emptyList())
        launch()
        signIn()
        waitFor(R.id.homeFragment)
        val popup: View = MainActivity.getBinding(activity).baseFullCoveredComposeView
        fun drawn() = nodes(popup).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(R.string.d7_p1_cta) } == true }
        waitUntil("the trial-expiring popup") { popup.isVisible && drawn() }
        repeat(3) {
            assertTrue(popup.isVisible)
            nodes(popup).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("close") == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        assertFalse(popup.isVisible)
    }

    /**
     * The licence that came with the camera: a link to activate it starts the app, the home page opens the activation
     * page, whose button asks for the licence; the refusal shows the page's error dialog.
     */
    @Test
    fun theBundleActivationPageShowsTheRefusal() {
        withCameras(signedIn(), "FB0030-plans")
        launchSignedIn(Intent(Intent.ACTION_VIEW, Uri.parse("elvoro://open?action=activateFDN"), app, MainActivity::class.java))
        waitFor(R.id.faasActivationConfirmationFragment)
        page<FaasActivationConfirmationFragment>().binding.btContinue.performClick()
        waitUntil("the error dialog") { app.getString(R.string.faas_comfirmation_page_error_content) in dialogTexts() }
    }
}
