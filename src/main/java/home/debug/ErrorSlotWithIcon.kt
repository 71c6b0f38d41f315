/*
 * Shows the loading indicator while an image is in its Loading state; the scope and state
 * arguments go unused.
 */
package home.debug

import androidx.compose.runtime.Composable
import app.velnevio.showLoadingIndicator
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object ErrorSlotWithIcon {
    @Composable
    fun Content(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading) {
        showLoadingIndicator()
    }
}
