/*
 * Gingerbread special-toss onboarding: supplies its title string and records being shown by
 * passing its own tag string.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class GingerbreadTossOnboarding(preferences: PreferenceHelper) : SpecialTossOnboarding(preferences) {

    override val titleResId: Int
        get() = R.string.live_onboarding_xmas_gingerbread

    override fun markShown() {
        preferences.setLiveOnboardingSpecialToss("GingerToss_2022")
    }
}
