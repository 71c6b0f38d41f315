/*
 * Wraps a composable lambda that has a BoxScope receiver and a Modifier parameter in an object of
 * that same function type.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BasicVideoImageCardOverlay(
    private val content: @Composable BoxScope.(Modifier) -> Unit
) : @Composable BoxScope.(Modifier) -> Unit {

    @Composable
    override fun invoke(
        boxScope: BoxScope,
        modifier: Modifier
    ) {
        // Forwards the received scope and modifier to the lambda unchanged.
        boxScope.content(modifier)
    }
}
