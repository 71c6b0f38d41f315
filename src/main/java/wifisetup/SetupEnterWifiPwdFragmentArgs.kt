package wifisetup

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.data.data_object.WifiItem

/** The Wi-Fi network that the password and set-Wi-Fi screens work on (required, as their actions always put it). */
data class SetupEnterWifiPwdFragmentArgs(val wifiItem: WifiItem) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupEnterWifiPwdFragmentArgs {
            bundle.classLoader = WifiItem::class.java.classLoader
            require(bundle.containsKey("wifiItem")) { "Required argument \"wifiItem\" is missing and does not have an android:defaultValue" }
            @Suppress("DEPRECATION")
            return SetupEnterWifiPwdFragmentArgs(
                bundle.getParcelable("wifiItem") ?: throw IllegalArgumentException("Argument \"wifiItem\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
