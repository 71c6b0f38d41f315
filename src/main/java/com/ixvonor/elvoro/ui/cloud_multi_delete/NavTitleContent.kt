package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvonor.elvoro.R

import component.NavigationTitleBar

class NavTitleContent(private val fragment: MultipleDeleteFragment) {
    @Composable
    fun Content() {
        NavigationTitleBar(
            title = fragment.getString(R.string.multiple_delete_nav_title),
            icon = R.drawable.ic_exit_edit_cross,
            modifier = Modifier.size(24.dp),
            onClick = { onCloseClick(fragment) },
        )
    }

    /**
     * The cross icon goes through the fragment's own back handling, so closing behaves like a back
     * press.
     */
    private fun onCloseClick(fragment: MultipleDeleteFragment) {
        fragment.handleBackPress()
    }
}
