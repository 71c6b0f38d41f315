/*
 * ZoomMini variant of the auto-tracking onboarding, supplying its title string and marking itself
 * shown.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class AutoTrackZoomMiniOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : AutoTrackOnboarding(
    preferences,
    productId
) {

    override val titleResId: Int
        get() = R.string.live_onboarding_auto_tracking_zoom_mini

    /**
     * Records shown through the auto-zoom flag rather than either auto-tracking flag.
     */
    override fun markShown() {
        preferences.setLiveOnboardingAutoZoom(true)
    }
}
