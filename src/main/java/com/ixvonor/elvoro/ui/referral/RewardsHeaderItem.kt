/*
 * Draws the header above the reward history list: a date label on the left and a rewards label
 * with progress on the right, both in small taupe text. The lazy list calls invoke, which only
 * hands off to the private header builder. The progress numbers come from the ReferralData given
 * at construction.
 */
package com.ixvonor.elvoro.ui.referral

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.ReferralData

class RewardsHeaderItem(
    private val context: Context,
    private val data: ReferralData,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        composeHeader()
    }

    @Composable
    private fun composeHeader() {
        // SpaceBetween pushes the two labels to opposite edges. The 44 dp side padding is wider
        // than the 24 dp used for the history rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 44.dp)
                .padding(top = 24.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                context.getString(R.string.refer_rewards_history_date),
                color = ThemeColors.taupe,
                fontSize = 12.sp,
            )
            // Appends the progress in parentheses. For example, rewardProgress 2 and rewardLimit 5
            // give the localized rewards label followed by (2/5).
            Text(
                "${context.getString(R.string.refer_rewards_history_rewards)} (${data.rewardProgress}/${data.rewardLimit})",
                color = ThemeColors.taupe,
                fontSize = 12.sp,
            )
        }
    }
}
