/*
 * Draws the drawable resource imageRes with the stored modifier, scaled by FillWidth. It is shaped
 * as a composable taking a Coil SubcomposeAsyncImageScope receiver plus a state value.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

class LoadingResourceImage(
    private val imageRes: Int,
    private val modifier: Modifier
) : @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.c.c_2) -> Unit {

    @Composable
    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        state: AsyncImagePainter.c.c_2
    ) {
        // The scope and state arguments are ignored, so the output depends only on imageRes and
        // modifier.
        Image(
            painter = painterResource(imageRes),
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )
    }
}
