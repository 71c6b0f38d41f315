/*
 * Reads the joy bubble state from the view model on each composition and passes it to
 * EventRenderContent inside ProvideContent.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

internal class EventContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun Content() {
        val state = fragment.viewModel.joyBubbleState()
        fragment.ProvideContent {
            EventRenderContent(fragment, state).renderContent()
        }
    }
}
