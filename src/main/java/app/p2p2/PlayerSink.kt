package app.p2p2

import app.frame.FramePacket
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdBase
import com.tutk.IOTC.AVAPIs
import logging.Logger

/**
 * The receiving end of a session's AV channel. Once the stream starts it takes the camera's video
 * and audio frames off the channel into inputBuffer (video) and outputBuffer (audio), where the
 * player reads them.
 */
class PlayerSink(deviceIndex: Int, private val cmd: ElvoroP2PCmdBase) : ReceiverBase(deviceIndex) {

    /** Asks the camera for its stream, at the low quality after a degraded start. */
    override fun setDegraded(isDegradeBefore: Boolean) {
        Logger.info("$tag start stream, degraded=$isDegradeBefore")
        ready = true
        cmd.startVideoSession(isDegradeBefore)
    }

    /** Takes what the channel holds now; returns how many frames it took. */
    fun receive(): Int {
        if (!ready || avIndex < 0) return 0
        var count = 0
        val data = ByteArray(MAX_FRAME_SIZE)
        val info = ByteArray(FRAME_INFO_SIZE)
        while (true) {
            val size = AVAPIs.avRecvFrameData2(avIndex, data, data.size, info, info.size)
            if (size < 0) {
                if (size != AVAPIs.AV_ER_DATA_NOREADY) reportReceiveError(size)
                return count
            }
            val packet = FramePacket(
                (frameCount++).toLong(), FramePacket.STATE_IDLE, info.copyOf(), data.copyOf(size), size, deviceIndex
            )
            if (packet.codecId < AUDIO_CODEC_BASE) inputBuffer.offer(packet) else outputBuffer.offer(packet)
            count++
        }
    }

    override fun reset() {
        ready = false
        avIndex = -1
        inputBuffer.clear()
        outputBuffer.clear()
    }

    companion object {
        const val MAX_FRAME_SIZE = 512 * 1024
        const val FRAME_INFO_SIZE = 16
        /** Codec ids from here up are audio. */
        const val AUDIO_CODEC_BASE = 0x80
    }
}
