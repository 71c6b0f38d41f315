package com.ixvonor.elvoro.ui.prepaid_activation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.live.LiveViewEntry

/** A page of the graph, reached by its destination id, with the arguments that the page reads. */
internal data class GraphDestinationDirections(override val actionId: Int, override val arguments: Bundle) : NavDirections

/** Where the prepaid popup goes on in the camera setup: the setup onboarding, the live page, or home. */
class PrepaidPopupFragmentDirections {
    companion object {
        fun actionToOnboarding(type: OnboardingManager.OnboardingUiType, deviceIndex: Int): NavDirections =
            GraphDestinationDirections(R.id.setupOnboardingFragment, bundleOf("onboardingType" to type, "deviceIndex" to deviceIndex))

        fun actionToLiveView(deviceIndex: Int, liveViewEntry: LiveViewEntry): NavDirections =
            GraphDestinationDirections(
                R.id.liveFragment,
                bundleOf("fromSetUp" to true, "deviceIndex" to deviceIndex, "liveEntry" to liveViewEntry)
            )

        /** The home page takes no camera; it lists them all. */
        fun actionToHome(deviceIndex: Int): NavDirections = GraphDestinationDirections(R.id.homeFragment, Bundle())
    }
}
