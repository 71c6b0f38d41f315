/*
 * Groups five composable lambdas, two of them taking a Modifier. All have empty bodies, so they
 * emit no UI and ignore any Modifier passed in.
 */
package ui.video_history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SharedComposables {
    val modifierLambda: @Composable (Modifier) -> Unit = { }
    val overlayModifierLambda: @Composable (Modifier) -> Unit = { }
    val iconLambda: @Composable () -> Unit = {}
    val previewLambda: @Composable () -> Unit = {}

    val fabLambda: @Composable () -> Unit = {}
}
