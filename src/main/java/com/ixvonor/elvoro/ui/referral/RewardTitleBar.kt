/*
 * Builds the rewards toolbar with a title taken from string resources and an end icon whose clicks
 * go to onTooltipsClick.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.R
import ui.base.compose_component.ToolBarWithIcons
import logging.Logger

internal class RewardTitleBar(private val fragment: ReferralFragment) {
    @Composable
    fun content() {
        ToolBarWithIcons(
            title = fragment.getString(R.string.refer_page_name_rewards),
            onEndClick = { onTooltipsClick(fragment) },
            endIcon = R.drawable.ic_question_white
        )
    }

    companion object {
        /**
         * Writes a debug log, asks the fragment to show its tooltips, then logs a TOOLTIPS click
         * on the view model.
         */
        fun onTooltipsClick(fragment: ReferralFragment) {
            Logger.debug("rightImageClick")
            fragment.showTooltips()
            fragment.viewModel.logClickEvent(ReferralViewModel.ReferralClickEvent.TOOLTIPS)
        }
    }
}
