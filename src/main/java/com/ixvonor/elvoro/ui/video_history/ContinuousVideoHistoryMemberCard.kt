/*
 * Renders one video history entry as a member card. It builds a title from the event type's string
 * resource, a seconds label from duration and an event label resource. It passes these, a play or
 * replay icon slot and a cached selection callback to VideoHistoryCards.VideoImageMemberCard. The
 * class is itself a (Modifier, Composer, Int) function, so it can be passed wherever a composable
 * taking a modifier is expected, and every value it shows comes from its constructor.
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
import com.ixvonor.elvoro.data.data_object.Device

class ContinuousVideoHistoryMemberCard(
    private val context: Context,
    private val type: CloudEventType,
    private val duration: Int,
    private val elvoroType: Device.ElvoroType,
    private val cards: VideoHistoryCards,
    private val text: String,
    private val replay: Boolean,
    private val onSelect: (VideoHistoryCards.CardEvent) -> Unit,
) : (Modifier, Composer, Int) -> Unit {

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var dirty = changed
        if (dirty and 0xe == 0) {
            // The low bits under 0xe carry what the caller knows about the modifier; when they are
            // zero the state is unknown, so the composer is asked, setting 4 for changed or 2 for
            // unchanged.
            dirty = dirty or if (composer.changed(modifier)) 4 else 2
        }
        // Skip when the modifier is unchanged and the composer allows skipping.
        if (dirty and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val title = context.getString(CrEventUtil.getEventTitleRes(type))
        // Integer division truncates: a duration of 900000 gives "10s", 135000 gives "1s", and
        // anything below 90000 shows "0s".
        val durationText = "${duration / 90_000}s"
        val eventLabelName = CrEventUtil.getEventLabelRes(type, elvoroType)
        val cardContent = composableLambda(composer, -2141144238, true) { _: BoxScope, cardModifier: Modifier, innerComposer: Composer, innerChanged: Int ->
            var innerDirty = innerChanged
            // The image slot's modifier is the lambda's second parameter, so its change bits sit
            // under 0x70 and use 32 or 16 instead of 4 or 2.
            if (innerDirty and 0x70 == 0) {
                innerDirty = innerDirty or if (innerComposer.changed(cardModifier)) 32 else 16
            }
            if (innerDirty and 0x2d1 == 144 && innerComposer.skipping) {
                innerComposer.skipToGroupEnd()
            } else if (replay) {
                innerComposer.startReplaceableGroup(258474466)
                // Shifting right by 3 and masking 0xe moves the modifier's bits into the icon's
                // first-parameter position, so 32 becomes 4, meaning changed.
                cards.ReplayIcon(cardModifier, innerComposer, innerDirty shr 3 and 0xe, 0)
                innerComposer.endReplaceableGroup()
            } else {
                innerComposer.startReplaceableGroup(258476000)
                cards.PlayIcon(cardModifier, innerComposer, innerDirty shr 3 and 0xe, 0)
                innerComposer.endReplaceableGroup()
            }
        }
        composer.startReplaceableGroup(-1865895768)
        val selectChanged = composer.changed(onSelect)
        var remembered = composer.rememberedValue()
        // The wrapper is stored across recompositions and rebuilt only when onSelect compares as
        // changed, or on first composition while the slot still holds Composer.Empty.
        if (selectChanged || remembered === Composer.Empty) {
            remembered = { event: VideoHistoryCards.CardEvent -> onSelect(event) }
            composer.updateRememberedValue(remembered)
        }
        val callback = remembered as (VideoHistoryCards.CardEvent) -> Unit
        composer.endReplaceableGroup()
        // Only the modifier's change bits are forwarded from dirty; the remaining parameter bits
        // are a fixed constant.
        cards.VideoImageMemberCard(
            modifier,
            title,
            durationText,
            cardContent as (BoxScope, Modifier, Composer, Int) -> Unit,
            eventLabelName,
            text,
            replay,
            callback,
            composer,
            dirty and 0b0000_1110 or 0b0000_1100_0000_0000,
            0
        )
    }
}
