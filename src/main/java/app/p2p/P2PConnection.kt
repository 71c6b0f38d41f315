/*
 * Describes one peer-to-peer link to a device. Callers open it on a channel and later disconnect
 * or terminate it, send commands through cmd, and receive video through videoStatus. Timing, error
 * and log data are exposed for diagnostics, which getDebugInfo combines with a player's state.
 */
package app.p2p

import app.p2p2.DataReceiver
import app.p2p2.P2PPlayer
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.IElvoroP2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.DebugInfo

interface P2PConnection {
    val status: P2PStatus

    fun connect(channelId: Int)
    fun disconnect()
    fun terminate()
    fun setTimeout(ms: Int)

    val cmd: IElvoroP2PCmd

    /** The error codes recorded since the last disconnect, oldest first. */
    fun getChannelIds(): List<Int>
    val videoStatus: DataReceiver
    /** The last error message. */
    fun getSessionId(): String
    val uid: String
    val timestamp: Long
    val elapsedTime: Long
    fun getErrorCode(): Int
    fun getLogs(): List<String>

    fun getDebugInfo(videoPlayer: P2PPlayer): DebugInfo
}
