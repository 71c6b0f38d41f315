package onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/** The camera just set up (its index in the device list; -1 when none is handed on). */
data class Mini360SetupOnboardingArgs(val deviceData: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Mini360SetupOnboardingArgs = Mini360SetupOnboardingArgs(bundle.getInt("deviceIndex", -1))
    }
}
