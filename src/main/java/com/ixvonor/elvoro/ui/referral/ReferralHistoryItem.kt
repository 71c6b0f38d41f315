/*
 * Draws one referral history entry, picked by its list position, as a lazy list item. The entry's
 * date, reward days and claimed flag go to the fragment's row builder, and a fixed gap follows.
 */
package com.ixvonor.elvoro.ui.referral

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.data.data_object.ReferralHistory

class ReferralHistoryItem(
    private val history: List<ReferralHistory>,
    private val fragment: ReferralFragment,
    private val context: Context,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside history throws, so the caller must create no more items than history
        // holds.
        val log = history[index]
        fragment.historyRow(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            log.createdAt,
            log.rewardDays,
            log.isClaimed,
            context
        )
        // This 8 dp gap follows every row, including the last one.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
