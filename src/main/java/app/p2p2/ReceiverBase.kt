package app.p2p2

import frame.FrameBuffer
import logging.Logger
import task.ReceiveTask

abstract class ReceiverBase(deviceIndex: Int) : DataReceiver {

    var deviceIndex = deviceIndex

    /**
     * state reports the last recorded receive error, and is 0 until one arrives.
     */
    override val state: Int get() = lastError

    fun resetDeviceIndex(deviceIndex: Int) {
        this.deviceIndex = deviceIndex
    }

    /**
     * tag keeps the index given at construction; resetDeviceIndex does not update it.
     */
    var tag: String = "P2PReceiver($deviceIndex)"

    private var lastError = 0

    /**
     * This stays -1 until assignAvIndex is called.
     */
    var avIndex: Int = -1

    fun reportReceiveError(error: Int) {
        // -20012 is ignored; a repeated error is logged only once
        if (error == -20012) {
            return
        }
        // Errors that alternate are each logged again.
        if (lastError != error) {
            Logger.log("$tag setReceiveFrameError $error")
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
}
