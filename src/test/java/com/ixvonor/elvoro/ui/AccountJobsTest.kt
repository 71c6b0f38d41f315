package com.ixvonor.elvoro.ui

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.login.LoginViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignInStatus
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignUpStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in through the sign-in page's view model, as Koin builds it, against the backend stand-in (the home page that the app opens next isn't in the build yet). */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppFlowTest() {
    private fun signIn(login: LoginViewModel, pwd: String, expected: SignInStatus) {
        login.signInStatus.value = null
        login.userEmail.value = email
        login.userPwd.value = pwd
        login.signIn()
        waitUntil("sign-in $expected") { login.signInStatus.value == expected }
    }

    @Test
    fun signUpThenAWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val login = koin.get<LoginViewModel>()
        login.userEmail.value = email
        login.userPwd.value = password
        login.tryToSignUp()
        waitUntil("signed up") { login.signUpStatus.value == SignUpStatus.SUCCESS }
        signIn(login, "wrong-password", SignInStatus.WRONG_EMAIL_OR_PWD)
        signIn(login, password, SignInStatus.SUCCESS)
        assertEquals(email, koin.get<ElvoroAccountManager>().user?.Email)
    }
}
