/*
 * Draws nothing for the error state, taking an image scope and Error state it never reads.
 */
package home.debug

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object EmptySlotTwo {
    @Composable
    fun Content(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Error) {
        // no-op
    }
}
