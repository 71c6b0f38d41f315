/*
 * Composable wrapper that hands header rendering to the calendar fragment.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable

/** Renders the fragment's title bar. */
internal class ScreenHeaderContent(private val fragment: CalendarFragment) {

    @Composable
    fun RenderHeader() {
        fragment.TitleBar()
    }
}
