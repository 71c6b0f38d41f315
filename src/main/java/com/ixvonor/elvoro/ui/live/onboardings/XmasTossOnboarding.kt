/*
 * Xmas special-toss onboarding: supplies its sticker title string and records being shown by
 * passing its own tag.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class XmasTossOnboarding(preferences: PreferenceHelper) : SpecialTossOnboarding(preferences) {

    override val titleResId: Int
        get() = R.string.live_onboarding_xmas_sticker

    override fun markShown() {
        preferences.setLiveOnboardingSpecialToss("XmasToss_2022")
    }
}
