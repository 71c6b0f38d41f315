package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter as b_2
import coil.compose.SubcomposeAsyncImageScope as q_2

/**
 * Same fixed-drawable rendering as the loading image; scope and state are ignored, so nothing in
 * the error state changes what is drawn.
 */
class ErrorResourceImage(
    private val imageRes: Int,
    private val modifier: Modifier
) : @Composable q_2.(b_2.c.b_3) -> Unit {

    @Composable
    override fun invoke(
        scope: q_2,
        state: b_2.c.b_3
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )
    }
}
