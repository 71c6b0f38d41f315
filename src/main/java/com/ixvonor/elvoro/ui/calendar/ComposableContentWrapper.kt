/*
 * Wraps a composable lambda; renderContent invokes it in the caller's composition.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable

class ComposableContentWrapper(
    private val content: @Composable () -> Unit
) {

    @Composable
    fun renderContent() {
        content.invoke()
    }
}
