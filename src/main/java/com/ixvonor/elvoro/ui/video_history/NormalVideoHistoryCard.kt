/*
 * Renders an event time card from caller-supplied title and subtitle, with an event icon built
 * from type and flag. Selection events are forwarded unchanged to onSelect through a remembered
 * wrapper. Every value shown comes from the constructor.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.data.data_enum.CloudEventType

class NormalVideoHistoryCard(
    private val cards: VideoHistoryCards,
    private val title: String,
    private val subtitle: String,
    private val onSelect: (VideoHistoryCards.CardEvent) -> Unit,
    private val type: CloudEventType,
    private val flag: Boolean,
) : (Modifier, Composer, Int) -> Unit {

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var dirty = changed
        if (dirty and 0xe == 0) {
            // When the caller supplies no change bits for the modifier, the composer decides: 4 if
            // it changed, 2 if not.
            dirty = dirty or if (composer.changed(modifier)) 4 else 2
        }
        // Skip when the modifier is unchanged and the composer allows skipping.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val eventIcon = composableLambda(composer, -693119309, true) { innerComposer: Composer, innerChanged: Int ->
            if (innerChanged and 0xb == 2 && innerComposer.skipping) {
                innerComposer.skipToGroupEnd()
            } else {
                // type and flag are passed straight from the constructor with a null modifier, so
                // the icon reflects whatever this card instance was built with.
                cards.EventIcon(
                    null,
                    type,
                    flag,
                    innerComposer,
                    0,
                    0b1,
                )
            }
        }
        composer.startReplaceableGroup(1168500006)
        val selectChanged = composer.changed(onSelect)
        var remembered = composer.rememberedValue()
        // Each CardEvent is passed through as is; the wrapper is replaced only when onSelect
        // changes or on first composition.
        if (selectChanged || remembered === Composer.Empty) {
            remembered = { event: VideoHistoryCards.CardEvent -> onSelect(event) }
            composer.updateRememberedValue(remembered)
        }
        val callback = remembered as (VideoHistoryCards.CardEvent) -> Unit
        composer.endReplaceableGroup()

        // The modifier's change bits are forwarded from dirty, and the remaining bits are a
        // constant.
        cards.EventTimeCard(
            modifier,
            title,
            subtitle,
            eventIcon as (Composer, Int) -> Unit,
            callback,
            composer,
            dirty and 0b0000_1110 or 0b0000_1100_0000_0000,
            0)
    }
}
