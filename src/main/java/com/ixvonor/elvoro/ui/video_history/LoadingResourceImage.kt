package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter as b_2
import coil.compose.SubcomposeAsyncImageScope as q_2

/**
 * Shows one fixed drawable scaled to fill the width; scope and state are ignored, so every state
 * received renders identically.
 */
class LoadingResourceImage(
    private val imageRes: Int,
    private val modifier: Modifier
) : @Composable q_2.(b_2.c.c_2) -> Unit {

    @Composable
    override fun invoke(
        scope: q_2,
        state: b_2.c.c_2
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )
    }
}
