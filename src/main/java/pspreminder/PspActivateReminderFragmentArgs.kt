package pspreminder

import android.os.Bundle
import androidx.navigation.NavArgs

/** The plan-activation reminder's argument: the index of the camera just set up. */
data class PspActivateReminderFragmentArgs(val device: Int = 0) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putInt("device", device) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PspActivateReminderFragmentArgs(bundle.getInt("device", 0))
    }
}
