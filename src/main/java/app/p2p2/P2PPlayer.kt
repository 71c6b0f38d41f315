/*
 * Base class for a device video player that ties a stream receiver to a hardware MediaCodec pair
 * and an optional FFmpeg software decoder. startPlayer or setDataReceiver binds the receiver,
 * which must also be a ReceiverBase. Once startPlayer sets isStarted, most status getters switch
 * from fixed fallback values to live receiver values, while the set* methods write straight
 * through to the receiver. createCodec picks a decoder for mimeType and creates a playback codec
 * and a snapshot codec from the same name, and releaseCodec tears both down. When hardware
 * decoding is off, initFFmpegDecoder and surfaceCallback hand the SurfaceView's surface to the
 * software decoder. handlePlaybackError keeps decode errors free of repeats in lastError.
 */
package app.p2p2

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.frame.FrameStats
import logging.Logger
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.player.ffmpeg.FFmpegDecoder
import kotlinx.coroutines.CoroutineScope

/**
 * P2PPlayer 是 p2p2 架构下的播放层抽象基类，负责：
 * - 管理 MediaCodec 与 SurfaceView 的生命周期
 * - 通过 DataReceiver 获取码流并进行解码渲染
 * - 提供录制、快照、统计数据、播放监听等 API
 */
abstract class P2PPlayer: StreamPlayer {
    var bufferTimeMs = DEFAULT_BUFFER_TIME_MS
    var deviceIndex = 0
    /**
     * Built at construction, so it reads P2PPlayer(0) until startPlayer or setDataReceiver
     * rebuilds it; setDeviceInfo changes deviceIndex but not this tag.
     */
    var logTag = "P2PPlayer($deviceIndex)"
    var elvoroType: Device.ElvoroType? = null
    /**
     * Assigned only through a cast in startPlayer or setDataReceiver, so any other DataReceiver
     * implementation throws ClassCastException. The set* methods and the state getter read it
     * without checking isStarted, so one of those calls must come first.
     */
    lateinit var dataReceiver: ReceiverBase
    private var lastError = ""
    var snapshotPending = false
    var isReleased = false
    var hasFirstFrame = false
    var isVideoStalled = false
    var isPlaybackStarted = false
    var lastFrameTime = 0L
    var lastRenderTime = 0L
    var lastInputTime = 0L
    var lastDecodeTime = 0L
    var lastOutputTime = 0L
    var isCodecReady = false
    var isDecoderReady = false
    var isLowLatency = false
    var isErrorSuppressed = false
    var isMuted = false
    var isSurfaceAttached = false
    var isStarted = false
    var skipCount = 0
    var videoFps = 0
    var isSurfaceValid = false
    var isDecodeStarted = false
    /**
     * Read once at construction; while true, initFFmpegDecoder returns without creating a software
     * decoder.
     */
    var useHwDecode = ElvoroApp.isHwDecodeEnabled
    var isSoftwareFallback = false
    var mimeType = MediaFormat.MIMETYPE_VIDEO_AVC
    /**
     * Both codecs are created from one decoder name by createCodec and nulled together by
     * releaseCodec.
     */
    var videoCodec: MediaCodec? = null
    var snapshotCodec: MediaCodec? = null
    var ffmpegDecoder: FFmpegDecoder? = null
    var isWaitingKeyFrame = false
    var snapPath = ""
    var internalPath = ""
    var recordPath = ""

    companion object {
        const val DEFAULT_LATENCY_MS = 74L
        const val FRAME_INTERVAL_MS = 66L
        const val SNAPSHOT_TIMEOUT_MS = 60L
        const val SHORT_DELAY_MS = 800L
        const val MEDIUM_DELAY_MS = 1200L
        const val LONG_DELAY_MS = 1500L
        const val TICK_MS = 300L
        const val ONE_SECOND_MS = 1000L
        const val MAX_QUEUE_SIZE = 50
        const val MAX_PENDING_FRAMES = 10
        const val DEFAULT_BUFFER_TIME_MS = 4L
    }

    var latencyMs = DEFAULT_LATENCY_MS
    var frameCount = 0L

    // Decoder names that are replaced by the software AVC decoder
    @JvmField
    val codecBlacklist = listOf( "")

    var videoSink: CoroutineScope? = null
    var surfaceView: SurfaceView? = null
    val videoSize = IntArray(2)
    val snapshotSize = IntArray(2)
    var bufferInfo = MediaCodec.BufferInfo()
    var frameData: ByteArray? = null
    /**
     * Assigned at the top of createCodec, before any codec is created, so it is initialized after
     * the first call even if creation then fails.
     */
    lateinit var mediaFormat: MediaFormat
    var currentTimestamp = 0L
    var playbackTimestamp = 0L

    /**
     * isSurfaceValid is true only between surfaceChanged and surfaceDestroyed, and surfaceCreated
     * only logs. Every surfaceChanged hands the surface to an existing software decoder again,
     * whatever isSurfaceAttached says.
     */
    val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Logger.info("$logTag surfaceCreated()")
        }
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Logger.info("$logTag surfaceChanged()")
            ffmpegDecoder?.initSurface(holder.surface)
            isSurfaceValid = true
        }
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Logger.info("$logTag surfaceDestroyed()")
            isSurfaceValid = false
        }
    }

    /**
     * Like the other receiver-backed getters below, this returns a fixed fallback (0, -1 or a new
     * FrameStats) until startPlayer sets isStarted, so it can be read before a receiver is bound.
     */
    val frameBufferCount: Int
        get() = if (isStarted) dataReceiver.frameBufferCount else 0

    val codecName: String
        get() {
            // getName can throw IllegalStateException once the codec has been released, so that
            // case yields an empty name, as a null codec does.
            try {
                return videoCodec?.name.orEmpty()
            } catch(ex: IllegalStateException) {
                Logger.error("${logTag} ${ex}")
                return ""
            }
        }

    val receiverStats: FrameStats
        get() = if (isStarted) dataReceiver.inputStats else FrameStats()

    val receiverStatsOld: FrameStats
        get() = if (isStarted) dataReceiver.outputStats else FrameStats()

    /**
     * Like every set* method here, this writes to the receiver without checking isStarted.
     */
    fun setReceiverDelay(delayMs:Long) {
       dataReceiver.delay = delayMs
    }

    val streamStatus: Int
        get() = if (isStarted) dataReceiver.streamStatus else -1

    /**
     * This and the other current* properties simply alias their base getter.
     */
    val currentStreamStatus: Int
        get() = streamStatus

    fun setReceiverRate(rate:Int) {
        dataReceiver.rate = rate
    }

    val streamRate: Int
        get() = if (isStarted) dataReceiver.streamRate else -1

    val currentStreamRate: Int
        get() = streamRate

    fun getReceiverChannelCount(): Int {
        return if (isStarted)dataReceiver.channelCount else 0
    }

    // Returns the first index at which smallerArray occurs in outerArray, or -1
    fun indexOf(outerArray: ByteArray, smallerArray: ByteArray): Int {
        // Brute-force scan over every start position. With a 5-byte outer array and a 2-byte
        // smaller array, lastStart is 4, so starts 0 to 3 are tried. A smaller array longer than
        // the outer one makes the range empty and gives -1. An empty smaller array matches at 0.
        val lastStart: Int = outerArray.size - smallerArray.size + 1
        for (start: Int in 0 until lastStart) {
            var matched = true
            for (offset: Int in smallerArray.indices) {
                if (outerArray[start + offset] != smallerArray[offset]) {
                    matched = false
                    break
                }
            }
            if (matched) {
                return start
            }
        }
        return -1
    }

    /**
     * The cast fails before any field changes. The receiver's stats are reset directly, then
     * startStream runs before prepare. isStarted is set only afterwards, so the guarded getters
     * still return fallbacks during those two calls.
     */
    fun startPlayer(dataReceiver: DataReceiver, deviceIndex: Int) {
        this.dataReceiver = dataReceiver as ReceiverBase
        this.deviceIndex = deviceIndex
        logTag = "P2PPlayer($deviceIndex)"
        Logger.error("$logTag setDataReceiver() $deviceIndex")
        this.dataReceiver.inputStats.reset()
        this.dataReceiver.outputStats.reset()
        startStream()
        prepare()
        isStarted = true
    }

    fun initFFmpegDecoder(whereFrom: String) {
        if (useHwDecode) {
            return
        }

        // Created once and kept until resetDecoderEncoder clears it.
        if (ffmpegDecoder == null) {
            Logger.info("$logTag initFFmpegDecoder(), start whereFrom: $whereFrom")
            ffmpegDecoder = FFmpegDecoder()
            Logger.info("$logTag initFFmpegDecoder(), finished")
        }

        // Attaches only if the view already has a surface; otherwise the flag stays false and
        // surfaceCallback supplies the surface on surfaceChanged.
        if (!isSurfaceAttached) {
            surfaceView?.holder?.surface?.let { surface ->
                isSurfaceAttached = true
                ffmpegDecoder?.initSurface(surface)
                Logger.info("$logTag ffmpegDecoder initSurface")
            }
        }
    }

    fun handlePlaybackError(error: String) {
        var decodeError = error
        // Only a change of message is handled, so repeating the current error neither logs nor
        // rewrites it. While isErrorSuppressed is set, an empty string is stored instead. For
        // example, with lastError "A", a suppressed "B" leaves lastError empty, and a later "B"
        // differs again and is checked anew.
        if (lastError != decodeError) {
            if (!isErrorSuppressed) {
                Logger.info("$logTag setDecodeFrameError= $decodeError")
            } else {
                decodeError = ""
            }
            lastError = decodeError
        }
    }

    override fun getLastError(): String {
        return lastError
    }

    val videoFramesCount: Int
        get() = if (isStarted)dataReceiver.frameCount else 0

    fun setReceiverTimeout(timeoutMs: Long) {
        dataReceiver.timeout = timeoutMs
    }

    fun setAudioBitsValue(value: Int) {
        dataReceiver.audioBits = value
    }

    fun setDataReceiver(dataReceiver: DataReceiver, deviceIndex: Int) {
        this.dataReceiver = dataReceiver as ReceiverBase
        this.deviceIndex = deviceIndex
        this.logTag = "P2PPlayer($deviceIndex)"
        // This neither starts the stream nor sets isStarted. Before a start, these resets go
        // through the fallback getters and act on fresh FrameStats objects rather than the
        // receiver's.
        this.receiverStats.reset()
        this.receiverStatsOld.reset()
    }

    fun setDeviceInfo(deviceIndex: Int, elvoroType: Device.ElvoroType?) {
        this.deviceIndex = deviceIndex
        this.elvoroType = elvoroType
    }

    fun setReceiverMode(mode: Int) {
        dataReceiver.mode = mode
    }

    val streamLayerId: Int
        get() = if (isStarted) dataReceiver.streamLayerId else -1

    val currentStreamLayerId: Int
        get() = streamLayerId

    fun releaseCodec() {
        // Each codec has its own try, so a throw from reset, stop or release skips only the rest
        // of that codec's calls. Both references are still nulled and isCodecReady cleared, so the
        // next createCodec builds new instances.
        try {
            videoCodec?.let { codec ->
                try {
                    codec.reset()
                    codec.stop()
                    codec.release()
                } catch (ex: Exception) {
                    Logger.error("$logTag release codec before sw decode: $ex")
                }
            }
            snapshotCodec?.let { codec ->
                try {
                    codec.reset()
                    codec.stop()
                    codec.release()
                } catch (ex: Exception) {
                    Logger.error("$logTag release codecSnap before sw decode: $ex")
                }
            }
            videoCodec = null
            snapshotCodec = null
            isCodecReady = false
        } catch (ex: Exception) {
            Logger.error("$logTag $ex")
        }
    }

    fun setReceiverLayer(layerId: Int) {
        dataReceiver.layer = layerId
    }

    fun setReceiverSize(size: Int) {
        dataReceiver.size = size
    }

    fun setQualityLevel(level: Int) {
        dataReceiver.qualityLevel = level
    }

    fun setReceiverValue(value: Int) {
        dataReceiver.value = value
    }

    fun getEndTime(): Long {
        return if (isStarted)dataReceiver.endTime else 0
    }

    fun createCodec(): Boolean {
        // This fixed-size format drives the decoder lookup below and is kept in mediaFormat.
        val format = MediaFormat.createVideoFormat(mimeType, 1920, 1080)
        format.setInteger(MediaFormat.KEY_MAX_WIDTH, 0)
        format.setInteger(MediaFormat.KEY_MAX_HEIGHT, 0)
        format.setInteger(MediaFormat.KEY_OPERATING_RATE, Short.MAX_VALUE.toInt())
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        mediaFormat = format

        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        var codecName = mediaCodecList.findDecoderForFormat(mediaFormat)
        Logger.info("$logTag createCodec() start $codecName")
        // A looked-up name listed in codecBlacklist is replaced by Android's software AVC decoder,
        // and that name then serves both codecs.
        if (codecBlacklist.contains(codecName)) {
            codecName = "c2.android.avc.decoder"
        }
        Logger.info("$logTag createCodec() end $codecName")
        // Each codec is created only if absent, so repeated calls keep existing instances. If the
        // snapshot codec fails after the video codec succeeded, false is returned with videoCodec
        // still set. Each failure also goes through handlePlaybackError.
        if (videoCodec == null) {
            try {
                videoCodec = MediaCodec.createByCodecName(codecName)
            } catch (ex: MediaCodec.CodecException) {
                val errMsg = "create video codec failed, error code: ${ex.errorCode}, msg: ${ex.message}"
                handlePlaybackError(errMsg)
                Logger.error("$logTag $errMsg")
                return false
            } catch (ex: NullPointerException) {
                val errMsg = "create video codec failed, msg: ${ex.message}"
                handlePlaybackError(errMsg)
                Logger.error("$logTag $errMsg")
                return false
            } catch (ex: java.io.IOException) {
                val errMsg = "create video codec failed, msg: ${ex.message}"
                handlePlaybackError(errMsg)
                Logger.error("$logTag $errMsg")
                return false
            }
        }

        if (snapshotCodec == null) {
            try {
                snapshotCodec = MediaCodec.createByCodecName(codecName)
            } catch (ex: MediaCodec.CodecException) {
                val errMsg = "create snapshot codec failed, error code: ${ex.errorCode}, msg: ${ex.message}"
                handlePlaybackError(errMsg)
                Logger.error("$logTag $errMsg")
                return false
            } catch (ex: NullPointerException) {
                val errMsg = "create snapshot codec failed, msg: ${ex.message}"
                handlePlaybackError(errMsg)
                Logger.error("$logTag $errMsg")
                return false
            } catch (ex: java.io.IOException) {
                val errMsg = "create snapshot codec failed, msg: ${ex.message}"
                handlePlaybackError(errMsg)
                Logger.error("$logTag $errMsg")
                return false
            }
        }

        return true
    }

    fun setRenderMode(mode: Int) {
        dataReceiver.renderMode = mode
    }

    fun setStreamConfig(value:Int) {
        dataReceiver.streamConfig = value
    }

    fun resetDecoderEncoder() {
        // Releases the software decoder with videoSink and clears the ready and surface flags, so
        // initFFmpegDecoder builds a new one and attaches the surface again. With useHwDecode true
        // the rebuild returns early and ffmpegDecoder stays null.
        ffmpegDecoder?.unInitCodec(videoSink)
        ffmpegDecoder = null
        isDecoderReady = false
        isSurfaceAttached = false
        initFFmpegDecoder("resetDecoderEncoder")
    }

    fun setReceiverFrameCount(count: Int) {
        dataReceiver.frameCount = count
    }

    override val state: Int
        get() = dataReceiver.state

    fun setVideoHeight(height: Int) {
        dataReceiver.videoHeight = height
    }

    fun getExitTime(): Long {
        return if (isStarted)dataReceiver.exitTime else 0
    }

    override fun getLoadedDuration(): Long {
        return playbackTimestamp
    }

    override fun getPlayedDuration(): Long {
        return currentTimestamp
    }

    val videoQuality: Int
        get() = if (isStarted)dataReceiver.videoQuality else 0

    /**
     * Reads the receiver's packetCount, not a frame counter.
     */
    val receivedFrameCount: Int
        get() = if (isStarted) dataReceiver.packetCount else 0

    val decodedFrameCount: Int
        get() = if (isStarted) dataReceiver.decodedFrameCount else 0

    val streamCount: Int
        get() = if (isStarted)dataReceiver.streamCount else 0

    val streamSlotId: Int
        get() = if (isStarted) dataReceiver.streamSlotId else -1

    val currentStreamSlotId: Int
        get() = streamSlotId

}
