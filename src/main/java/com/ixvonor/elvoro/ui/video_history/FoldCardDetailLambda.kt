package com.ixvonor.elvoro.ui.video_history

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.Device
import app.media.CrEventUtil

/**
 * Placeholder card for a group of events. Title, count text and icon all come from eventType, and
 * the icon also depends on elvoroType.
 */
internal class FoldCardDetailLambda(
    private val context: Context,
    private val eventType: CloudEventType,
    private val record: Int,
    private val elvoroType: Device.ElvoroType,
    private val cards: VideoHistoryCards,
    private val containerTag: String,
    private val enabled: Boolean,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit
) {
    @Composable
    fun Compose(modifier: Modifier) = Unit.apply {
        val title = context.getString(CrEventUtil.getContinuousTitleRes(eventType))
        // record is passed as its decimal string, so 12 fills the count placeholder as "12".
        val desc = context.getString(CrEventUtil.getGroupCountTitleRes(eventType), "$record")
        val imageRes = CrEventUtil.getEventIconRes(eventType, elvoroType)
        cards.PlaceholderCard(
            modifier, title, desc, imageRes, containerTag, enabled,
            { onEvent(it) }
        )
    }
}
