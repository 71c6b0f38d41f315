/*
 * Installs the multiple-delete toolbar by giving the fragment a ShowTitle state whose composable
 * builds a new NavTitleContent each time it composes.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState

class SetNavTitleJob(private val fragment: MultipleDeleteFragment) {
    fun setNavTitle() {
        fragment.setToolBarState(
            toolBarState = ToolBarState.ShowTitle {
                NavTitleContent(fragment).Content()
            },
        )
    }
}
