/*
 * Shows a two-button text dialog whose body comes from the fragment's dialog text provider, and
 * sends pause and resume clicks to the view model.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal class PauseResumeRenderContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun renderContent() {
        fragment.ShowTextDialog(
            context = LocalContext.current,
            content = fragment.dialogTextProvider.textFor(LocalContext.current),
            onPrimaryClick = { onPauseClick() },
            onSecondaryClick = { onResumeClick() }
        )
    }

    private fun onPauseClick() {
        fragment.viewModel.handlePauseClick()
    }

    /**
     * Resume informs the view model first and then calls back into the fragment.
     */
    private fun onResumeClick() {
        fragment.viewModel.handleResumeClick()
        fragment.onResumeConfirmed()
    }
}
