/*
 * Converts a YearEndWrapResponse into YearEndWrapContent by sorting pages by pageIndex, keeping
 * recognised story types and pulling out the reveal page; the constants name the page types
 * matched.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

const val EVENT_ID = "YearEndWrap2026"
const val TRANSITION_PAGE_TYPE = "PAWRENT_TRANSITION"
const val REVEAL_PAGE_TYPE = "PAWRENT_REVEAL"

fun YearEndWrapResponse.toYearEndWrapContent(): YearEndWrapContent? {
    val sortedPages = pages.orEmpty().sortedBy { it.pageIndex }
    val stories = sortedPages.mapNotNull { page ->
        val type = YearEndWrapStoryType.fromValue(page.pageType) ?: return@mapNotNull null
        YearEndWrapStory(type, page.pageData ?: YearEndWrapPageData())
    }
    val hasTransition = sortedPages.any { it.pageType == TRANSITION_PAGE_TYPE }
    val reveal = sortedPages.firstOrNull { it.pageType == REVEAL_PAGE_TYPE }?.pageData
    // Null unless a story parsed, a transition page exists and the first reveal page has data,
    // even if a later reveal page has some.
    return if (stories.isNotEmpty() && hasTransition && reveal != null) {
        YearEndWrapContent(eventIdAlias.orEmpty(), stories, reveal)
    } else {
        null
    }
}
