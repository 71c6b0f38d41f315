/*
 * Builds a video history card for one cloud event. It resolves the event label and title from the
 * event type and device type, then hands a title row and a play or replay icon to the shared
 * container on VideoHistoryCards. Card events from the title row and from the container both go to
 * the same onEvent callback.
 */
package com.ixvonor.elvoro.ui.video_history

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.media.CrEventUtil
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.Device

class NormalVideoHistoryCardContent(
    private val eventType: CloudEventType,
    private val elvoroType: Device.ElvoroType,
    private val cards: VideoHistoryCards,
    private val isReplay: Boolean,
    private val title: String,
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit,
    private val context: Context,
    private val durationTicks: Int,
) {
    @Composable
    fun Content(m: Modifier) {
        val eventLabelRes = CrEventUtil.getEventLabelRes(eventType, elvoroType)
        cards.VideoCardContainer(
            modifier = m,
            titleContent = {
                val eventTitle =
                    context.getString(CrEventUtil.getEventTitleRes(eventType))
                // duration is counted in 90 kHz ticks
                val durationText = "${durationTicks / 90000}s"
                cards.VideoTitleRow(title = eventTitle, subtitle = durationText, onEvent = onEvent)
            },
            iconContent = { iconModifier ->
                if (isReplay) {
                    cards.ReplayIcon(iconModifier)
                } else {
                    cards.PlayIcon(iconModifier)
                }
            },
            isReplay = isReplay,
            eventLabelRes = eventLabelRes,
            cloudEventId = title,
            onEvent = onEvent,
        )
    }
}
