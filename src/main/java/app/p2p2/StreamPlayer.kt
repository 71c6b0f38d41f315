/*
 * Declares the playback contract that P2PPlayer builds on. It covers lifecycle control, surface
 * attachment, and recording and snapshot requests reported through a PlayerListener. It also
 * exposes read-only status such as buffering, frame rate, errors and network stats.
 */
package app.p2p2

import android.view.SurfaceView
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType

interface StreamPlayer {
    val isPlaying: Boolean
    val isBuffering: Boolean
    val state: Int
    fun setMute(isMute: Boolean)
    fun prepare()
    fun setListener(listener: PlayerListener)
    fun startRecording(recordPath: String, internalPath: String)
    fun takeSnapshot(snapPath: String,
                     interPath: String,
                     isInternalOnly: Boolean)
    fun stop()
    fun pause()
    fun resume()
    fun restart()
    fun release()
    fun terminate()
    fun flush()
    fun play()
    fun attachSurface(surfaceView: SurfaceView)
    /**
     * P2PPlayer.startPlayer calls this before prepare.
     */
    fun startStream()
    fun getDecodeErrorCount(): Int
    fun getFrameRate(): Int
    val quality: QualityType?
    fun getCurrentBufferedMs(): Long
    val isReady: Boolean
    fun getLoadedDuration(): Long
    fun getPlayedDuration(): Long
    fun getLastError(): String
    fun getNetworkStats(): HashMap<String, Any>
}
