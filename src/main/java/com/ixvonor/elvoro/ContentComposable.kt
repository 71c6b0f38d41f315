/*
 * Composable content that draws a toolbar whose title comes from a deep-link event.
 */
package com.ixvonor.elvoro

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.util.DeepLinkManager
import ui.base.compose_component.ToolBarWithIcons

internal class ContentComposable(
    private val event: DeepLinkManager.DeepLinkEvent
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Throws ClassCastException unless the event is SetToolBarTitle; after this cast, the
        // smart cast exposes its title.
        event as DeepLinkManager.DeepLinkEvent.SetToolBarTitle
        ToolBarWithIcons(
            title = event.title
        )
    }
}
