/*
 * Builds an event row with the same EventTimeCard layout as FoldCardLambda, taking the title,
 * subtitle, event type and enabled flag from its constructor.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.CloudEventType

internal class HeaderCardLambda(
    private val cards: VideoHistoryCards,
    private val title: String,
    private val subtitle: String,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit,
    private val eventType: CloudEventType,
    private val enabled: Boolean
) {
    @Composable
    fun Compose(modifier: Modifier) = Unit.apply {
        // The icon depends on eventType and enabled, and card events pass unchanged to onEvent.
        cards.EventTimeCard(
            modifier, title, subtitle,
            { cards.EventIcon(eventType = eventType, enabled = enabled) },
            { onEvent(it) }
        )
    }
}
