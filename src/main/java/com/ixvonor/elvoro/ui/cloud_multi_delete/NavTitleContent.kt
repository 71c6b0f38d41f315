/*
 * Draws the toolbar for the multiple-delete screen: a localized title with a 24dp cross icon at
 * the start.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvonor.elvoro.R

import ui.base.compose_component.ToolBarWithIcons

class NavTitleContent(private val fragment: MultipleDeleteFragment) {
    @Composable
    fun Content() {
        ToolBarWithIcons(
            title = fragment.getString(R.string.multiple_delete_nav_title),
            startIcon = R.drawable.ic_exit_edit_cross,
            startModifier = Modifier.size(24.dp),
            onStartClick = { onCloseClick(fragment) },
        )
    }

    /**
     * The cross is routed through the fragment's handleBackPress, so closing behaves the same as a
     * back press.
     */
    private fun onCloseClick(fragment: MultipleDeleteFragment) {
        fragment.handleBackPress()
    }
}
