/*
 * Parses videoPath into a Uri, builds a media source through the model, hands it to the player's
 * w() and prepares; nothing happens without a player.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import android.net.Uri

class PrepareFakeSource(
    private val model: CloudRecordPlayerViewModel,
    private val videoPath: String
) {
    fun run() {
        val uri = Uri.parse(videoPath)
        val mediaSource = model.createMediaSource(uri)
        model.player?.apply {
            w(mediaSource)
            prepare()
        }
    }
}
