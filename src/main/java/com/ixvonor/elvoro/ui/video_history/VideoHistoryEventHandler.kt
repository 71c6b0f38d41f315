/*
 * Wraps a (MainTab, MainTabState) callback as a class and forwards every invocation unchanged to
 * the delegate.
 */
package com.ixvonor.elvoro.ui.video_history

import app.state2.MainTab
import com.ixvonor.elvoro.ui.cloud_record.MainTabState

class VideoHistoryEventHandler(
    private val delegate: (MainTab, MainTabState) -> Unit
) : (MainTab, MainTabState) -> Unit {
    override fun invoke(event: MainTab, state: MainTabState) {
        delegate(event, state)
    }
}
