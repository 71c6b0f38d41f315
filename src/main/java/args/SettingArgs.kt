package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The camera (its index in the device list) whose setting a settings page opens on. */
data class SettingArgs(val device: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingArgs = SettingArgs(bundle.getInt("device", 0))
    }
}
