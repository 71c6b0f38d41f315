package com.ixvonor.elvoro.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.repository.Result
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.home.HomeFragment
import com.ixvonor.elvoro.ui.account.account_delete.AccountDeleteFragment
import com.ixvonor.elvoro.ui.account.account_delete_confirm.AccountDeleteConfirmFragment
import com.ixvonor.elvoro.ui.account.account_delete_license.AccountDeleteLicenseFragment
import com.ixvonor.elvoro.ui.account.account_delete_success.AccountDeleteSuccessFragment
import com.ixvonor.elvoro.ui.account.account_delete_verify.AccountVerifyFragment
import com.ixvonor.elvoro.ui.account.account_two_step.AccountTwoStepFragment
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyFragment
import com.ixvonor.elvoro.ui.login.LoginFragment
import com.ixvonor.elvoro.ui.login_before.LoginBeforeFragment
import com.ixvonor.elvoro.ui.login_signup.LoginSignupFragment
import com.ixvonor.elvoro.ui.menu.MenuFragment
import com.ixvonor.elvoro.ui.menu_account.AccountFragment
import com.ixvonor.elvoro.ui.menu_help.HelpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 2 to 6 from the app's start, against the backend stand-in: sign-up with the e-mailed code, sign-in (a wrong password refused), the menu's pages, two-step verification, account deletion and log-out. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowTest : AppFlowTest() {
    @Test
    fun signUpSendsTheEmailCodeAndTakesIt() {
        launch()
        waitFor(R.id.loginBeforeFragment)
        page<LoginBeforeFragment>().binding.signUpBtn.performClick()
        waitFor(R.id.loginSignupFragment)
        page<LoginSignupFragment>().binding.run {
            emailEdittext.setText(email)
            passwordEdittext.setText(password)
            signUpBtn.performClick()
        }
        enterCode(send = true)
    }

    @Test
    fun aWrongPasswordShowsTheAppsErrorAndTheRightOneOpensTheHomePage() {
        // A camera is bound at the backend before launch, so a successful sign-in can stay on the
        // home page.
        registerWith("FB0030-cam1")
        launch()
        signIn("wrong-password")
        val form = page<LoginFragment>().binding
        // The error is matched against the app's own string resource, so the check follows the
        // app's wording rather than a literal.
        waitUntil("error") { form.accountErrorText.text.toString() == activity.getString(R.string.login_sign_in_email_pwd_incorrect) }
        // Lets the refused request finish its work before the same form is filled again.
        idle()
        form.passwordEdit.setText(password)
        form.signInButton.performClick()
        waitFor(R.id.homeFragment)
    }

    private fun clickDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Idling the main looper right after the click runs the button's handler before the caller
        // waits on a destination or reads a page.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMenuOpensItsPages() {
        toMenu()
        // The version line reads the app's version from its manifest.
        assertEquals(app.getString(R.string.menu_version, "7.46.0"), page<MenuFragment>().binding.versionText.text.toString())
        page<MenuFragment>().binding.legalText.performClick()
        waitFor(R.id.webPageFragment)
        // Back from the web page returns to the menu, which has to be current before the help page
        // is opened.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(R.id.menuFragment)
        // The help page is opened through the fragment's own method rather than by clicking a
        // view.
        page<MenuFragment>().toHelpPage()
        waitFor(R.id.helpFragment)
        page<HelpFragment>().binding.faqText.performClick()
        waitFor(R.id.faqFragment)
    }

    @Test
    fun twoStepTurnsOnWithTheCodeAndOffAgain() {
        // The account is given the MFA feature at the backend before the menu opens.
        toMenu(listOf("MFA"))
        page<MenuFragment>().binding.accountLabel.performClick()
        waitFor(R.id.accountFragment)
        page<AccountFragment>().binding.twoStepLabel.performClick()
        waitFor(R.id.accountTwoStepFragment)
        page<AccountTwoStepFragment>().binding.accountVerifyLabel.setCheck(true)
        // Here the negative button is the one that leads on to the verify page, where the code is
        // already sent, so enterCode does not press send.
        clickDialog(AlertDialog.BUTTON_NEGATIVE)
        enterCode(send = false)
        page<AccountTwoStepVerifyFragment>().binding.accountVerifyCheckBtn.performClick()
        waitFor(R.id.accountFragment)
        page<AccountFragment>().binding.twoStepLabel.performClick()
        waitFor(R.id.accountTwoStepFragment)
        page<AccountTwoStepFragment>().binding.accountVerifyLabel.setCheck(false)
        // Turning two-step off is confirmed with the positive button. The page does not navigate,
        // so the test waits on its view model instead of a destination.
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        waitUntil("two-step off") { !page<AccountTwoStepFragment>().viewModel.isTwoStepEnabled() }
    }

    @Test
    fun theAccountIsDeletedThroughTheWholeFlow() {
        toMenu()
        page<MenuFragment>().binding.deleteAccountText.performClick()
        waitFor(R.id.accountDeleteFragment)
        page<AccountDeleteFragment>().binding.confirmDeleteText.performClick()
        waitFor(R.id.accountDeleteLicenseFragment)
        page<AccountDeleteLicenseFragment>().binding.confirmDeleteTv.performClick()
        waitFor(R.id.accountVerifyFragment)
        page<AccountVerifyFragment>().binding.run {
            emailEdit.setText(email)
            passwordEdit.setText(password)
            nextButton.performClick()
        }
        waitFor(R.id.accountDeleteConfirmFragment)
        page<AccountDeleteConfirmFragment>().binding.run {
            deleteConfirmPositive.performClick()
            // The confirm step opens the reasons, and the first reason is chosen before the final
            // button is pressed.
            tellWhyChoose1.setRadioCheck(true)
            tellWhyPositive.performClick()
        }
        waitFor(R.id.accountDeleteSuccessFragment)
        page<AccountDeleteSuccessFragment>().binding.deleteAccountSuccessButton.performClick()
        waitFor(R.id.loginBeforeFragment)
        // Once the account is deleted, the same e-mail and password no longer log in, and login
        // returns something other than Result.Success.
        assertNull(login() as? Result.Success)
    }

    @Test
    fun logOutReturnsToTheWelcomePageWhereAnotherAccountSignsIn() {
        signInToHome("FB0030-cam1", "MC0010-cam2")
        // Waits until the first two slots of the home page's status list report Connected, so
        // log-out starts with both cameras linked.
        waitUntil("both connected") { page<HomeFragment>().viewModel.statusAndFiles.value!!.take(2).all { it?.first == P2PStatus.Connected } }
        activity.findViewById<View>(R.id.nav_right_imageview)!!.performClick()
        waitFor(R.id.menuFragment)
        page<MenuFragment>().binding.accountLabel.performClick()
        waitFor(R.id.accountFragment)
        page<AccountFragment>().binding.logoutBtn.performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        waitFor(R.id.loginFragment)

        // An account with one camera signs in: its home page shows its own camera.
        email = "second@owner.example"
        registerWith("FB0030-cam3")
        // Back leaves the sign-in page for the welcome page, where signIn expects to start.
        activity.onBackPressedDispatcher.onBackPressed()
        signIn()
        waitFor(R.id.homeFragment)
        val home = page<HomeFragment>()
        waitUntil("its camera connected") { home.viewModel.statusAndFiles.value!![0]?.first == P2PStatus.Connected }
        idle()
        // The second slot's name is empty: the home page shows only the new account's one camera
        // and none of the first account's.
        assertEquals(listOf("FB0030-cam3", ""), home.binding.run { listOf(enterLiveView, enterLiveView2) }.map { it.binding.elvoroNameTextview.text.toString() })
    }
}
