/*
 * Shows the Elvoro 360 four-option menu by rendering Elvoro360RenderContent inside the fragment's
 * ProvideContent wrapper.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

internal class Elvoro360Content(
    private val fragment: HomeFragment
) {
    @Composable
    fun Content() {
        fragment.ProvideContent {
            Elvoro360RenderContent(fragment).renderContent()
        }
    }
}
