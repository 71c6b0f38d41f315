package com.ixvonor.elvoro.ui.base

import androidx.compose.runtime.Composable

/** A top bar that a page hands the activity's tool bar through BaseFragment2.setTopBar. */
sealed class TopBarType {
    /** The page draws the bar itself; it is handed the bar's height in dp. */
    sealed class Custom(val content: @Composable (Int) -> Unit) : TopBarType() {
        class NavigationRequest(content: @Composable (Int) -> Unit) : Custom(content)
    }
}
