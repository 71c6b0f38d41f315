package search

import android.widget.Filter

/**
 * A filter over a search dialog's items; the dialog hands it the items and the listener of its results.
 */
abstract class BaseSearchFilter : Filter() {
    private val itemList = ArrayList<SearchModel>()
    private var resultListener: SearchResultListener<SearchModel>? = null

    fun getItemList(): ArrayList<SearchModel>? = itemList

    fun setResultListener(listener: SearchResultListener<SearchModel>?) {
        resultListener = listener
    }

    fun getResultListener(): SearchResultListener<SearchModel>? = resultListener

    open fun onFilteringStart() {}

    open fun onFilteringEnd() {}
}
