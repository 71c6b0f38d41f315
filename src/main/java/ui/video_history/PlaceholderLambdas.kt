/*
 * Holds one composable lambda whose body is empty, so it emits nothing.
 */
package ui.video_history

import androidx.compose.runtime.Composable

object PlaceholderLambdas {
    val placeholderLambda: @Composable () -> Unit = {}
}
