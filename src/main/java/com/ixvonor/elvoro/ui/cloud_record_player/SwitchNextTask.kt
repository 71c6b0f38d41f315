/*
 * Resets playback through the model, then sets nextEnabledData to false.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

class SwitchNextTask(
    private val model: CloudRecordPlayerViewModel
) {

    fun run() {
        model.resetPlayback()
        model.nextEnabledData = false
    }
}
