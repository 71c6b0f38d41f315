package com.ixvonor.elvoro.ui.setup.setup_onboarding.mini360

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.live.LiveViewEntry

class Mini360SetupOnboardingDirections private constructor() {
    /** The live view of the camera just set up (the graph gives the onboarding no action of its own). */
    data class ActionToLiveView(val deviceIndex: Int, val liveEntry: LiveViewEntry) : NavDirections {
        override val actionId = R.id.liveFragment
        override val arguments get() = bundleOf("fromSetUp" to true, "deviceIndex" to deviceIndex, "liveEntry" to liveEntry)
    }

    companion object {
        fun actionToLiveView(deviceIndex: Int, liveEntry: LiveViewEntry): NavDirections = ActionToLiveView(deviceIndex, liveEntry)
    }
}
