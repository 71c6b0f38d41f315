/*
 * Shows the mascot's greeting bubble inside a row and fades between greeting types. When type
 * changes, Crossfade animates from the old text to the new one over 600 ms at constant speed.
 */
package com.ixvonor.elvoro.ui.calendar

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import calendarui.greetingBubbleText

class MascotGreetingBubble(
    private val type: CalendarViewModel.MascotGreetingsType,
    private val fragment: CalendarFragment,
    private val context: Context
) {

    @Composable
    fun RowScope.Content() {
        // weight(1f) lets the bubble take the row width its siblings leave free, which is why
        // Content needs a RowScope receiver.
        Crossfade(
            targetState = type,
            modifier = Modifier.weight(1f),
            animationSpec =
                androidx.compose.animation.core.tween(
                    durationMillis = 600,
                    easing = LinearEasing
                ),
            label = "mascot_greeting_text_bubble"
        ) { targetType: CalendarViewModel.MascotGreetingsType ->
            val text = fragment.viewModel.mascotGreetingTexts(targetType, context)
            // Each crossfade slot builds its text from its own targetType rather than from type,
            // so the outgoing bubble keeps its old text while it fades. The pair's first and
            // second parts go to the bubble together with that type's entry flag.
            greetingBubbleText(text.first, text.second, targetType.isEntryEnable())
        }
    }
}
