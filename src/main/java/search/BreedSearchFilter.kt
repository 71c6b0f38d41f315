package search

/**
 * The breed picker's filter: the breeds whose name holds the typed text, in list order.
 */
class BreedSearchFilter : BaseSearchFilter() {
    override fun performFiltering(chars: CharSequence?): FilterResults {
        val query = chars?.toString()?.lowercase().orEmpty()
        val matches = ArrayList(getItemList().orEmpty().filter { it.title?.lowercase()?.contains(query) == true })
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        getResultListener()?.onResults(results?.values as? ArrayList<SearchModel>)
    }
}
