/*
 * Supplies the two slot lambdas, one for the loading state and one for the failed state, typed as
 * extensions on SubcomposeAsyncImageScope. Each lambda forwards its receiver and state to a
 * private object's render. That render ignores both arguments and only shows the shared loading
 * indicator or the load-failed image.
 */
package live

import androidx.compose.runtime.Composable

import app.velnevio.showLoadFailedImage
import app.velnevio.showLoadingIndicator

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object ComposableSlots {

    private object LoadingSlotContent {
        @Composable
        fun render(
            scope: SubcomposeAsyncImageScope,
            state: AsyncImagePainter.c.c_2
        ) {
            showLoadingIndicator()
        }
    }

    private object LoadFailedSlotContent {
        @Composable
        fun render(
            scope: SubcomposeAsyncImageScope,
            state: AsyncImagePainter.c.b_3
        ) {
            showLoadFailedImage()
        }
    }

    /**
     * It is stored as a val, so callers can pass this single instance wherever a slot with this
     * receiver-and-state signature is expected.
     */
    val loadingSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.c.c_2) -> Unit =
        { LoadingSlotContent.render(this, it) }

    val loadFailedSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.c.b_3) -> Unit =
        { LoadFailedSlotContent.render(this, it) }
}
