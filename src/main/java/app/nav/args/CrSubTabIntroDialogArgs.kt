package app.nav.args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation argument of the recordings' sub-tab intro: whether it shows the activity events' sub
 * tabs (else the barking ones). The key "activityEvent" is the one the bundle holds.
 */
data class CrSubTabIntroDialogArgs(val activityEvent: Boolean = false) : NavArgs {
    fun isActivityEvent(): Boolean = activityEvent

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CrSubTabIntroDialogArgs =
            CrSubTabIntroDialogArgs(bundle.getBoolean("activityEvent", false))
    }
}
