package com.ixvonor.elvoro.ui

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.login.LoginFragment
import com.ixvonor.elvoro.ui.login_before.LoginBeforeFragment
import com.ixvonor.elvoro.ui.login_signup.LoginSignupFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2 from the app's start, against the backend stand-in: sign-up with the e-mailed code, and a wrong password refused. */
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
    fun aWrongPasswordShowsTheAppsError() {
        register()
        launch()
        signIn("wrong-password")
        val form = page<LoginFragment>().binding
        waitUntil("error") { form.accountErrorText.text.toString() == activity.getString(R.string.login_sign_in_email_pwd_incorrect) }
    }
}
