package homemode

import android.os.Bundle
import androidx.navigation.NavArgs

/** The camera whose home mode the page sets. */
data class HomeModeFragmentArgs(val deviceId: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeModeFragmentArgs = HomeModeFragmentArgs(bundle.getString("deviceId") ?: "")
    }
}
