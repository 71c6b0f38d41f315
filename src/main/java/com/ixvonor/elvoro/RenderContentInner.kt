package com.ixvonor.elvoro

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.FullPageContent

internal class RenderContentInner(private val fullPage: FullPageContent) {
    @Composable
    fun renderContent() {
        // Adds no layout of its own; fullPage draws everything, from the top of the window.
        fullPage.composeComponent(0)
    }
}
