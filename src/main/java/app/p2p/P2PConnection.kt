package app.p2p

import app.p2p2.DataReceiver
import app.p2p2.P2PPlayer
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.IElvoroP2PCmd
import com.ixvonor.elvoro.device.p2p.cmd.data.DebugInfo

/**
 * A P2P link to one device: connect on a channel, send through cmd, and read session state for
 * debug output.
 */
interface P2PConnection {
    var status: P2PStatus

    fun connect(channelId: Int)
    fun disconnect()
    fun terminate()
    fun setTimeout(ms: Int)

    val cmd: IElvoroP2PCmd

    val channelIds: List<Int>
    val videoStatus: DataReceiver
    val sessionId: String
    val uid: String
    val timestamp: Long
    val elapsedTime: Long
    val errorCode: Int
    val logs: List<String>

    fun getDebugInfo(videoPlayer: P2PPlayer): DebugInfo
}
