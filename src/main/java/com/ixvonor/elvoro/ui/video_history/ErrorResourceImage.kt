/*
 * Draws the drawable resource imageRes with the stored modifier, scaled to fill the width. It is
 * built as a composable taking a Coil SubcomposeAsyncImageScope receiver and a state argument.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

class ErrorResourceImage(
    private val imageRes: Int,
    private val modifier: Modifier
) : @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.c.b_3) -> Unit {

    @Composable
    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        state: AsyncImagePainter.c.b_3
    ) {
        // Neither scope nor state is read, so every call shows the same resource.
        Image(
            painter = painterResource(imageRes),
            contentDescription = "",
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )
    }
}
