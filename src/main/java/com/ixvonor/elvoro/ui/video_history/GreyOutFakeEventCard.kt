/*
 * Renders a VideoHistoryCards.EventTimeCard with a fixed formatted time, the given text, an event
 * icon for type and a click handler that runs onAction. The time comes from a constant timestamp,
 * not from any constructor value. onAction receives nothing from the card event that triggers it.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.media.Utility
import com.ixvonor.elvoro.data.data_enum.CloudEventType

class GreyOutFakeEventCard(
    private val cards: VideoHistoryCards,
    private val text: String,
    private val onAction: () -> Unit,
    private val type: CloudEventType,
) : (Modifier, Composer, Int) -> Unit {

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var dirty = changed
        if (dirty and 0xe == 0) {
            // This is the same modifier probe as the other cards: 4 when the composer reports a
            // change, 2 when it does not.
            dirty = dirty or if (composer.changed(modifier)) 4 else 2
        }
        // Skip when the modifier is unchanged and the composer allows skipping.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The timestamp is a literal, so every instance shows the same time text whatever its type
        // or text.
        val dateTime = Utility.formatTimeOfDay(1703463631000L)
        val eventIcon = composableLambda(composer, -2079412216, true) { innerComposer: Composer, innerChanged: Int ->
            if (innerChanged and 0xb == 2 && innerComposer.skipping) {
                innerComposer.skipToGroupEnd()
            } else {
                // The icon gets a null modifier and a false flag, so this card never shows a
                // caller-chosen flag state.
                cards.EventIcon(
                    null,
                    type,
                    false,
                    innerComposer,
                    0b0001_1000_0000,
                    0b1,
                )
            }
        }
        composer.startReplaceableGroup(-1214077626)
        val actionChanged = composer.changed(onAction)
        var remembered = composer.rememberedValue()
        // The CardEvent argument is discarded; the wrapper is rebuilt only when onAction changes
        // or the remembered slot is still empty.
        if (actionChanged || remembered === Composer.Empty) {
            remembered = { _: VideoHistoryCards.CardEvent -> onAction() }
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as (VideoHistoryCards.CardEvent) -> Unit
        composer.endReplaceableGroup()

        cards.EventTimeCard(
            modifier,
            dateTime,
            text,
            eventIcon as (Composer, Int) -> Unit,
            onClick,
            composer,
            dirty and 0b0000_1110 or 0b0000_1100_0000_0000,
            0,
        )
    }
}
