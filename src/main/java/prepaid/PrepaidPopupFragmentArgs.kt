package prepaid

import android.os.Bundle
import androidx.navigation.NavArgs

/** The prepaid popup's arguments: whether it opens from the camera setup, and which camera. */
data class PrepaidPopupFragmentArgs(
    val fromSetup: Boolean = false,
    val deviceIndex: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("fromSetup", fromSetup)
        putInt("deviceIndex", deviceIndex)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            PrepaidPopupFragmentArgs(bundle.getBoolean("fromSetup", false), bundle.getInt("deviceIndex", 0))
    }
}
