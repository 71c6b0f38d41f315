/*
 * Builds the video history card that carries a call-to-action button. The event title, duration
 * text, event label and button label come from resources and go, with a play or replay icon, to
 * VideoImageWithButtonCard. Unlike the container-based card, all strings are read when Content
 * composes rather than inside slot lambdas.
 */
package com.ixvonor.elvoro.ui.video_history

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.media.CrEventUtil
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.Device

class NormalVideoWithButtonHistoryCardBody(
    private val context: Context,
    private val eventType: CloudEventType,
    private val durationTicks: Int,
    private val elvoroType: Device.ElvoroType,
    private val cards: VideoHistoryCards,
    private val title: String,
    private val isReplay: Boolean,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit,
) {
    @Composable
    fun Content(m: Modifier) {
        val eventTitle =
            context.getString(CrEventUtil.getEventTitleRes(eventType))
        // duration is counted in 90 kHz ticks
        val durationText = "${durationTicks / 90000}s"
        val eventLabelRes = CrEventUtil.getEventLabelRes(eventType, elvoroType)
        val seeWhat =
            context.getString(R.string.cr_event_cta_see_what_happened)
        cards.VideoImageWithButtonCard(
            modifier = m,
            title = eventTitle,
            subtitle = durationText,
            iconContent = { iconModifier ->
                if (isReplay) {
                    cards.ReplayIcon(iconModifier)
                } else {
                    cards.PlayIcon(iconModifier)
                }
            },
            eventLabelRes = eventLabelRes,
            cloudEventId = title,
            buttonLabel = seeWhat,
            isReplay = isReplay,
            onEvent = onEvent,
        )
    }
}
