package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The gift-card code that the redeem page starts with (empty when none is handed on). */
data class RedeemFragmentArgs(val code: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RedeemFragmentArgs = RedeemFragmentArgs(bundle.getString("code") ?: "")
    }
}
