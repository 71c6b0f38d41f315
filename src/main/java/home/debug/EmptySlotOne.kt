/*
 * Renders nothing while an image is loading, so the slot stays blank until loading ends.
 */
package home.debug

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object EmptySlotOne {
    @Composable
    fun Content(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Loading) {
        // no-op
    }
}
