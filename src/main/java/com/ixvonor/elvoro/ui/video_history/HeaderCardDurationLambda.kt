/*
 * Builds an expandable header card for a recorded event: each Compose call resolves the title,
 * icon and description from eventType (the icon also from elvoroType), turns record into a seconds
 * label, and passes it all to cards.VideoImageExpandHeaderCard.
 */
package com.ixvonor.elvoro.ui.video_history

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.Device
import app.media.CrEventUtil

internal class HeaderCardDurationLambda(
    private val context: Context,
    private val eventType: CloudEventType,
    private val record: Int,
    private val elvoroType: Device.ElvoroType,
    private val cards: VideoHistoryCards,
    private val enabled: Boolean,
    private val containerTag: String,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit
) {
    @Composable
    fun Compose(modifier: Modifier) = Unit.apply {
        val title = context.getString(CrEventUtil.getEventTitleRes(eventType))
        // Integer division truncates, so a record of 180000 gives 2s and a record of 89999 gives
        // 0s.
        val duration = "${record / 90000}s"
        val imageRes = CrEventUtil.getEventIconRes(eventType, elvoroType)
        val desc = context.getString(CrEventUtil.getContinuousTitleRes(eventType), "$record")
        // The icon slot shows ReplayIcon when enabled and PlayIcon otherwise, and enabled is also
        // passed to the card itself.
        cards.VideoImageExpandHeaderCard(
            modifier, desc, title, duration,
            { mod ->
                if (enabled) cards.ReplayIcon(mod)
                else cards.PlayIcon(mod)
            },
            imageRes, enabled, containerTag, { onEvent(it) }
        )
    }
}
