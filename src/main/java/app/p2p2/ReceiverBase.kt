/*
 * Holds per-device receive state for a DataReceiver: device and AV indices, a log tag, the last
 * reported error and many mutable stream figures. reportReceiveError is the only writer of that
 * error, which state exposes, so state stays 0 until a nonzero error other than -20012 is
 * reported.
 */
package app.p2p2

import app.frame.FrameStats as FrameBuffer
import logging.Logger
import kotlinx.coroutines.Job as ReceiveTask

abstract class ReceiverBase(deviceIndex: Int) : DataReceiver {

    var deviceIndex = deviceIndex

    override val state: Int get() = lastError

    fun resetDeviceIndex(deviceIndex: Int) {
        this.deviceIndex = deviceIndex
    }

    /**
     * Built from the constructor's index; later resetDeviceIndex calls leave it unchanged.
     */
    var tag: String = "P2PReceiver($deviceIndex)"

    private var lastError = 0

    /**
     * Stays -1 until assignAvIndex is called.
     */
    var avIndex: Int = -1

    fun reportReceiveError(error: Int) {
        // -20012 is ignored; a repeated error is logged only once
        if (error == -20012) {
            return
        }
        // Errors -3, -3, -5 log twice and leave state at -5; a later -3 logs again, since only the
        // latest value is compared.
        if (lastError != error) {
            Logger.debug("$tag setReceiveFrameError $error")
            lastError = error
        }
    }

    fun assignAvIndex(avIndex: Int) {
        this.avIndex = avIndex
    }

    var videoWidth = 0

    var videoHeight = 0

    var audioRate = 0

    var audioBits = 0

    var sequence = 0

    var frameCount = 0

    var packetCount = 0

    var droppedFrames = 0

    var bitrate = 0

    var dataLength = 0

    var startTime: Long = 0

    var endTime: Long = 0

    var lastFrameTime: Long = 0

    var codecType = 0

    var frame: ReceiveTask? = null

    var ready = false

    var status: String = ""

    var inputBuffer = FrameBuffer()

    var outputBuffer = FrameBuffer()

    // The stream figures that the player shows in its debug info and tunes.
    val frameBufferCount: Int get() = inputBuffer.size()
    /**
     * These return whatever buffers the vars hold now, so reassigning inputBuffer or outputBuffer
     * changes them.
     */
    val inputStats: FrameBuffer get() = inputBuffer
    val outputStats: FrameBuffer get() = outputBuffer
    var delay = 0L
    var timeout = 0L
    var exitTime = 0L
    var rate = 0
    var mode = 0
    var layer = 0
    var size = 0
    var qualityLevel = 0
    var value = 0
    var renderMode = 0
    var streamConfig = 0
    var streamStatus = 0
    var streamRate = 0
    var streamLayerId = 0
    var streamCount = 0
    var streamSlotId = 0
    var channelCount = 0
    var videoQuality = 0
    var decodedFrameCount = 0

    /** The audio codec's name as the player's audio decoder takes it. */
    fun getAudioCodecType(): String = if (codecType == AAC_CODEC) "audio/mp4a-latm" else "audio/g711-mlaw"

    companion object {
        /**
         * Every other codecType, including the default 0, maps to the mlaw name.
         */
        const val AAC_CODEC = 0x88
    }
}
