/*
 * Declares the playback controls a cloud record player exposes: speed, volume, seeking, surface
 * binding, and the play, pause, stop and release lifecycle. prepare2 takes up to three nullable
 * pairs of a String and a URL list plus a Format; PrepareEventType values are what preparePlayer
 * receives.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import android.view.SurfaceView

interface ICloudPlayer {

    fun setPlaybackSpeed(speed: Float)

    val duration: Long

    val volume: Float

    fun setSurfaceView(surfaceView: SurfaceView)

    fun setVolume(volume: Float)

    fun stop()

    fun seekTo(position: Long)

    fun prepare2(
        prepareUrlsAndPath1: Pair<String, List<String>>?,
        prepareUrlsAndPath2: Pair<String, List<String>>?,
        prepareUrlsAndPath3: Pair<String, List<String>>?,
        format: Format
    )

    fun pause()

    fun play()

    fun reset()

    fun isPlaying(): Boolean

    fun release()

    val currentPosition: Long

    fun clear2()

    enum class Format {
        MP4
    }

    enum class PrepareEventType {
        INIT,
        PREVIOUS,
        NEXT,
        REPLAY,
        IDLE
    }
}
