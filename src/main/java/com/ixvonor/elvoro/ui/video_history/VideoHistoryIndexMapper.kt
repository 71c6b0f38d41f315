package com.ixvonor.elvoro.ui.video_history

// Applies the transform to the item at the given index.
class VideoHistoryIndexMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException.
        return transform(items[index])
    }
}
