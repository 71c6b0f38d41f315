package live

import androidx.compose.runtime.Composable

import app.velnevio.showLoadFailedImage
import app.velnevio.showLoadingIndicator

import coil.compose.AsyncImagePainter as b_2
import coil.compose.SubcomposeAsyncImageScope as q_2

object ComposableSlots {

    private object LoadingSlotContent {
        @Composable
        fun render(
            scope: q_2,
            state: b_2.c.c_2
        ) {
            showLoadingIndicator()
        }
    }

    private object LoadFailedSlotContent {
        @Composable
        fun render(
            scope: q_2,
            state: b_2.c.b_3
        ) {
            showLoadFailedImage()
        }
    }

    /**
     * These are vals in an object, so each slot lambda is created once and every caller gets the
     * same instance.
     */
    val loadingSlot: @Composable q_2.(b_2.c.c_2) -> Unit =
        { LoadingSlotContent.render(this, it) }

    val loadFailedSlot: @Composable q_2.(b_2.c.b_3) -> Unit =
        { LoadFailedSlotContent.render(this, it) }
}
