/*
 * Shows the load-failed image when an image reaches its Error state; the scope and state go
 * unused.
 */
package home.debug

import androidx.compose.runtime.Composable
import app.velnevio.showLoadFailedImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object PlaceholderSlotWithIcon {
    @Composable
    fun Content(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error) {
        showLoadFailedImage()
    }
}
