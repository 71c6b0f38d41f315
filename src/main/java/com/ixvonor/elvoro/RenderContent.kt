/*
 * Draws the custom-title toolbar composable; toolBarState must be ShowCustomTitle, or the cast
 * throws ClassCastException.
 */
package com.ixvonor.elvoro

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState

internal class RenderContent(private val toolBarState: ToolBarState) {

    @Composable
    fun renderContent() {
        (toolBarState as ToolBarState.ShowCustomTitle).composeComponent()
    }
}
