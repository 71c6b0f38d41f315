/*
 * Maps a list index to the transformed item at that position.
 */
package app.ui.cloudrecord

class ListItemIndexFunctionAlt(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = transform(items[i])
}
