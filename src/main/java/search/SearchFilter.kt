/*
 * Filters stored SearchModel items by title against a query and hands ranked matches to a
 * listener. A title containing the lowercased query scores the query length; with LCS checking on,
 * other titles score their LCS length if it exceeds the accuracy fraction of the title length.
 * Matches are sorted highest score first.
 */
package search

import android.widget.Filter.FilterResults

class SearchFilter(
    objects: List<SearchModel?>?, private val mFilterResultListener: SearchResultListener<SearchModel>,
    private val mCheckLCS: Boolean = false, private val mAccuracyPercentage: Float = 0.0f
) :
    BaseSearchFilter() {

    init {
        synchronized(this) {
            objects?.let {
                getItemList()?.addAll(it)
            }
            setResultListener(mFilterResultListener)
        }
    }

    public override fun performFiltering(chars: CharSequence): FilterResults {
        onFilteringStart()
        val searchString = chars.toString().lowercase()
        val filterResults = FilterResults()
        // An empty query returns the whole stored list unranked.
        if (searchString.isEmpty()) {
            filterResults.values = getItemList()
            filterResults.count = getItemList()?.size ?: 0
            return filterResults
        } else {
            val pairList = ArrayList<Pair<SearchModel, Int>>()
            getItemList()?.forEach { model ->
                if (model.title?.lowercase()?.contains(searchString) == true) {
                    pairList.add(Pair(model, searchString.length))
                } else if (mCheckLCS) {
                    val lcsString = HighlightHelper.longestCommonSubsequence(model.title, searchString)
                    // With mAccuracyPercentage 0.5, a 10-character title needs an LCS longer than
                    // 5.0, so at least 6 characters; a null title gives an empty LCS against 0.0
                    // and is left out.
                    if (lcsString.length > (model.title?.length?.times(mAccuracyPercentage) ?: 0.0f)) {
                        pairList.add(Pair(model, lcsString.length))
                    }
                }
            }
            pairList.sortWith(scoreComparator)
            val keywords = ArrayList<SearchModel>()
            for (p in pairList) {
                keywords.add(p.first)
            }
            filterResults.values = keywords
            filterResults.count = keywords.size
        }
        return filterResults
    }

    public override fun publishResults(constraint: CharSequence, results: FilterResults) {
        @Suppress("UNCHECKED_CAST")
        val keywords = results.values as ArrayList<SearchModel>
        mFilterResultListener.onResultsFiltered(keywords)
        onFilteringEnd()
    }

    /**
     * Subtracting a from b orders higher scores first.
     */
    private val scoreComparator =
        Comparator<Pair<SearchModel?, Int>> { a, b -> b.second - a.second }
}
