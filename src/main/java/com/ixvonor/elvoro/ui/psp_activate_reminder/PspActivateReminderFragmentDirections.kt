/*
 * Builds the reminder's exits as NavDirections. Each is a GraphDestinationDirections that holds a
 * destination id and a Bundle, whose keys the target page reads.
 */
package com.ixvonor.elvoro.ui.psp_activate_reminder

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.prepaid_activation.GraphDestinationDirections

/** Where the plan-activation reminder goes on: the plans (paywall), the live page, or adding accessories. */
class PspActivateReminderFragmentDirections {
    companion object {
        /**
         * The paywall gets the pet's page type and the camera index.
         */
        fun actionToPaywall(uiType: OnboardingManager.OnboardingUiType, device: Int): NavDirections =
            GraphDestinationDirections(R.id.paywallV2Fragment, bundleOf("uiType" to uiType, "deviceIndex" to device))

        /**
         * The live page gets fromSetUp as true, together with the camera index and the entry.
         */
        fun actionToLiveView(device: Int, liveViewEntry: LiveViewEntry): NavDirections =
            GraphDestinationDirections(
                R.id.liveFragment,
                bundleOf("fromSetUp" to true, "deviceIndex" to device, "liveEntry" to liveViewEntry)
            )

        /**
         * Adding accessories needs only the camera index.
         */
        fun actionToAddAccessories(device: Int): NavDirections =
            GraphDestinationDirections(R.id.addAccessoriesFragment, bundleOf("deviceIndex" to device))
    }
}
