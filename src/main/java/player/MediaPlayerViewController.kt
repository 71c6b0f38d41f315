/*
 * Wraps a nullable ExoPlayer so UI code can send playback commands; each command does nothing
 * while no player is set, and releasePlayer only drops the reference without releasing the player.
 */
package player

import logging.Logger
import androidx.media3.exoplayer.ExoPlayer

class MediaPlayerViewController {
    companion object {
        const val TAG = "MediaPlayerViewController"
    }
    @JvmField
    var player : ExoPlayer? = null
    fun setPlayer(player : ExoPlayer?) {
        this.player = player
    }

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    fun restart(){
        player?.seekTo(0)
        player?.play()
    }
    fun setSeekProgress(progress : Float){
        Logger.debug("MediaPlayerViewController setSeekProgress: ${player?.duration} $progress")
        // Progress is treated as a fraction of the duration: with a duration of 120000 ms and a
        // progress of 0.25, this seeks to 30000.
        player?.seekTo((player?.duration?.times(progress))?.toLong() ?: 0)
    }

    fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    fun releasePlayer(){
        player = null
    }

}
