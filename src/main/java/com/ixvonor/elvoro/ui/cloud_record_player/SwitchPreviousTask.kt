/*
 * Resets playback through the model, then sets nextEnabledData to true.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

class SwitchPreviousTask(
    private val model: CloudRecordPlayerViewModel
) {
    fun run() {
        model.resetPlayback()
        model.nextEnabledData = true
    }
}
