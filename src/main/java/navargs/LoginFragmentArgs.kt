package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The login screen's argument: the e-mail that the sign-up page hands on (the global login action
 * and loginSignupFragment's action put it as "emailFromSignup"). LoginFragment reads it as account.
 */
data class LoginFragmentArgs(val emailFromSignup: String? = "") : NavArgs {
    val account get() = emailFromSignup

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs =
            LoginFragmentArgs(if (bundle.containsKey("emailFromSignup")) bundle.getString("emailFromSignup") else "")
    }
}
