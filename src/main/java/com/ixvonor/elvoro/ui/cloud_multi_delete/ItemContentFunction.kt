package com.ixvonor.elvoro.ui.cloud_multi_delete

/**
 * Provides LazyList item content types by delegating to a content type selector.
 */
class ItemContentFunction(
    private val contentTypeSelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * A null content type is allowed. The index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentTypeSelector(items[index])
}
