/*
 * Cat variant of the auto-tracking onboarding, supplying its own title string and its own shown
 * flag.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class AutoTrackCatOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : AutoTrackOnboarding(
    preferences,
    productId
) {

    override val titleResId: Int
        get() = R.string.live_onboarding_auto_tracking_cat

    /**
     * Writes the cat-specific flag, kept apart from the dog variant's flag.
     */
    override fun markShown() {
        preferences.setLiveOnboardingAutoTrackingCat(true)
    }
}
