package com.ixvonor.elvoro.ui.video_history

import com.ixvonor.elvoro.ui.cloud_record.MainTabData

// Maps a list index to the key of the item at that index.
class VideoHistoryItemMapper(private val mapper: (MainTabData?) -> Any?, private val items: List<MainTabData?>) :
    Function1<Int, Any?> {

    /**
     * An out-of-range index throws; null entries go to mapper unchanged.
     */
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
