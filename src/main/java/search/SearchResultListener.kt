package search

/**
 * Receives a filter's results (null when the filter gave none).
 */
interface SearchResultListener<T> {
    fun onResults(results: ArrayList<T>?)
}
