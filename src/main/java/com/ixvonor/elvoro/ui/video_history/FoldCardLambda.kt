/*
 * Builds a folded event row: it stores the title, subtitle, event type and enabled flag, and on
 * each Compose call hands them to cards.EventTimeCard.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.CloudEventType

internal class FoldCardLambda(
    private val cards: VideoHistoryCards,
    private val title: String,
    private val subtitle: String,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit,
    private val eventType: CloudEventType,
    private val enabled: Boolean
) {
    @Composable
    fun Compose(modifier: Modifier) = Unit.apply {
        // The icon slot draws cards.EventIcon from eventType and enabled, and every card event
        // goes straight to onEvent.
        cards.EventTimeCard(
            modifier, title, subtitle,
            { cards.EventIcon(eventType = eventType, enabled = enabled) },
            { onEvent(it) }
        )
    }
}
