/*
 * Dog variant of the auto-tracking onboarding, supplying its own title string and its own shown
 * flag.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class AutoTrackDogOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : AutoTrackOnboarding(
    preferences,
    productId
) {

    override val titleResId: Int
        get() = R.string.live_onboarding_auto_tracking_dog

    /**
     * Uses the unsuffixed auto-tracking setter, while the cat variant has its own setter.
     */
    override fun markShown() {
        preferences.setLiveOnboardingAutoTracking(true)
    }
}
