/*
 * Wraps a one-argument tab-event callback as a function object. Both invoke and dispatch pass the
 * event on to it unchanged.
 */
package app.ui.cloudrecord

import com.ixvonor.elvoro.data.data_sealed.TabEventType

class TabEventConsumer(
    private val callback: (TabEventType) -> Unit
) : (TabEventType) -> Unit {
    fun dispatch(t: TabEventType) {
        callback(t)
    }

    override fun invoke(p1: TabEventType) {
        dispatch(p1)
    }
}
