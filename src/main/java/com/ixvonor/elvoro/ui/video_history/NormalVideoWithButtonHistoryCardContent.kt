/*
 * Renders an event time card from a caller-supplied title and subtitle, with no resource lookups
 * of its own.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.CloudEventType

class NormalVideoWithButtonHistoryCardContent(
    private val cards: VideoHistoryCards,
    private val title: String,
    private val subtitle: String,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit,
    private val eventType: CloudEventType,
    private val isReplay: Boolean,
) {
    @Composable
    fun Content(m: Modifier) {
        cards.EventTimeCard(
            modifier = m,
            title = title,
            subtitle = subtitle,
            iconContent = {
                cards.EventIcon(eventType = eventType, isReplay = isReplay)
            },
            onEvent = onEvent
        )
    }
}
