/*
 * Draws the title composable inside ToolBarContainer; toolBarState must be ShowTitle, otherwise
 * the cast throws ClassCastException during composition.
 */
package com.ixvonor.elvoro

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import ui.base.compose_component.ToolBarContainer as ElvoroThemeToolBar

internal class ScaffoldContent(private val toolBarState: ToolBarState) {
    @Composable
    fun renderScaffoldContent() {
        ElvoroThemeToolBar {
            (toolBarState as ToolBarState.ShowTitle).composeComponent()
        }
    }
}
