package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The camera whose Wi-Fi signal the page shows. */
data class WifiSignalFragmentArgs(val deviceId: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WifiSignalFragmentArgs = WifiSignalFragmentArgs(bundle.getString("deviceId") ?: "")
    }
}
