package pg

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.data.data_object.WifiItem

/** The Wi-Fi network already chosen when the Wi-Fi list opens, if any. */
data class SetupSelectWifiFragmentArgs(val wifiItem: WifiItem? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupSelectWifiFragmentArgs {
            bundle.classLoader = WifiItem::class.java.classLoader
            @Suppress("DEPRECATION")
            return SetupSelectWifiFragmentArgs(bundle.getParcelable("wifiItem"))
        }
    }
}
