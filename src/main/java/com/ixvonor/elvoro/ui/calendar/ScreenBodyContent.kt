/*
 * Composable wrapper that hands body rendering to the calendar fragment.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable

/** Renders the fragment's section title. */
internal class ScreenBodyContent(private val fragment: CalendarFragment) {

    @Composable
    fun RenderBody() {
        fragment.SectionTitle()
    }
}
