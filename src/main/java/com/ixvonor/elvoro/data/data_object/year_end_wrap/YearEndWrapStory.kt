/*
 * Pairs a story type with its page data; neither field is nullable.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

data class YearEndWrapStory(
    val type: YearEndWrapStoryType,
    val data: YearEndWrapPageData,
)
