/*
 * Builds a member row on cards.EventTimeCard from a title and a subtitle, with no event icon of
 * its own.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import composables.CardPlaceholders

internal class MemberCardLambda(
    private val cards: VideoHistoryCards,
    private val title: String,
    private val subtitle: String,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit
) {
    @Composable
    fun Compose(modifier: Modifier) = Unit.apply {
        // CardPlaceholders.placeholderLambda fills the icon slot, because this class holds no
        // event type to draw an icon from.
        cards.EventTimeCard(
            modifier, title, subtitle,
            CardPlaceholders.placeholderLambda,
            { onEvent(it) }
        )
    }
}
