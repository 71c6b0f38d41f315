package app.shared.common.screens.verify

import android.os.Bundle
import androidx.navigation.NavArgs

/** Whether the verify-code page was opened from the login and whether it skips sending the e-mail. */
data class AccountVerifyCodeFragmentArgs(val formLogin: Boolean = false, val skipSendEmail: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountVerifyCodeFragmentArgs =
            AccountVerifyCodeFragmentArgs(bundle.getBoolean("formLogin", false), bundle.getBoolean("skipSendEmail", false))
    }
}
