/*
 * Lays out a card as a centred column with the caller's content on top and a full-width tappable
 * image box below it. Tapping the box sends PlayClick through onEvent. Inside the box,
 * videoHistoryCards draws the image through VideoHistoryImage, overlayDraw paints over that image,
 * and the overlay composable is stacked on top in the centre.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.DrawScope
import ui.effect.bounceClick

/**
 * Implements the no-argument composable function type, so an instance can be passed wherever a
 * composable lambda is expected and renders when called.
 */
class BasicVideoImageCardContent(
    private val content: @Composable (() -> Unit),
    private val onEvent: (VideoHistoryCards.CardEvent) -> Unit,
    private val overlayDraw: DrawScope.() -> Unit,
    private val videoHistoryCards: VideoHistoryCards,
    private val imageRes: Int,
    private val imageUrl: String?,
    private val highlighted: Boolean,
    private val overlay: @Composable BoxScope.(Modifier) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .bounceClick(onClick = { onEvent(VideoHistoryCards.CardEvent.PlayClick) }),
                contentAlignment = Alignment.TopStart
            ) {
                // VideoHistoryImage is a member of videoHistoryCards, so it is called with that
                // object as the receiver.
                with(videoHistoryCards) {
                    VideoHistoryImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawWithContent {
                                // The image is drawn first and overlayDraw second, so the
                                // overlay's drawing lands on top; swapping the two calls would
                                // paint the image over it.
                                drawContent()
                                overlayDraw()
                            },
                        imageRes = imageRes,
                        imageUrl = imageUrl,
                        highlighted = highlighted,
                    )
                }
                // This comes after the image in the same Box, so it draws above the image, and the
                // aligned modifier centres it in the box.
                overlay(Modifier.align(Alignment.Center))
            }
        }
    }
}
