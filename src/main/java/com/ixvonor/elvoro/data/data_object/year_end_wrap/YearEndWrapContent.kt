/*
 * Built by toYearEndWrapContent: story pages in page order plus the reveal page's data.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

data class YearEndWrapContent(
    val eventId: String,
    val stories: List<YearEndWrapStory>,
    val reveal: YearEndWrapPageData
)
