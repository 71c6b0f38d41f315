package search

/**
 * One row of a search dialog: its title is what is shown and what the filters match.
 */
data class SearchModel(val title: String?)
