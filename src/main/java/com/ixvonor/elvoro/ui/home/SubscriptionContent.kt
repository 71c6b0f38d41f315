/*
 * Shows the past-due subscription dialog by rendering SubscriptionRenderContent inside the
 * fragment's ProvideContent wrapper.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

internal class SubscriptionContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun Content() {
        fragment.ProvideContent {
            SubscriptionRenderContent(fragment).renderContent()
        }
    }
}
