/*
 * Turns a list index into a key by applying keySelector to that item.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class ItemKeyMapper(
    private val keySelector: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(items[index])
}
