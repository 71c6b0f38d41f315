package search

/**
 * Told which row of a search dialog was picked.
 */
interface SearchCallback<T> {
    fun onSelected(dialog: SearchBaseDialog?, result: T, position: Int)
}
