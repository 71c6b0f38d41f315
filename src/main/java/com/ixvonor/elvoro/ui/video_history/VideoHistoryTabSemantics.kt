/*
 * Supplies a semantics block that tags a video history tab for UI tests by the tag name of its
 * event type.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.MainTabData

class VideoHistoryTabSemantics(
    private val mainTab: MainTabData
) : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    fun SemanticsPropertyReceiver.applyTestTag() {
        // Exposes test tags as resource ids so that UI Automator can find them.
        testTagsAsResourceId = true
        // The cast throws if getMainTabRef() does not return a TabEventType.
        testTag = "qaVHTab:${(mainTab.getMainTabRef() as TabEventType).getTagName()}"
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.applyTestTag()
    }
}
