/*
 * Maps a list index to typeSelector's result for that item, possibly null.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal class ItemTypeMapper(
    private val typeSelector: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeSelector(items[index])
}
