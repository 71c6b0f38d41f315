package com.ixvonor.elvoro.ui.video_history

// Always yields null, whatever the item.
object VideoHistoryNoopLambda : (Any?) -> Nothing? {
    /**
     * The Nothing? return type admits only null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
