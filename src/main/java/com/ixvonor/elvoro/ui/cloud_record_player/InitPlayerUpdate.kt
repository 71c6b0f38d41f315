/*
 * When the player's j() returns true, copies the model's current position and duration into the
 * two seek values.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

class InitPlayerUpdate(
    private val model: CloudRecordPlayerViewModel
) {
    fun run() {
        if (model.player?.j() == true) {
            model.seekPositionData.value = model.currentPosition
            model.seekPositionLive.value = model.duration
        }
    }
}
