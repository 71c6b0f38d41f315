package app.shared.core.ui.menu

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R

/**
 * The directions that the new menu uses beside its own actions. A web page goes through the global
 * web action; the graph has no action from the new menu to the device settings, so that direction
 * names the destination itself, with the device index that DeviceSettingFragmentArgs reads.
 */
class NewMenuFragmentDirections private constructor() {
    companion object {
        fun actionNewMenuFragmentToInAppWebViewFragment(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections =
            ElvoroNavDirections.webDirections(url, isNeedBackToHome, title)

        fun navUpdateDeviceFragment(index: Int): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.deviceSettingFragment
            override val arguments: Bundle = Bundle().apply { putInt("index", index) }
        }
    }
}
