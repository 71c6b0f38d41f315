package com.ixvonor.elvoro.ui.cloud_multi_delete

/**
 * Provides stable keys for LazyColumn items by delegating to a key selector.
 */
class ItemKeyFunction(
    private val keySelector: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = keySelector(items[index])
}
