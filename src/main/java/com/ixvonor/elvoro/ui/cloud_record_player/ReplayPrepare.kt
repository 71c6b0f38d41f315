/*
 * Asks the model to prepare its player with the REPLAY event type.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

class ReplayPrepare(
    private val model: CloudRecordPlayerViewModel,
) {
    fun run() {
        model.preparePlayer(ICloudPlayer.PrepareEventType.REPLAY)
    }
}
