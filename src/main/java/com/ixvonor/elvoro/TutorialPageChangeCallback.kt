/*
 * Forwards each page selection from a ViewPager2 to the onboarding flow after logging the
 * position, so both swipes and programmatic page changes reach onPageSwiped.
 */
package com.ixvonor.elvoro

import androidx.viewpager2.widget.ViewPager2
import com.ixvonor.elvoro.ui.dialog.fn_activation.FnActivateOnboarding
import logging.Logger

internal class TutorialPageChangeCallback(private val onboarding: FnActivateOnboarding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Logger.debug("ElvoroMainActivity Tutorial onPageSelected() $position")

        onboarding.onPageSwiped(position)
    }
}
