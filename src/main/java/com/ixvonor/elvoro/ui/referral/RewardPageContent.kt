/*
 * Lays out the referral rewards screen in Compose as a scrolling list above a fixed bottom bar
 * that holds the claim button. buildLazyColumn fills the list from the referral data and the
 * self-service view. Button clicks go to onClaimClick, which acts through the fragment's view
 * model. Data may be null; the list then holds only its first row and the button is disabled.
 */
package com.ixvonor.elvoro.ui.referral

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import app.adapters.ThemeColors
import com.ixvonor.elvoro.data.data_object.ReferralData
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import ui.base.compose_component.HeroButton

internal class RewardPageContent(
    private val data: ReferralData?,
    private val view: SelfServiceUnitView,
    private val fragment: ReferralFragment,
    private val context: Context,
) {
    @Composable
    fun content(boxScope: BoxScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the list all the height left after the button bar, so the button
            // stays at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                buildLazyColumn(data, view, fragment, context)
            }

            val modifer = Modifier
                .fillMaxWidth()
                .shadow(20.dp)
                .align(Alignment.End)

            Column(
                modifier = modifer,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Enabled only when unclaimedRewardDays is above zero, and null data falls back to
                // 0: a count of 3 enables the button, 0 disables it.
                HeroButton(
                    enabled = (data?.unclaimedRewardDays ?: 0) > 0,
                    content = fragment.getString(R.string.refer_rewards_cta_text),
                    enabledBackground = ThemeColors.lightRed,
                    disabledBackground = ThemeColors.peach,
                    disabledContent = ThemeColors.greyBlueDark,
                    enabledContent = ThemeColors.white,
                    onClick = { onClaimClick(fragment) }
                )
            }
        }
    }

    companion object {
        /**
         * Adds rows in a fixed order, starting with the ShowRewardPageItem row, which is always
         * present. When data is present, a RewardsHeaderItem row follows only if referralHistory
         * is non-empty, then one row per sortedReferralHistory entry.
         */
        fun LazyListScope.buildLazyColumn(
            data: ReferralData?,
            view: SelfServiceUnitView,
            fragment: ReferralFragment,
            context: Context
        ) {
            item {
                with(ShowRewardPageItem(view, fragment)) { Content() }
            }
            if (data != null) {
                if (data.referralHistory.isNotEmpty()) {
                    item {
                        RewardsHeaderItem(context, data)(this)
                    }
                }
                // The row count and the row content both come from sortedReferralHistory, so with
                // 4 entries ReferralHistoryItem receives indices 0 to 3.
                items(data.sortedReferralHistory.size, itemContent = ReferralHistoryItem(data.sortedReferralHistory, fragment, context))
            }
        }

        /**
         * Calls claimRewards before logging the CLAIM click, so the event is logged after the
         * claim call returns.
         */
        fun onClaimClick(fragment: ReferralFragment) {
            with(fragment) {
                viewModel.claimRewards()
                viewModel.logClickEvent(ReferralViewModel.ReferralClickEvent.CLAIM)
            }
        }
    }
}
