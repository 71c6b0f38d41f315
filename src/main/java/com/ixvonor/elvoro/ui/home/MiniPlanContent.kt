/*
 * Shows the Elvoro Mini four-action dialog by rendering MiniPlanRenderContent inside the
 * fragment's ProvideContent wrapper.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

internal class MiniPlanContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun Content() {
        fragment.ProvideContent {
            MiniPlanRenderContent(fragment).renderContent()
        }
    }
}
