/*
 * Renders one cloud event as a card: a header row with the event title and a duration text, and
 * below it a 16:9-style thumbnail. The title and placeholder images are looked up through
 * CrEventUtil from the event's cloud event type and device type. Hidden events get a
 * half-transparent black layer over the thumbnail. The card reads only the event passed in and
 * keeps no state of its own.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

import app.media.CrEventUtil

class VideoPreviewCardContent(
    private val event: SoldeNorEvent,
) {

    @Composable
    fun Content() {
        val ctx = LocalContext.current
        // The title is resolved once per composition from a string resource chosen by the event
        // type.
        val eventTitle = ctx.getString(CrEventUtil.getEventTitleRes(event.cloudEventType))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets the title take all width the duration text leaves, so a long
                // title is cut to one line with an ellipsis instead of pushing the duration out.
                Text(
                    text = eventTitle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    color = colorResource(R.color.agile_black),
                    fontSize = 15.sp,
                    letterSpacing = (-0.4).sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Shows the event's status divided by 90000, followed by an "s" suffix.
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = "${event.status / 90000}s",
                    color = colorResource(R.color.agile_black),
                    fontSize = 15.sp
                )
            }
            // The aspect ratio is width over height, so a card 320dp wide gets a thumbnail about
            // 180dp tall (320 / 1.777); the image is cropped to fill it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.777f),
                contentAlignment = Alignment.TopStart
            ) {
                // Thumbnail, showing the event icon while loading or on error
                AsyncImage(
                    model = event.thumbnailUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(
                        CrEventUtil.getPlayerPlaceholderRes(event.cloudEventType, event.deviceType)
                    ),
                    error = painterResource(
                        CrEventUtil.getPlayerPlaceholderRes(event.cloudEventType, event.deviceType)
                    ),
                    contentScale = ContentScale.Crop
                )
                // Dim overlay
                if (event.isHidden) {
                    // Declared after the image, so it draws on top; matchParentSize covers the
                    // whole thumbnail without changing the Box's measured size.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(colorResource(R.color.black).copy(alpha = .5f))
                    )
                }
            }
        }
    }

}
