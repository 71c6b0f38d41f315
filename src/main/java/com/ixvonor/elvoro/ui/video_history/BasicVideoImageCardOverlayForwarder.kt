/*
 * Holds a BoxScope composable lambda and exposes it through the same function type. Each call
 * passes the scope and modifier straight through.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BasicVideoImageCardOverlayForwarder(
    private val content: @Composable BoxScope.(Modifier) -> Unit
) : @Composable BoxScope.(Modifier) -> Unit {

    @Composable
    override fun invoke(
        boxScope: BoxScope,
        modifier: Modifier
    ) {
        boxScope.content(modifier)
    }
}
