/*
 * Shows the pause or resume text dialog by rendering PauseResumeRenderContent inside the
 * fragment's ProvideContent wrapper.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

internal class PauseResumeContent(
    private val fragment: HomeFragment
) {
    @Composable
    fun Content() {
        fragment.ProvideContent {
            PauseResumeRenderContent(fragment).renderContent()
        }
    }
}
