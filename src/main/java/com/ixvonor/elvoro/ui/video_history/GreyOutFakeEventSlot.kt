/*
 * Builds a video card container whose action row shows the event title and a fixed "15s" duration,
 * and whose image area shows a play icon. Both slots go to VideoHistoryCards.VideoCardContainer
 * along with slot and a click handler. Two separately remembered wrappers call onAction. One sits
 * inside the action row's own composition and the other at the outer level, each in a replaceable
 * group with its own key. The row and icon are built with composableLambda, so their content
 * composes only when the container invokes them.
 */
package com.ixvonor.elvoro.ui.video_history

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.media.CrEventUtil
import com.ixvonor.elvoro.data.data_enum.CloudEventType

class GreyOutFakeEventSlot(
    private val cards: VideoHistoryCards,
    private val slot: Int,
    private val onAction: () -> Unit,
    private val context: Context,
    private val type: CloudEventType,
) : (Modifier, Composer, Int) -> Unit {

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var dirty = changed
        if (dirty and 0xe == 0) {
            // The modifier's change state is probed only when the caller left the 0xe bits at
            // zero, giving 4 for changed and 2 for unchanged.
            dirty = dirty or if (composer.changed(modifier)) 4 else 2
        }
        // Skip when the modifier is unchanged and the composer allows skipping.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The title resource lookup sits inside the row lambda, so it runs whenever the row
        // recomposes, not once per card.
        val actionRow = composableLambda(composer, -1402440020, true) { innerComposer: Composer, innerChanged: Int ->
            if (innerChanged and 0xb == 2 && innerComposer.skipping) {
                innerComposer.skipToGroupEnd()
            } else {
                val title = context.getString(CrEventUtil.getEventTitleRes(type))
                // The duration text is a literal and does not depend on any event data.
                val duration = "15s"
                // This remember lives in the row's own composer, so the row keeps a cached
                // onAction wrapper apart from the outer one.
                innerComposer.startReplaceableGroup(-1424544635)
                val actionChanged = innerComposer.changed(onAction)
                var remembered = innerComposer.rememberedValue()
                if (actionChanged || remembered === Composer.Empty) {
                    remembered = { _: VideoHistoryCards.CardEvent -> onAction() }
                    innerComposer.updateRememberedValue(remembered)
                }
                val onClick = remembered as (VideoHistoryCards.CardEvent) -> Unit
                innerComposer.endReplaceableGroup()
                cards.VideoTitleRow(
                    null,
                    title,
                    duration,
                    onClick,
                    innerComposer,
                    0b0001_1000_0000,
                    0b0000_0001,
                )
            }
        }

        val cardTitle = composableLambda(composer, 1146207789, true) { _: BoxScope, cardModifier: Modifier, innerComposer: Composer, innerChanged: Int ->
            var innerDirty = innerChanged
            // The image slot's modifier is the second parameter, so its change bits live under
            // 0x70, with 32 for changed and 16 for unchanged.
            if (innerDirty and 0x70 == 0) {
                innerDirty = innerDirty or if (innerComposer.changed(cardModifier)) 32 else 16
            }
            if (innerDirty and 0x2d1 == 144 && innerComposer.skipping) {
                innerComposer.skipToGroupEnd()
            } else {
                // Shifting right by 3 and masking 0b1110 moves those bits to the icon's first
                // parameter, so 16 becomes 2, meaning unchanged.
                cards.PlayIcon(cardModifier, innerComposer, innerDirty shr 3 and 0b1110, 0)
            }
        }

        composer.startReplaceableGroup(-1214050778)
        val actionChanged = composer.changed(onAction)
        var remembered = composer.rememberedValue()
        // The outer wrapper is rebuilt only on a changed onAction or an empty slot, and it also
        // ignores the CardEvent argument.
        if (actionChanged || remembered === Composer.Empty) {
            remembered = { _: VideoHistoryCards.CardEvent -> onAction() }
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as (VideoHistoryCards.CardEvent) -> Unit
        composer.endReplaceableGroup()

        // Only the modifier bits under 0b1110 come from dirty. The rest of the change word and the
        // trailing mask are constants, and the null, false and "" arguments are the same for every
        // instance.
        cards.VideoCardContainer(
            modifier,
            actionRow as (Composer, Int) -> Unit,
            cardTitle as (BoxScope, Modifier, Composer, Int) -> Unit,
            null,
            false,
            slot,
            "",
            onClick,
            composer,
            dirty and 0b0000_1110 or 0b0001_1000_0110_0001_1011_0000,
            0b0000_1000,
        )
    }
}
