/*
 * Renders the view model's joy bubble renderer with the state's flow type and days left, and sends
 * its select, open-URL and dismiss callbacks back to the view model.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import com.ixvonor.elvoro.ElvoroRemoteConfigManager

internal class EventRenderContent(
    private val fragment: HomeFragment,
    private val state: JoyBubbleUiState
) {
    @Composable
    fun renderContent() {
        fragment.viewModel
            .joyBubbleRenderer()
            .Render(
                state.flowType,
                state.timeLeftDay,
                ::onEventSelected,
                ::onEventUrlOpen,
                ::onEventDismiss
            )
    }

    /**
     * Each handler adds state.timeLeftDay from the state captured when this object was built, and
     * the cohort group read at click time.
     */
    private fun onEventSelected(eventContent: String) {
        fragment.viewModel.handleEventClick(
            eventContent,
            state.timeLeftDay,
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }

    private fun onEventUrlOpen(eventContent: String, url: String) {
        fragment.viewModel.openEventUrl(
            url,
            eventContent,
            state.timeLeftDay,
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }

    /**
     * A dismissal is logged as a popup event, keyed by the event content and by the eventContent
     * field of timeLeftDay.
     */
    private fun onEventDismiss(eventContent: String) {
        fragment.viewModel.trackPopupEvent(
            eventContent,
            state.timeLeftDay.eventContent,
            ElvoroRemoteConfigManager.instance.cohortGroup
        )
    }
}
