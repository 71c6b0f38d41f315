/*
 * Provides a Box-scoped overlay lambda with an empty body, so it draws nothing.
 */
package ui.video_history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object BoxOverlay {
    val boxOverlayLambda: @Composable BoxScope.() -> Unit = {}
}
