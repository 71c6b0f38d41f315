package com.ixvonor.elvoro.ui.calendar

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.ixvonor.elvoro.data.data_object.calendar.CalendarDate

/** Pager state for the weekly carousel, sized to the weekPages list at creation. */
internal class WeeklyPagerState(weekPages: State<List<List<CalendarDate>>>, initialPage: Int) 
    : PagerState(currentPage = initialPage) {
    /**
     * The size is read once at construction, so later changes to weekPages do not resize the
     * pager.
     */
    override val pageCount: Int = CalendarFragment.weekPages(weekPages).size
}
