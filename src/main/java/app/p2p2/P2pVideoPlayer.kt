/*
 * Decodes and plays a live peer-to-peer audio and video stream, and can record it to MP4 and save
 * snapshots from it. release() calls startDecodeJobs, which builds the videoSink scope and
 * launches three coroutines. The video job polls frames from receiverStats and decodes them with
 * MediaCodec onto the SurfaceView, or with FFmpegDecoder. The audio job polls receiverStats2,
 * decodes with MediaCodec and plays the PCM through an AudioTrack. Every loop runs while the base
 * flag isMuted is true and idles while isDecodeStarted is true, so stop/restart pause it and
 * terminate ends it. While released is true (between startRecording and play), decoded audio is
 * resampled and AAC-encoded, and together with the raw video frames it goes into a MediaMuxer that
 * starts only once both tracks exist.
 */
package app.p2p2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Build
import android.renderscript.RSIllegalArgumentException
import android.view.SurfaceView
import com.asha.libresample2.Resample
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.device.p2p.player.ffmpeg.FFmpegDecoder
import com.ixvonor.elvoro.device.utils.ImageUtil
import com.ixvonor.elvoro.ui.live.LiveViewModel
import app.frame.FramePacket
import app.media.FileManager
import eventlog.EventLogManager
import logging.Logger
import okio.source
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * FileManager opens the record file descriptor and stores snapshots and the finished recording.
 */
class P2pVideoPlayer(private val fileManager: FileManager) : P2PPlayer() {

    companion object {
        const val AUDIO_SAMPLE_RATE = 44100
        const val AUDIO_BIT_RATE = 64000
        const val SURFACE_WAIT_LIMIT = 15
        /**
         * handleLatency drops queued video only while the measured lag stays above this many
         * milliseconds.
         */
        const val LATENCY_LIMIT_MS = 2500L
        const val RETRY_THRESHOLD = 3
        /**
         * After this many failed hardware-codec setups, initHardwareCodec gives up and the video
         * job moves to FFmpeg.
         */
        const val MAX_INIT_FAILURES = 20
        /**
         * Capacity of the direct buffers that take the resampled PCM before AAC encoding.
         */
        const val AUDIO_MAX_INPUT_SIZE = 40960
        /**
         * Flags written with every non-key video sample handed to the muxer.
         */
        const val NON_KEY_FRAME_FLAGS = 8
        const val DEFAULT_FRAME_FLAGS = 8
    }



    // region private field

    private var muxerStarted = false
    /**
     * Nothing is written to the muxer, audio or video, until a key frame has passed through
     * writeVideoFrame, so the file opens on a decodable picture.
     */
    private var firstKeyFrameSeen = false

    /**
     * Microsecond offsets subtracted from frame times so that each track's first sample sits near
     * zero; when silence is padded first, the audio base takes the video base.
     */
    private var audioBaseTimeUs = 0L
    private var videoBaseTimeUs = 0L

    /**
     * Taken from the first audio frame's flags; 8000 makes the encoder path chain two Resample
     * objects.
     */
    private var audioSampleRate = 0
    /**
     * Long.MIN_VALUE lets the first frame of a recording pass the "older than last" check;
     * startRecording restores it.
     */
    private var lastAudioFrameTime: Long = Long.MIN_VALUE
    /**
     * Presentation time of the last audio sample written, compared with the video time to decide
     * whether to pad silence.
     */
    private var lastAudioPtsUs = 0L

    private var lastVideoFrameTime: Long = Long.MIN_VALUE

    /**
     * Parameter-set bytes cut from the last key frame; their lengths are also used to strip them
     * from key frames before muxing.
     */
    private var spsData: ByteArray? = null
    private var ppsData: ByteArray? = null

    /**
     * With 8000 Hz audio both objects are chained, lowRateResampler first; otherwise only
     * audioResampler is used.
     */
    private var audioResampler: Resample? = null
    private var lowRateResampler: Resample? = null

    /**
     * Decoded size, used to pick quality; lastFrameWidth/Height hold the size last written to the
     * recording and detect a resolution change.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var lastFrameWidth = 0
    private var lastFrameHeight = 0

    private var audioDecodeCodec: MediaCodec? = null
    private var audioEncodeCodec: MediaCodec? = null

    private var listener: PlayerListener? = null

    private var videoDecodeJob: Job? = null
    private var audioDecodeJob: Job? = null
    private var frameInfoJob: Job? = null

    /**
     * Milliseconds of audio that must be queued before the audio job starts decoding.
     */
    private val delayThreshold = 200
    /**
     * Keeps initAudioTrack from building a second AudioTrack until stopAudioDevice clears it.
     */
    private var audioTrackReady = false


    private var audioTrack: AudioTrack? = null
    /**
     * User mute from setMute, separate from the base isMuted that keeps the job loops alive.
     */
    private var isMuted2 = false

    /**
     * When this turns false after the codec has started, the hardware job moves to FFmpeg;
     * setHardwareDecodeEnabled changes it only while not paused.
     */
    private var hardwareDecodeEnabled = false
    /**
     * Consecutive INFO_TRY_AGAIN_LATER results (over 50 means software decode) and failed input
     * dequeues (over 10); both reset after a successful output.
     */
    private var tryAgainCount = 0
    private var inputRetryCount = 0

    override var quality: QualityType? = null

    /**
     * Track indexes stay -1 until addTrack; writeVideoFrame starts the muxer once both are set.
     */
    private var muxer: MediaMuxer? = null
    private var audioTrackIndex = -1
    private var videoTrackIndex = -1
    /**
     * Turns the snapshot codec's YUV Image into a Bitmap; attachSurface gives it a context.
     */
    private var imageUtil = ImageUtil()

    // The decode jobs' state under the names they use: some are the base player's fields, the
    // others the figures that the debug info shows.
    private val bufferTime: Long get() = bufferTimeMs
    private val receiverStats2 get() = receiverStatsOld
    private var released = false
    private val isReleasedState: Boolean get() = released
    /**
     * Reading returns getLastError(); assigning calls handlePlaybackError, so each assignment is a
     * call, not a store.
     */
    private var decodeError: String
        get() = getLastError()
        set(value) = handlePlaybackError(value)
    private var isHwDecodeEnabled: Boolean
        get() = useHwDecode
        set(value) {
            useHwDecode = value
        }
    /**
     * True once hardware setup has succeeded, or after it has failed often enough to be abandoned.
     */
    private val isFrameReady: Boolean get() = isCodecStarted
    private var isCodecStarted = false
    private var frameStarted = false
    /**
     * Stored in the base isErrorSuppressed, which turns true at the first decoded picture; before
     * that, non-key frames are dropped and no audio is played.
     */
    private var renderReady: Boolean
        get() = isErrorSuppressed
        set(value) {
            isErrorSuppressed = value
        }
    /**
     * Turns true after the video track has been added, so writeVideoFrame adds it only once per
     * recording.
     */
    private var stallState: Boolean
        get() = isVideoStalled
        set(value) {
            isVideoStalled = value
        }
    /**
     * Set by takeSnapshot and startRecording; the next decode step that handles a frame for this
     * device consumes the request.
     */
    private var waitingKeyFrame: Boolean
        get() = isWaitingKeyFrame
        /**
         * A Kotlin property named isWaitingKeyFrame already has a JVM setter called
         * setWaitingKeyFrame, so this setter needs another JVM name.
         */
        @JvmName("setWaitingKeyFrameValue") set(value) {
            isWaitingKeyFrame = value
        }
    /**
     * True means the next snapshot goes only to saveInternalSnapshot and is not reported to the
     * listener.
     */
    private val isSnapshotPending: Boolean get() = snapshotPending
    private val snapPathValue: String get() = internalPath
    private val surfaceSize: IntArray get() = videoSize
    /**
     * Last FFmpeg output; null when that decode produced no picture.
     */
    private var frameBuffer: ByteArray?
        get() = frameData
        set(value) {
            frameData = value
        }
    private var surfaceAttached: Boolean
        get() = isSurfaceAttached
        /**
         * Same JVM setter clash as waitingKeyFrame, here with isSurfaceAttached.
         */
        @JvmName("setSurfaceAttachedValue") set(value) {
            isSurfaceAttached = value
        }
    private var frameCountValue = 0
    private var bufferCountParameter = 0
    private var bufferTimeParameter = 0
    private var streamLayer = 0
    private var bufferTimeValue = 0
    private var frameTimeParameter = 0
    private var receiverDelayParameter = 0
    private var receiverTimeoutParameter = 0
    private var receivedTimestampParameter = 0
    private var lastFrameBufferCount = 0
    private var lastDecodeQuality = 0
    private var decodeQuality = 0
    private var decodeCostTime = 0L
    private var lastFrameTimeValue = 0L
    private var lastStateTime = 0L
    private var lastRenderTimeValue = 0L
    private var lastDecodeTimeValue = 0L
    /**
     * playbackTimestamp is set to this plus one each time a video frame is polled.
     */
    private var playbackClock = 0L
    /**
     * Subtracted from the wall clock to set currentTimestamp at the first decoded picture.
     */
    private var receivedBytes = 0L
    private var streamTimestamp = 0L
    private var receiverTimeout = 0L
    private var receiverFrames = 0
    private var receiverDelay = 0L
    private var bufferedTime = 0L
    private var started = false

    //endregion

    // region private function
    private suspend fun waitDecodeInterval() {
        delay(bufferTime)
    }

    /**
     * Feeds one compressed frame into the audio decoder and drains every output buffer that is
     * ready. Each PCM chunk goes to the AudioTrack once the first picture is up, and all chunks
     * are also joined and returned for recording. Returns null when there is no decoder, no input
     * buffer becomes free within the 1000 µs timeout, or draining throws.
     */
    private fun decodeAudioFrame(frame: FramePacket): ByteArray? {
        var result: ByteArray? = null

        val codec = audioDecodeCodec
        if (codec != null) {
            val outputStream = ByteArrayOutputStream()

            val bufferInfo = MediaCodec.BufferInfo()
            var inputBufferId = -1

            try {
                // A failed dequeue leaves -1, so the frame is dropped without being queued.
                inputBufferId = codec.dequeueInputBuffer(1000)
            } catch (e: Exception) {
                Logger.error("$logTag audioDecodeCodec.dequeueInputBuffer $e")
            }

            if (inputBufferId >= 0) {
                val inputBuffer = codec.getInputBuffer(inputBufferId)
                inputBuffer?.clear()
                val frameData = frame.data
                if (frameData != null) {
                    inputBuffer?.put(frameData)
                    // Time relative to the base lastDecodeTime: frame 5040 with lastDecodeTime
                    // 5000 gives 40; before any decode it is 0.
                    val presentationTimeUs = if (lastDecodeTime != 0L) {
                        frame.timestamp - lastDecodeTime
                    } else {
                        0
                    }
                    codec.queueInputBuffer(
                        inputBufferId,
                        0,
                        frame.size,
                        presentationTimeUs,
                        0
                    )
                }

                // Output is drained even when the frame had no data, collecting what earlier
                // inputs produced.
                var outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 1000)
                try {
                    while (outputBufferId >= 0) {
                        val outputBuffer = codec.getOutputBuffer(outputBufferId)
                        val outputData = ByteArray(bufferInfo.size)
                        outputBuffer?.get(outputData)
                        outputBuffer?.clear()

                        // No sound before the first picture is shown, but the bytes are still kept
                        // for recording.
                        if (isErrorSuppressed) {
                            audioTrack?.write(outputData, 0, bufferInfo.size)
                        }

                        outputStream.write(outputData)
                        codec.releaseOutputBuffer(outputBufferId, false)

                        outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 1000)
                    }
                    outputStream.flush()
                    result = outputStream.toByteArray()
                } catch (e: Exception) {
                    Logger.error("$logTag audio decode, $e")
                } finally {
                    outputStream.close()
                }
            }
        }
        return result
    }

    /**
     * Launches the audio loop: it decodes and plays queued audio when enough is buffered and it is
     * not ahead of video; otherwise, while recording with no audio to decode, it pads the
     * recording with silence.
     */
    private fun startAudioDecodeJob() {
        audioDecodeJob = videoSink?.launch(Dispatchers.IO) {
            Logger.info("$logTag doDecodeAudioJob()")
            var avFrame: FramePacket?
            var delayTime = 0L
            // wait until the audio codec type is known
            while (isMuted && getAudioCodecName().isEmpty()) {
                delay(100)
            }
            Logger.info("$logTag doDecodeAudioJob, pass first while loop")
            try {
                while (isMuted && isActive) {
                    // Audio is used only when its queue has frames and the device is not a muted
                    // ELVORO_MINI; otherwise the padding branch runs.
                    if (receiverStats2.size() > 0 && !isMutedOnElvoroMini()) {
                        val firstFrameTime = receiverStats2.firstTimestamp()
                        val lastFrameTime = receiverStats2.lastTimestamp()

                        // Span of queued audio; if either end is 0 the previous span is kept.
                        // Queue timestamps 1000 and 1150 give 150, below the 200 threshold, so the
                        // job waits.
                        if (firstFrameTime != 0L && lastFrameTime != 0L) {
                            delayTime = lastFrameTime - firstFrameTime
                        }

                        if (delayTime > delayThreshold) {
                            val frameTimeDiff = if (lastDecodeTime != 0L) {
                                receiverStats2.firstTimestamp() - lastDecodeTime
                            } else {
                                0L
                            }

                            // Keeps audio from running ahead of video: lastDecodeTime 10000,
                            // oldest audio 10500 and lastInputTime 100 give 500 − 100 = 400 > 300,
                            // so the job waits.
                            if (frameTimeDiff - lastInputTime > 300) {
                                waitDecodeInterval()
                                continue
                            }

                            avFrame = receiverStats2.poll()
                            // A frame for another deviceIndex is polled and discarded.
                            if (avFrame != null && avFrame.deviceIndex == deviceIndex) {
                                if (avFrame.size > 0) {
                                    if (!isLowLatency) {
                                        // The base isLowLatency serves as "audio decoder and track
                                        // ready"; after a failed setup, the next frame tries
                                        // again.
                                        isLowLatency = initAudioDecodeCodec(avFrame)
                                        if (!isLowLatency) {
                                            Logger.warn("$logTag *** Init audio codec failed ***")
                                            waitDecodeInterval()
                                            continue
                                        }
                                    }

                                    // isDecodeStarted true means paused (stop sets it, restart
                                    // clears it); frames polled while paused are discarded.
                                    if (!isDecodeStarted) {
                                        val frameData = decodeAudioFrame(avFrame)

                                        if (isErrorSuppressed) {
                                            writeAudioFrame(avFrame, frameData)
                                        }
                                    } else {
                                        waitDecodeInterval()
                                    }
                                }
                            } else {
                                waitDecodeInterval()
                            }
                        } else {
                            waitDecodeInterval()
                        }
                    } else {
                        // No audio to decode, recording running and first picture shown: silence
                        // is written so the audio track keeps pace with video.
                        if (!isDecodeStarted && isErrorSuppressed && isReleasedState) {
                            initAudioEncoder()
                            // Same time base as the video samples: lastVideoFrameTime 2000 ms with
                            // a video base of 1,000,000 µs gives 1,000,000 µs.
                            val videoPts = lastVideoFrameTime * 1000L - videoBaseTimeUs
                            // At most one silent block per video frame, and only when video is
                            // ahead of the last audio sample.
                            if (videoPts > lastAudioPtsUs && lastAudioFrameTime != lastVideoFrameTime) {
                                writeEmptyAudioFrame(videoPts)
                                lastAudioFrameTime = lastVideoFrameTime
                            }
                            // Paces the padding by the video queue, as the video loop does.
                            adjustDecodeDelay()
                        } else {
                            waitDecodeInterval()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error("$logTag decodeAudioJob exception: $e ")
            } finally {
                Logger.warn("$logTag ===== Finish doDecodeAudioJob ======")
            }
        }
    }


    /**
     * Launches the hardware video loop: it waits for a surface, sets up the codec, and decodes one
     * frame per pass. If hardware decoding is switched off, it releases the codec and stays on
     * FFmpeg.
     */
    private fun startVideoHardwareDecodeJob() {
        Logger.info("$logTag doDecodeVideoHardwareJob() start")
        videoDecodeJob = videoSink?.launch(Dispatchers.IO) {
            System.gc()
            Logger.info("$logTag ===== Entering doDecodeVideoHardwareJob ====== ")

            val decodeBufferInfo = MediaCodec.BufferInfo()
            val snapBufferInfo = MediaCodec.BufferInfo()

            try {
                while (isMuted && isActive) {
                    // Paused: poll the flag every 30 ms.
                    if (isDecodeStarted) {
                        delay(30)
                    } else {
                        if (surfaceView == null) {
                            Logger.warn("$logTag waiting surfaceView ready")
                            decodeError = "waiting surfaceView ready"
                            delay(30)
                        } else {
                            if (isHwDecodeEnabled) {
                                // Does nothing once the codec has started, so it can be called on
                                // every pass.
                                initHardwareCodec()

                                if (isFrameReady) {
                                    if (hardwareDecodeEnabled) {
                                        runHardwareCodecDecode(decodeBufferInfo, snapBufferInfo)
                                    } else {
                                        // The fallback sticks: isHwDecodeEnabled becomes false, so
                                        // later passes go straight to softwareDecodeFrame2.
                                        releaseCodec()
                                        isHwDecodeEnabled = false
                                        isSoftwareFallback = true
                                        initFFmpegDecoder("hardware decode failed")
                                        // Frames queued for the hardware path are dropped before
                                        // FFmpeg takes over.
                                        receiverStats.clear()
                                        Logger.debug("$logTag softwareDecodeFrame() because hardware decode failed")
                                        softwareDecodeFrame2()
                                    }
                                } else {
                                    delay(30)
                                }
                            } else {
                                softwareDecodeFrame2()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error("$logTag decodeVideoJob: $e")
            } finally {
                Logger.info("$logTag ===== Exit doDecodeVideoHardwareJob ======")
                // Runs on cancellation too, so terminate() releases the codecs and audio device
                // and drops the surface.
                prepare()
                releaseSurface()
                System.gc()
                Logger.warn("$logTag ===== Finish doDecodeVideoHardwareJob ======")
            }
        }
    }

    /**
     * Launches the FFmpeg-only video loop with the same cleanup as the hardware loop.
     */
    private fun startVideoSoftwareDecodeJob() {
        Logger.info("$logTag doDecodeVideoSoftwareJob()")
        videoDecodeJob = videoSink?.launch(Dispatchers.IO) {
            Logger.debug("$logTag softwareDecodeFrame() from doDecodeVideoSoftwareJob")

            try {
                while (isMuted && isActive) {
                    softwareDecodeFrame2()
                }
            } catch (e: Exception) {
                Logger.error("$logTag decodeVideoJob: $e")
            } finally {
                Logger.info("$logTag ===== Exit doDecodeVideoSoftwareJob ======")
                prepare()
                releaseSurface()
                System.gc()
                Logger.warn("$logTag ===== Finish doDecodeVideoSoftwareJob ======")
            }
        }
    }

    /**
     * Launches a loop that wakes every 100 ms and, once more than 1000 ms have passed, resets the
     * per-second counters and copies frameBufferCount and decodeQuality into their last-value
     * fields.
     */
    private fun startFrameInfoJob() {
        frameInfoJob = videoSink?.launch(Dispatchers.IO) {
            frameCountValue = 0
            bufferCountParameter = 0
            bufferTimeParameter = 0
            streamLayer = 0
            bufferTimeValue = 0
            frameTimeParameter = 0
            receiverDelayParameter = 0
            receiverTimeoutParameter = 0
            receivedTimestampParameter = 0
            playbackTimestamp = 0L
            var lastGetTimeStamp = System.currentTimeMillis()

            try {
                while (isMuted && isActive) {
                    if (System.currentTimeMillis() - lastGetTimeStamp > 1000) {
                        lastGetTimeStamp = System.currentTimeMillis()
                        frameCountValue = 0
                        bufferCountParameter = 0
                        lastFrameBufferCount = frameBufferCount
                        bufferTimeParameter = 0
                        lastDecodeQuality = decodeQuality
                        streamLayer = 0
                    }
                    delay(100)
                }
            } catch (e: Exception) {
                Logger.error("$logTag frameInfoJob: $e")
            } finally {
                Logger.warn("$logTag ===== Finish doFrameInfoJob ======")
            }
        }
    }

    /**
     * Sends one decoded audio frame to the AAC encoder while recording. It waits for the muxer to
     * start, a key frame to be seen and decoded data to exist. A frame older than the last one
     * written is not encoded; instead the audio queue is skipped up to lastAudioFrameTime.
     */
    private fun writeAudioFrame(frame: FramePacket?, decodedData: ByteArray?) {
        if (isReleasedState) {
            // Sets up the resamplers, encoder and audio track; returns at once when the base
            // hasFirstFrame is true.
            initAudioEncoder()
            if (!muxerStarted || !firstKeyFrameSeen || decodedData == null) return

            val codec = audioEncodeCodec
            val resampler = audioResampler
            if (codec == null || resampler == null || frame == null) return

            if (frame.timestamp < lastAudioFrameTime) {
                Logger.debug("$logTag Invalid Audio - receive: ${frame.timestamp}, last: $lastAudioFrameTime")
                receiverStats2.skipUntil(lastAudioFrameTime)
            } else {
                encodeAudioFrame(codec, resampler, decodedData, frame)
            }
        }
    }

    /**
     * Encodes 1024 zero bytes through the same resample chain and writes them at the given
     * presentation time, filling gaps when no audio arrives during recording.
     */
    private fun writeEmptyAudioFrame(presentationTimeUs: Long) {
        if (!muxerStarted || !firstKeyFrameSeen) return
        val baseTimeUs = videoBaseTimeUs
        // Silence is not written until video has set its base time, so both tracks share that
        // base.
        if (baseTimeUs == 0L) return
        if (audioBaseTimeUs == 0L) audioBaseTimeUs = baseTimeUs

        try {
            val emptyBufferSize = 1024
            val emptyData = ByteArray(emptyBufferSize)
            val inputBufferDirect = ByteBuffer.allocateDirect(emptyBufferSize)
            inputBufferDirect.put(emptyData)

            val intermediateBufferDirect = ByteBuffer.allocateDirect(AUDIO_MAX_INPUT_SIZE)
            val firstSize: Int? = if (audioSampleRate == 8000) {
                lowRateResampler?.e(inputBufferDirect, intermediateBufferDirect, emptyBufferSize)
            } else {
                null
            }

            val outputBufferDirect = ByteBuffer.allocateDirect(AUDIO_MAX_INPUT_SIZE)
            val resampledSize = if (firstSize == null) {
                audioResampler?.e(inputBufferDirect, outputBufferDirect, emptyBufferSize) ?: 0
            } else {
                audioResampler?.e(intermediateBufferDirect, outputBufferDirect, firstSize) ?: 0
            }

            val resampledArray = outputBufferDirect.array()

            val codec = audioEncodeCodec
            if (codec != null) {
                // Guards the wrap below: a Resample result of 0, negative, or larger than the
                // array skips the block.
                if (resampledSize in 1..resampledArray.size) {
                    val resampledBuffer = ByteBuffer.wrap(resampledArray, 0, resampledSize)
                    val inputIndex = try {
                        codec.dequeueInputBuffer(1000)
                    } catch (e: Exception) {
                        Logger.error("$logTag audio inputBufferIndex, $e")
                        -1
                    }

                    if (inputIndex >= 0) {
                        val inputBuffer = codec.getInputBuffer(inputIndex)
                        inputBuffer?.clear()
                        inputBuffer?.put(resampledBuffer)
                        // Input time is 0; the real presentation time is set on the drained output
                        // below.
                        codec.queueInputBuffer(inputIndex, 0, resampledSize, 0, 0)
                    }

                    val bufferInfo = MediaCodec.BufferInfo()
                    // Every output chunk ready now is joined into one sample; chunks of 200 and
                    // 180 bytes become one 380-byte write.
                    ByteArrayOutputStream().use { baos ->
                        var outputIndex = codec.dequeueOutputBuffer(bufferInfo, 1000)
                        while (outputIndex >= 0) {
                            val outputBuffer = codec.getOutputBuffer(outputIndex)
                            val outData = ByteArray(bufferInfo.size)
                            outputBuffer?.get(outData, bufferInfo.offset, bufferInfo.size)
                            baos.write(outData)
                            codec.releaseOutputBuffer(outputIndex, false)
                            outputIndex = codec.dequeueOutputBuffer(bufferInfo, 1000)
                        }

                        val encodedData = baos.toByteArray()
                        baos.flush()
                        baos.reset()

                        if (encodedData.isNotEmpty()) {
                            bufferInfo.size = encodedData.size
                            bufferInfo.offset = 0
                            bufferInfo.presentationTimeUs = presentationTimeUs

                            val encodedBuffer = ByteBuffer.wrap(encodedData)
                            if (isReleasedState) {
                                try {
                                    muxer?.writeSampleData(audioTrackIndex, encodedBuffer, bufferInfo)
                                } catch (e: Exception) {
                                    Logger.error("$logTag write empty audio frame failed_1: $e")
                                }
                            }

                            // Recorded even when not recording, so the padding check compares
                            // against the latest value.
                            lastAudioPtsUs = presentationTimeUs
                        }
                    }
                } else {
                    Logger.warn("$logTag empty audio decode failed")
                }
            }
        } catch (e: Exception) {
            Logger.error("$logTag write empty audio frame failed_2: $e")
        }
    }

    /**
     * Sets the pause between decode steps from how much video is queued, then sleeps that long
     * minus the step's own cost. Fewer than 2 frames or a span under 800 gives 74 ms, 800 to 1199
     * gives 66, 1200 to 1499 gives 60, and 1500 or more gives 60 and clears the queue. With 66 ms
     * and a decodeCostTime of 20, the sleep is 46 ms; a cost at or above the latency means no
     * sleep.
     */
    private suspend fun adjustDecodeDelay() {
        var delayTime = 74L
        val frameCount = receiverStats.size()

        if (frameCount >= 2) {
            val firstFrameTime = receiverStats.firstTimestamp()
            val lastFrameTime = receiverStats.lastTimestamp()
            val timeDiff = lastFrameTime - firstFrameTime

            if (timeDiff >= 800) {
                if (timeDiff < 1200) {
                    delayTime = 66
                } else if (timeDiff < 1500) {
                    delayTime = 60
                } else {
                    delayTime = 60
                    receiverStats.clear()
                }
            }
        }

        if (delayTime != latencyMs) {
            latencyMs = delayTime
        }

        if (latencyMs > decodeCostTime) {
            delay(latencyMs - decodeCostTime)
        }
    }

    /**
     * Comes from dataReceiver and serves as the MIME type for the audio decoder; the audio job
     * waits while it is empty.
     */
    private fun getAudioCodecName(): String {
        return dataReceiver.getAudioCodecType()
    }

    /**
     * Resamples one decoded PCM frame, feeds it to the AAC encoder, drains the encoder into one
     * sample and writes that sample to the audio track. The first frame sets the base: timestamp
     * 7000 ms gives 7,000,000 µs, and a later frame at 7040 gets 40,000 µs.
     */
    private fun encodeAudioFrame(encodeCodec: MediaCodec, resample: Resample, decodedData: ByteArray, frame:FramePacket) {
        if (audioBaseTimeUs == 0L) {
            audioBaseTimeUs = frame.timestamp * 1000L
        }

        val pcmDirectBuffer: ByteBuffer = ByteBuffer.allocateDirect(decodedData.size)
        pcmDirectBuffer.put(decodedData)

        val tempDirectBuffer: ByteBuffer = ByteBuffer.allocateDirect(AUDIO_MAX_INPUT_SIZE)

        // 調整 sampleRate: 如果是 8k 先轉 16k 再轉 44.1k
        val sampleRate = audioSampleRate
        val resampledSize: Int? = if (sampleRate == 8000) {
            // Runs first on 8000 Hz input; its returned size becomes the input length for the
            // second Resample call.
            lowRateResampler?.e(pcmDirectBuffer, tempDirectBuffer, decodedData.size)
        } else {
            null
        }

        val resampledArray: ByteBuffer = ByteBuffer.allocateDirect(AUDIO_MAX_INPUT_SIZE)

        val targetSize = if (resampledSize == null) {
            resample.e(pcmDirectBuffer, resampledArray, decodedData.size)
        } else {
            resample.e(tempDirectBuffer, resampledArray, resampledSize)
        }

        val outputArray = resampledArray.array()
        // A zero, negative or oversized result skips the frame before anything reaches the
        // encoder.
        if (targetSize <= 0 || targetSize > outputArray.size) return

        val outputBuffer: ByteBuffer = ByteBuffer.wrap(outputArray, 0, targetSize)
        var inputBufferIndex = -1
        try {
            inputBufferIndex = encodeCodec.dequeueInputBuffer(1000)
        } catch (e: Exception) {
            Logger.error("$logTag audio inputBufferIndex, $e")
        }

        if (inputBufferIndex >= 0) {
            val encodeInputBuffer = encodeCodec.getInputBuffer(inputBufferIndex)
            encodeInputBuffer?.clear()
            encodeInputBuffer?.put(outputBuffer)
            encodeCodec.queueInputBuffer(inputBufferIndex, 0, targetSize, 0, 0)
        }

        val encodedBufferInfo = MediaCodec.BufferInfo()
        var eos = encodeCodec.dequeueOutputBuffer(encodedBufferInfo, 1000)

        ByteArrayOutputStream().use { byteData ->
            while (eos >= 0) {

                val byte = ByteArray(encodedBufferInfo.size)
                encodeCodec.getOutputBuffer(eos)?.get(
                    byte,
                    encodedBufferInfo.offset,
                    encodedBufferInfo.size
                )
                byteData.write(byte)
                encodeCodec.releaseOutputBuffer(eos, false)
                eos = encodeCodec.dequeueOutputBuffer(encodedBufferInfo, 1000)
            }

            val byteArray = byteData.toByteArray()
            byteData.flush()
            byteData.reset()
            if (byteArray.isNotEmpty()) {
                encodedBufferInfo.size = byteArray.size
                encodedBufferInfo.offset = 0
                // lastAudioFrameTime and lastAudioPtsUs advance only when encoded bytes come out,
                // so a frame that yields nothing does not move the clock.
                encodedBufferInfo.presentationTimeUs = frame.timestamp * 1000L - audioBaseTimeUs
                lastAudioFrameTime = frame.timestamp
                lastAudioPtsUs = encodedBufferInfo.presentationTimeUs
                val encodedBuffer: ByteBuffer = ByteBuffer.wrap(byteArray)

                if (isReleasedState) {
                    try {
                        muxer?.writeSampleData(audioTrackIndex, encodedBuffer, encodedBufferInfo)
                    } catch (e: Exception) {
                        Logger.error("$logTag write audio frame failed: $e")
                    }
                }
            }
        }
    }

    /**
     * Drops video to cut lag. It starts from the base lastFrameTime as the current lag and the
     * base lastRenderTime as the clock. While the lag exceeds 2500 ms and the first picture is up,
     * it polls a frame, then polls frames until the next key frame is at the head, and subtracts
     * the time skipped. Example: lag 3000, clock 1000, frames 1040 to 1600 before a key frame at
     * 1640 give a skip of 600 and a lag of 2400, which ends the loop with the key frame still
     * queued.
     */
    private suspend fun handleLatency() {
        var adjustedDelay = lastFrameTime
        var lastFrameTime = lastRenderTime

        while (coroutineContext.isActive && receiverStats.size() > 0 && adjustedDelay > LATENCY_LIMIT_MS && isErrorSuppressed) {
            val currentFrame = receiverStats.poll() ?: continue
            // Frames for another device are discarded without counting toward the skip.
            if (currentFrame.deviceIndex != deviceIndex) continue

            var totalSkip = (currentFrame.timestamp - lastFrameTime).toInt()
            lastFrameTime = currentFrame.timestamp
            var skippedCount = 0

            while (
                coroutineContext.isActive &&
                !receiverStats.isNextKeyFrame() &&
                receiverStats.size() > 0
            ) {
                val nextFrame = receiverStats.poll() ?: break
                totalSkip += (nextFrame.timestamp - lastFrameTime).toInt()
                lastFrameTime = nextFrame.timestamp
                skippedCount++
            }

            adjustedDelay -= totalSkip
            Logger.info("$logTag handleLatency final delayTime: $adjustedDelay, skipTime: $totalSkip, skipFrameCount=$skippedCount")
        }

        // The reduced lag and clock are stored for the debug figures.
        lastFrameTimeValue = adjustedDelay
        lastStateTime = lastFrameTime
    }

    /**
     * Reads the sample rate and two flag bits from the frame and starts an audio decoder for the
     * stream's codec type. It then opens the AudioTrack: flag bit value 1 goes in as the channel
     * argument and bit value 2 as the data-bit argument. Returns false if the decoder fails,
     * without touching the track.
     */
    private fun initAudioDecodeCodec(frame: FramePacket): Boolean {
        val sampleRate = FramePacket.sampleRateOf(frame.flags)
        val isLowLatency = (frame.flags.toInt() and 2).toByte() == 2.toByte()
        val bitsPerSample = (frame.flags.toInt() and 1).toByte()
        Logger.info("$logTag initAudioDecodeCodec(), audioCodecType: ${getAudioCodecName()} $sampleRate")
        audioSampleRate = sampleRate

        try {
            val audioMediaFormat = createAudioMediaFormat2(getAudioCodecName(), sampleRate)
            audioDecodeCodec = MediaCodec.createDecoderByType(getAudioCodecName())

            audioDecodeCodec?.configure(audioMediaFormat, null, null, 0)
            audioDecodeCodec?.start()
        } catch (e: Exception) {
            Logger.error("$logTag audioDecodeCodec start failed")
            return false
        }

        // audio device init
        return initAudioTrack(sampleRate, bitsPerSample.toInt(), if (isLowLatency) 1 else 0)
    }

    /**
     * Creates the display and snapshot codecs and configures them; it returns at once when already
     * started or before isStarted. A failing createCodec is counted, and the third such failure
     * marks the codec started with hardware decode off, so the job falls back. Exceptions during
     * configuration also count, and at MAX_INIT_FAILURES the same give-up applies.
     */
    private suspend fun initHardwareCodec() {
        if (isFrameReady || !isStarted) return

        Logger.warn("$logTag initHardwareCodec start")

        setHardwareDecodeEnabled(true)

        if (!createCodec()) {
            releaseCodec()
            skipCount++
            if (skipCount == 3) {
                isCodecStarted = true
                setHardwareDecodeEnabled(false)
            }
            return
        }

        try {
            val mediaCode = videoCodec
            val surface = surfaceView

            if (mediaCode != null && surface != null) {
                mediaCode.setVideoScalingMode(1)
                videoFps = 0

                // videoFps is reused as a counter: up to 15 waits of 200 ms, about 3 s, then
                // configuration goes ahead even if the surface is still not valid.
                while (!isSurfaceValid && videoFps < 15) {
                    Logger.debug("$logTag waiting surfaceView changed")
                    decodeError = "waiting surfaceView changed"
                    delay(200)
                    videoFps++
                }

                delay(200)
                Logger.debug("$logTag mediaCode.configure start")
                mediaCode.configure(mediaFormat, surface.holder.surface, null, 0)  // configure
                Logger.debug("$logTag mediaCode.configure finish")
                mediaCode.start()
            }

            // The snapshot codec has no surface, so its output can be read as an Image for
            // snapshots.
            val snapCode = snapshotCodec
            if (snapCode != null) {
                snapCode.setVideoScalingMode(1)
                Logger.debug("$logTag configure snapshot")
                snapCode.configure(mediaFormat, null, null, 0)
                snapCode.start()
            }

            isCodecStarted = true
            Logger.debug("$logTag initHardwareCodec success")
        } catch (e: IllegalStateException) {
            Logger.error("$logTag initHardwareCodec IllegalStateException error: $e")
            skipCount++
        } catch (e: IllegalArgumentException) {
            Logger.error("$logTag initHardwareCodec IllegalArgumentException error: $e")
            skipCount++
        } finally {
            if (skipCount == MAX_INIT_FAILURES) {
                isCodecStarted = true
                setHardwareDecodeEnabled(false)
            }
        }
    }

    /**
     * Builds the Resample objects for the recording path and, if a muxer exists, adds a 44.1 kHz
     * mono AAC track and starts the encoder. The track must be added before muxer.start(), which
     * writeVideoFrame calls once both track indexes are set.
     */
    private fun initAudioEncoder() {
        if (hasFirstFrame) return

        try {
            audioResampler = Resample()
            Logger.warn("$logTag initRecordingAudioTrack(), Sample Rate: $audioSampleRate")

            if (audioSampleRate == 8000) {
                // 先把 8k 轉 16k, 再轉 44100
                audioResampler!!.a(audioSampleRate, 16000, 40960, 1)
                lowRateResampler = Resample().apply {
                    a(16000, 44100, 40960, 1)
                }
            } else {
                audioResampler!!.a(audioSampleRate, 44100, 40960, 1)
            }
        } catch (e: IllegalArgumentException) {
            Logger.warn("$logTag initRecordingAudioTrack $e")
            audioResampler = null
            lowRateResampler = null
            return
        }

        muxer?.let {
            val audioFormat = createAudioMediaFormat2(MediaFormat.MIMETYPE_AUDIO_AAC, 44100)
            Logger.info("$logTag audio media mediaFormat: $audioFormat")
            audioFormat.apply {
                setInteger(MediaFormat.KEY_BIT_RATE, 64_000)
                setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
                setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 40960)
                setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO)
                setInteger(MediaFormat.KEY_IS_ADTS, 0)
                setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            }

            audioTrackIndex = it.addTrack(audioFormat)
            audioEncodeCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)

            audioEncodeCodec?.apply {
                configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                start()
            }

            frameStarted = true
        }
    }

    /**
     * Only a muted ELVORO_MINI skips audio decoding; other muted devices still decode, with volume
     * at 0.
     */
    private fun isMutedOnElvoroMini(): Boolean {
        return isMuted2 && elvoroType == Device.ElvoroType.ELVORO_MINI
    }

    /**
     * Returns true when the communication device is a wired headset, wired headphones or BLE
     * headset; the check runs once per input device, so with no input devices it returns false.
     */
    private fun isWiredHeadsetConnected2(): Boolean {
        val audioManager = surfaceView?.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)

        for (device in devices) {
            Logger.error("$logTag isWiredHeadsetConnected() ${device.type}")
            val deviceType = audioManager.communicationDevice?.type
            if (deviceType == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                deviceType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                deviceType == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                return true
            }
        }
        return false
    }

    /**
     * Logs only until the first picture has been decoded.
     */
    private fun logDecodeFailure(msg: String) {
        if (!isErrorSuppressed) {
            Logger.warn("$logTag video decodeFail $msg")
        }
    }

    private fun releaseSurface() {
        if (surfaceView != null) {
            Logger.error("$logTag releaseSurface")
            surfaceView = null
        }
    }

    /**
     * One hardware decode step. It polls a frame (dropping lag first), queues it, writes it to the
     * recording and renders any ready output. It then decodes the same frame on the snapshot codec
     * to serve a pending snapshot. Any exception switches hardware decoding off, and every exit
     * ends in adjustDecodeDelay for pacing.
     */
    private suspend fun runHardwareCodecDecode(
        bufferInfo: MediaCodec.BufferInfo,
        snapBufferInfo: MediaCodec.BufferInfo
    ) {
        if (isDecodeStarted) return

        val startTime = System.currentTimeMillis()
        var avFrame: FramePacket? = null
        var queued = false
        var snapshotFrame: Image? = null

        try {
            // RD --> mediaCode
            val mediacode = videoCodec
            if (mediacode != null) {
                // handle latancy
                while (avFrame == null && isMuted) {
                    handleLatency()

                    if (receiverStats.size() > 0) {
                        avFrame = receiverStats.poll()
                        playbackTimestamp = playbackClock + 1
                        // Before the first picture, non-key frames are dropped so decoding begins
                        // at a key frame; the step still paces and returns.
                        if (!isErrorSuppressed && avFrame != null && !avFrame.isKeyFrame()) {
                            decodeCostTime = System.currentTimeMillis() - startTime
                            adjustDecodeDelay()
                            return
                        }
                        if (avFrame != null) {
                            Logger.warn("$logTag video time: ${avFrame.timestamp}, isIFrame: ${avFrame.isKeyFrame()} ${avFrame.size} ")
                            // The first key frame's parameter sets go into mediaFormat once;
                            // isCodecReady stops it from repeating.
                            if (!isCodecReady && avFrame.isKeyFrame()) {
                                val decodeData = avFrame.data
                                if (decodeData != null) {
                                    isCodecReady = true
                                    val spsSize = indexOf(decodeData, byteArrayOf())
                                    val ppsSize = indexOf(decodeData, byteArrayOf())
                                    val sps = decodeData.slice(IntRange(0, spsSize-1)).toByteArray()
                                    val pps = decodeData.slice(IntRange(spsSize, ppsSize-1)).toByteArray()
                                    mediaFormat.setByteBuffer("", ByteBuffer.wrap(sps))
                                    mediaFormat.setByteBuffer("", ByteBuffer.wrap(pps))
                                }
                            }

                            if (avFrame.deviceIndex == deviceIndex) {
                                // A failed dequeue becomes -99 and counts as an input failure
                                // below.
                                val inputBufferId = try {
                                    mediacode.dequeueInputBuffer(1000)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Logger.error("$logTag inputBufferId -99, $e, $Unit")
                                    -99
                                }

                                if (inputBufferId >= 0) {
                                    val size = avFrame.size
                                    val buffer = mediacode.getInputBuffer(inputBufferId)
                                    if (buffer != null) {
                                        buffer.clear()
                                        val decodeData = avFrame.data
                                        if (decodeData != null) {
                                            buffer.put(decodeData, 0, size)
                                        }
                                    }
                                    // Stored in the base lastInputTime, which the audio job reads
                                    // to keep audio behind video.
                                    lastInputTime = if (lastDecodeTime != 0L) {
                                        avFrame.timestamp - lastDecodeTime
                                    } else {
                                        0
                                    }
                                    mediacode.queueInputBuffer(
                                        inputBufferId, 0, size, lastInputTime.toLong(), 0
                                    )
                                    queued = true

                                    if (avFrame.deviceIndex == deviceIndex) {
                                        if (lastDecodeTime != 0L && lastOutputTime != 0L) {
                                            val outputTime = System.currentTimeMillis()
                                            // Wall time since lastOutputTime minus stream time
                                            // (lastRenderTime − lastDecodeTime): 500 ms elapsed
                                            // against 400 ms of stream gives 100.
                                            val frameTime =
                                                outputTime - lastOutputTime - (lastRenderTime - lastDecodeTime)
                                            lastStateTime = avFrame.timestamp
                                            lastFrameTimeValue = frameTime
                                        } else {
                                            lastStateTime = avFrame.timestamp
                                            lastRenderTimeValue = lastRenderTime
                                            lastDecodeTimeValue = System.currentTimeMillis()
                                        }
                                    }
                                } else {
                                    logDecodeFailure(logTag + " unhandled inputBufferId= $inputBufferId")
                                    // The counter runs from 0 to 11 before the next failure
                                    // switches to software decode.
                                    if (inputRetryCount > 10) {
                                        setHardwareDecodeEnabled(false)
                                        logDecodeFailure("$logTag change to software decode")
                                    } else {
                                        inputRetryCount++
                                    }
                                }
                            }
                        }
                    }
                }

                if (isReleasedState) {
                    // The output format's size is used for the recording, even before the codec
                    // has produced output for this frame.
                    val lastHardwareWidth = mediacode.outputFormat.getInteger(MediaFormat.KEY_WIDTH)
                    val lastHardwareHeight = mediacode.outputFormat.getInteger(MediaFormat.KEY_HEIGHT)
                    writeVideoFrame(lastHardwareWidth, lastHardwareHeight, avFrame)
                }

                val outputBufferId = try {
                    mediacode.dequeueOutputBuffer(bufferInfo, 1000L)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.error("$logTag hwDecode outputBufferId e=$e, $Unit")
                    -1000
                }

                if (outputBufferId >= 0) {
                    val hasData = bufferInfo.size != 0
                    // Renders to the surface only when the buffer has data.
                    mediacode.releaseOutputBuffer(outputBufferId, hasData)

                    // First rendered output for this device: log the event, mark the first
                    // picture, set currentTimestamp and notify the listener.
                    if (!isErrorSuppressed && avFrame?.deviceIndex == deviceIndex) {
                        EventLogManager.logEvent("RD_Debug P2P Decode first frame", "Camera Num", deviceIndex)
                        decodeError = "Decode Success"
                        renderReady = true
                        currentTimestamp = System.currentTimeMillis() - receivedBytes

                        Logger.warn("$logTag decodeFirstFrameTime: ${streamTimestamp}ms, frame deviceIndex: ${avFrame?.deviceIndex}")
                        listener?.onStreamStarted()
                    }

                    tryAgainCount = 0
                    inputRetryCount = 0
                    streamLayer = decodeQuality + 1
                } else {
                    logDecodeFailure("outputBufferId= $outputBufferId, frameTime=${avFrame?.timestamp}")
                    // a frame that the codec took is not fed again
                    if (!queued) avFrame?.let { receiverStats.pushFront(it) }

                    if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        mediaFormat = mediacode.outputFormat

                        val width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                        val height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)

                        Logger.info("$logTag output mediaFormat changed: w=$width$height")
                        // Height over 1000 gives High1080 and over 700 gives Middle720, so 720
                        // gives Middle720 and 480 gives Low360.
                        quality = when {
                            height > 1000 -> QualityType.High1080
                            height > 700 -> QualityType.Middle720
                            else -> QualityType.Low360
                        }
                    } else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        decodeError = "MediaCodec.INFO_TRY_AGAIN_LATER, count: $tryAgainCount"

                        // Hardware decoding is switched off on the 52nd consecutive try-again.
                        if (tryAgainCount > 50) {
                            setHardwareDecodeEnabled(false)
                            logDecodeFailure("change to software decode")
                        } else {
                            tryAgainCount++
                        }
                    }
                    // Skips the snapshot codec for this frame; finally still paces.
                    return
                }
            }

            // RD --> mediaCodeSnap
            if (avFrame != null && avFrame.deviceIndex == deviceIndex) {
                val snapCode = snapshotCodec
                if (snapCode != null) {
                    val snapInputId = try {
                        snapCode.dequeueInputBuffer(1000)
                    } catch (e: Exception) {
                        -1
                    }

                    if (snapInputId >= 0) {
                        val snapSize = avFrame.size
                        val snapInBuffer = snapCode.getInputBuffer(snapInputId)
                        if (snapInBuffer != null) {
                            snapInBuffer.clear()
                            val avFrameData = avFrame.data
                            if (avFrameData != null) {
                                snapInBuffer.put(avFrameData, 0, snapSize)
                            }
                        }
                        snapCode.queueInputBuffer(snapInputId, 0, snapSize, 0L, 0)

                        val snapOutputId = try {
                            snapCode.dequeueOutputBuffer(snapBufferInfo, 1000L)
                        } catch (e: Exception) {
                            Logger.error("$logTag outputBufferId -1000, $e")
                            -1000
                        }

                        if (snapOutputId >= 0) {
                            val hasData = snapBufferInfo.size != 0
                            if (avFrame.deviceIndex == deviceIndex) {
                                snapshotFrame = snapCode.getOutputImage(snapOutputId)
                                if (isWaitingKeyFrame) {
                                    try {
                                        snapshotFrame?.let { frame ->
                                            val yuvBitmap = imageUtil.yuv420888ToRgb(frame, frame.width, frame.height)
                                            if (isSnapshotPending) {
                                                saveInternalSnapshot(yuvBitmap)
                                                // Internal-only requests are served once; the flag
                                                // is then cleared.
                                                snapshotPending = false
                                            } else {
                                                saveSnapshot(yuvBitmap)
                                            }
                                        }
                                    } catch (e: RSIllegalArgumentException) {
                                        Logger.error("$logTag snapshot $e")
                                    } finally {
                                        // Cleared even if conversion throws, so each request gets
                                        // one attempt.
                                        waitingKeyFrame = false
                                    }
                                }
                            }
                            snapCode.releaseOutputBuffer(snapOutputId, hasData)
                        } else {
                            logDecodeFailure("unhandled codecSnap outputBufferId= $snapOutputId")
                        }
                    } else {
                        // No snapshot input buffer: the pending request is dropped.
                        waitingKeyFrame = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("$logTag runHardwareCodec exception: ${e.message}  ")
            // Any failure here switches off hardware decoding; the next pass of the job moves to
            // FFmpeg.
            setHardwareDecodeEnabled(false)
        } finally {
            decodeCostTime = System.currentTimeMillis() - startTime
            adjustDecodeDelay()
        }
    }

    /**
     * Saves to snapPath with saveBitmap and to the internal path with saveImage, whichever are
     * non-empty, and reports one status and URI. If either save fails the status is SAVE_FAIL. The
     * URI reported is the last one assigned, so a failing second save reports null.
     */
    private fun saveSnapshot(image: Bitmap) {
        var status = LiveViewModel.SnapshotStatus.FINISH
        var mediastoreUriExt: Uri? = null

        if (snapPath.isNotEmpty()) {
            mediastoreUriExt = fileManager.saveBitmap(snapPath, image)
            if (mediastoreUriExt == null)  {
                status = LiveViewModel.SnapshotStatus.SAVE_FAIL
            }
        }

        if (snapPathValue.isNotEmpty()) {
            mediastoreUriExt = fileManager.saveImage(snapPathValue, image)
            if (mediastoreUriExt == null)  {
                status = LiveViewModel.SnapshotStatus.SAVE_FAIL
            }
        }

        listener?.onSnapshotStatus(status, mediastoreUriExt)
    }

    private fun saveInternalSnapshot(image: Bitmap) {
        // Saves to snapPath only and reports nothing to the listener.
        fileManager.saveBitmap(snapPath, image)
    }

    // RD --> hardwareDecodeEnabled
    private fun setHardwareDecodeEnabled(value: Boolean) {
        // Ignored while paused, so neither a failure nor startStream changes the mode then.
        if (!isDecodeStarted) {
            hardwareDecodeEnabled = value
        }
    }

    /**
     * One FFmpeg decode step: drop lag, poll one frame, decode it, update size, quality and timing
     * figures, serve a pending snapshot, write to the recording, then pace.
     */
    private suspend fun softwareDecodeFrame2() {
        var avFrame: FramePacket?
        val startTime = System.currentTimeMillis()
        handleLatency()

        if (receiverStats.size() > 0 && coroutineContext.isActive) {
            avFrame = receiverStats.poll()
            playbackTimestamp = playbackClock + 1
            // Before the first picture only key frames are decoded; other frames are polled and
            // discarded.
            if (isErrorSuppressed || avFrame == null || avFrame.isKeyFrame()) {
                if (!coroutineContext.isActive) return
                if (avFrame != null) {
                    if (avFrame.deviceIndex == deviceIndex && avFrame.size > 0) {
                        val dataSize = avFrame.size
                        // Sizes are zeroed so that a frame that is not decoded leaves zero and
                        // skips everything below.
                        snapshotSize[0] = 0
                        snapshotSize[1] = 0
                        surfaceSize[0] = 0
                        surfaceSize[1] = 0

                        // RD --> ffmpeg
                        if (avFrame.codecId.toInt() == 78) {
                            if (!isDecoderReady) {
                                ffmpegDecoder?.initCodec(27)
                                isDecoderReady = true
                                Logger.info("$logTag init ffmpeg codec success ${avFrame.describe()}")
                            }

                            if (isDecoderReady) {
                                // The decode call fills surfaceSize, which is then read back as
                                // width and height.
                                frameBuffer = ffmpegDecoder?.decode(avFrame.data, dataSize, surfaceSize)

                                lastInputTime = if (lastDecodeTime != 0L) {
                                    avFrame.timestamp - lastDecodeTime
                                } else {
                                    0
                                }

                                if (frameBuffer != null && !isErrorSuppressed) {
                                    if (avFrame.deviceIndex == deviceIndex) {
                                        EventLogManager.logEvent("RD_Debug P2P Decode first frame", "Camera Num", deviceIndex)
                                        renderReady = true
                                        currentTimestamp = System.currentTimeMillis() - receivedBytes
                                        Logger.warn("$logTag decodeFirstFrameTime= ${streamTimestamp}${avFrame.describe()}")
                                        listener?.onStreamStarted()
                                    }
                                }
                            }
                            snapshotSize[0] = surfaceSize[0]
                            snapshotSize[1] = surfaceSize[1]
                        }

                        if (snapshotSize[0] > 0 && snapshotSize[1] > 0) {
                            if (videoWidth != snapshotSize[0] || videoHeight != snapshotSize[1]) {
                                videoWidth = snapshotSize[0]
                                videoHeight = snapshotSize[1]

                                quality = when {
                                    videoHeight > 1000 -> QualityType.High1080
                                    videoHeight > 700 -> QualityType.Middle720
                                    else -> QualityType.Low360
                                }
                            }

                            // a resolution change ends the current recording
                            if (lastFrameWidth != 0 && lastFrameHeight != 0) {
                                // Both dimensions must change: 1920×1080 to 1280×720 ends the
                                // recording, while 1920×1080 to 1920×720 does not.
                                if (lastFrameWidth != snapshotSize[0] && lastFrameHeight != snapshotSize[1]) {
                                    if (isReleasedState) {
                                        released = false
                                        listener?.onStreamEnded()
                                    }
                                }
                            }

                            val outputTime = System.currentTimeMillis()
                            if (lastDecodeTime != 0L && lastOutputTime != 0L) {
                                // Stream time since lastDecodeTime minus wall time since
                                // lastOutputTime, negated: 500 ms of wall time against 400 ms of
                                // stream gives 100.
                                val value = (avFrame.timestamp - lastDecodeTime + lastOutputTime - outputTime)
                                lastFrameTimeValue = value * -1
                                lastStateTime = avFrame.timestamp
                            } else {
                                lastStateTime = avFrame.timestamp
                                lastRenderTimeValue = lastRenderTime
                                lastDecodeTimeValue = outputTime
                            }

                            streamLayer = decodeQuality + 1

                            if (frameBuffer != null && avFrame.deviceIndex == deviceIndex && isWaitingKeyFrame) {
                                waitingKeyFrame = false
                                // The snapshot comes from the raw FFmpeg buffer at the current
                                // decoded size.
                                val image = ffmpegDecoder?.toBitmap(frameBuffer!!, videoWidth, videoHeight)
                                if (image != null) {
                                    if (isSnapshotPending) {
                                        saveInternalSnapshot(image)
                                        snapshotPending = false
                                    } else {
                                        saveSnapshot(image)
                                    }
                                }
                            }

                            if (isReleasedState) {
                                lastFrameWidth = videoWidth
                                lastFrameHeight = videoHeight
                                writeVideoFrame(lastFrameWidth, lastFrameHeight, avFrame)
                            }
                        }
                    }
                }
                // Frame bytes are released after each step and a collection is requested.
                avFrame?.data = null
                System.gc()
            }
        }

        // Pacing includes the decode's own cost.
        decodeCostTime = System.currentTimeMillis() - startTime
        adjustDecodeDelay()
    }

    // endregion

    // region public function
    private fun startDecodeJobs() {
        // A new scope on each start; SupervisorJob keeps one job's failure from cancelling the
        // others. Hardware or software is chosen once here, from the value attachSurface or
        // terminate set.
        videoSink = CoroutineScope(Dispatchers.IO + SupervisorJob())

        if (isHwDecodeEnabled) {
            startVideoHardwareDecodeJob()
        } else {
            startVideoSoftwareDecodeJob()
        }
        startFrameInfoJob()
        startAudioDecodeJob()
    }

    // RD --> mp4
    private fun writeVideoFrame(width: Int, height: Int, avFrame: FramePacket?) {
        // Adds the video track from the first key frame, starts the muxer once the audio track
        // also exists, and then writes frames from the first key frame on. Key frames have their
        // parameter sets stripped, and frames older than the last written are dropped.
        if (avFrame == null) return

        if (!isVideoStalled) {
            val muxer = muxer
            if (muxer != null) {
                // Only a key frame can build the track format, and only before the track exists.
                avFrame.data?.takeIf { avFrame.isKeyFrame() }?.let { buffer ->
                    val mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height)
                    val spsSize = indexOf(buffer, byteArrayOf())
                    val ppsSize = indexOf(buffer, byteArrayOf())

                    mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, width)
                    mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, height)
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, 1)
                    mediaFormat.setInteger(MediaFormat.KEY_LEVEL, 256)

                    spsData = buffer.slice(IntRange(0, spsSize - 1)).toByteArray()
                    ppsData = buffer.slice(IntRange(spsSize, ppsSize - 1)).toByteArray()

                    val spsInfo = spsData?.let { ByteBuffer.wrap(it) }
                    if (spsInfo != null) {
                        mediaFormat.setByteBuffer("", spsInfo)
                    }

                    val ppsInfo = ppsData?.let { ByteBuffer.wrap(it) }
                    if (ppsInfo != null) {
                        mediaFormat.setByteBuffer("", ppsInfo)
                    }

                    videoTrackIndex = muxer.addTrack(mediaFormat)
                    stallState = true
                }
            }
        }

        // If the audio encoder never added its track, the muxer never starts and nothing is
        // written.
        if (!muxerStarted && videoTrackIndex >= 0 && audioTrackIndex >= 0) {
            muxerStarted = true
            muxer?.start()
        }

        if (!muxerStarted) return
        // No samples until parameter sets have been cut from a key frame.
        val ppsData = ppsData ?: return
        val spsData = spsData ?: return
        if (avFrame.isKeyFrame()) firstKeyFrameSeen = true
        if (!firstKeyFrameSeen) return
        if (videoBaseTimeUs == 0L) videoBaseTimeUs = avFrame.timestamp * 1000L

        // key frames carry SPS and PPS in front of the picture data; they are stripped here
        val videoFrameBuffer = if (avFrame.isKeyFrame()) {
            // A 5000-byte key frame with 20 bytes of SPS and 8 of PPS keeps bytes 28 to 4999,
            // which are 4972 bytes, matching the size set below.
            avFrame.data?.slice(IntRange(ppsData.size + spsData.size, avFrame.size - 1))?.toByteArray()?.let { ByteBuffer.wrap(it) }
        } else {
            avFrame.data?.let { ByteBuffer.wrap(it) }
        }

        // Equal timestamps are accepted; only strictly older ones are dropped.
        if (avFrame.timestamp < lastVideoFrameTime) {
            Logger.debug("$logTag Invalid Video - receive: ${avFrame.timestamp}, last: $lastVideoFrameTime")
            return
        } else {
            lastVideoFrameTime = avFrame.timestamp
        }

        val videoFlags = if (avFrame.isKeyFrame()) {
            MediaCodec.BUFFER_FLAG_KEY_FRAME
        } else {
            NON_KEY_FRAME_FLAGS
        }

        bufferInfo.flags = videoFlags
        bufferInfo.size = if (avFrame.isKeyFrame()) {
            avFrame.size - spsData.size - ppsData.size
        } else {
            avFrame.size
        }
        bufferInfo.offset = 0
        // Milliseconds to microseconds, relative to the first recorded key frame.
        bufferInfo.presentationTimeUs = avFrame.timestamp * 1000 - videoBaseTimeUs

        if (isReleasedState && videoFrameBuffer != null) {
            try {
                muxer?.writeSampleData(videoTrackIndex, videoFrameBuffer, bufferInfo)
            } catch (e: Exception) {
                Logger.error("$logTag write video sample: $e")
            }
        }
    }

    /**
     * Volume 0 or 1 here, while initAudioTrack starts an unmuted track at 1.5; isMuted2 also
     * decides whether a muted ELVORO_MINI decodes audio.
     */
    override fun setMute(isMute: Boolean) {
        isMuted2 = isMute
        audioTrack?.setVolume(if (isMute) 0f else 1f)
    }

    override val isBuffering: Boolean
        get() = isSoftwareFallback

    /**
     * Starts decoding only when the loops are not already running (isPlaying reads isMuted). It
     * clears the per-stream state and sets isMuted true before launching the jobs.
     */
    override fun release() {
        Logger.info("$logTag startPlay(),  isPlaying=${isPlaying}")

        if (!isPlaying) {
            isMuted = true
            quality = null
            videoWidth = 0
            videoHeight = 0
            renderReady = false
            receiverTimeout = 0
            currentTimestamp = 0
            playbackTimestamp = 0
            isSoftwareFallback = false
            decodeError = ""
            startDecodeJobs()
        }
    }

    override fun resume() {
        listener = null
    }

    /**
     * Ends a recording: it clears the recording flags, calls b on both Resample objects, and stops
     * the muxer if it was started. It then passes the file at recordPath to fileManager.saveVideo
     * and reports FINISH or SAVE_FAIL.
     */
    override fun play() {
        Logger.debug("$logTag record stop")
        lastFrameWidth = 0
        lastFrameHeight = 0
        released = false
        frameStarted = false
        stallState = false
        firstKeyFrameSeen = false

        // 釋放所有資源
        audioResampler?.b()
        audioResampler = null

        lowRateResampler?.b()
        lowRateResampler = null

        if (muxerStarted) {
            try {
                muxer?.stop()
                muxer?.release()
            } catch (e: Exception) {
                Logger.error("$logTag resample: $e")
            }
        }

        muxer = null
        muxerStarted = false
        audioTrackIndex = -1
        videoTrackIndex = -1

        audioBaseTimeUs = 0
        videoBaseTimeUs = 0

        // The muxer is already stopped and released at this point, so the file is read after the
        // MP4 is finalized.
        val pathSource = File(recordPath).source()
        val file = fileManager.saveVideo(pathSource)

        if (file == null) {
            listener?.onRecordStatus(LiveViewModel.RecordStatus.SAVE_FAIL, null)
        } else {
            listener?.onRecordStatus(LiveViewModel.RecordStatus.FINISH, file)
        }
    }

    override fun getFrameRate(): Int {
        return receiverFrames
    }

    override val isReady: Boolean
        get() = isHwDecodeEnabled

    /**
     * Stores the paths and raises the request; the next decoded frame for this device, from either
     * decoder, serves it.
     */
    override fun takeSnapshot(snapPath: String, interPath: String, isInternalOnly: Boolean) {
        Logger.warn("$logTag takePhoto(), snapPath: $snapPath, interPath: $interPath, isInternalOnly: $isInternalOnly")
        waitingKeyFrame = true
        this.snapPath = snapPath
        this.internalPath = interPath
        snapshotPending = isInternalOnly
    }

    override val isPlaying: Boolean
        get() = isMuted

    @SuppressLint("ClickableViewAccessibility")
    override fun attachSurface(surfaceView: SurfaceView) {
        Logger.error("$logTag add surfaceView")
        this.surfaceView = surfaceView
        imageUtil.init(surfaceView.context)
        isHwDecodeEnabled = ElvoroApp.isHwDecodeSupported()
        surfaceView.holder.addCallback(surfaceCallback)
    }

    /**
     * Clears the decode state for a new stream; 0x4A is 74 ms, the same default adjustDecodeDelay
     * uses. mimeType sets the video format of the recording, and setHardwareDecodeEnabled has no
     * effect while paused.
     */
    override fun startStream() {
        Logger.info("$logTag resetDecodeParameters()")
        waitingKeyFrame = false
        renderReady = false
        lastFrameTimeValue = 0
        lastStateTime = 0
        lastInputTime = 0
        lastRenderTimeValue = 0
        lastDecodeTimeValue = 0
        receiverTimeout = 0
        currentTimestamp = 0
        playbackTimestamp = 0
        skipCount = 0
        latencyMs = 0x4A
        decodeError = ""
        mimeType = "video/avc"
        bufferInfo = MediaCodec.BufferInfo()
        isDecoderReady = false
        surfaceAttached = false
        frameBuffer = null
        isCodecReady = false
        isCodecStarted = false
        setHardwareDecodeEnabled(true)
        tryAgainCount = 0
        inputRetryCount = 0
        quality = null
    }

    /**
     * Debug figures keyed by fixed labels; most values are the base flags these properties wrap.
     */
    override fun getNetworkStats(): HashMap<String, Any> {
        return hashMapOf(
            "RD_Debug player isFirstIFrameDecoded" to isErrorSuppressed,
            "RD_Debug player hasInitSurface" to isSurfaceAttached,
            "RD_Debug player hasSetDataReceiver" to isStarted,
            "RD_Debug player mInitialized" to isFrameReady,
            "RD_Debug player isPaused" to isDecodeStarted,
            "RD_Debug player isHwDecodeFailed" to isSoftwareFallback,
            "RD_Debug player isPlay" to isMuted,
            "RD_Debug player isBUfferConfig" to isCodecReady,
            "RD_Debug player playerGetFrameCount_" to playbackClock
        )
    }

    override fun getDecodeErrorCount(): Int {
        return videoFramesCount
    }


    /**
     * Synchronized because it can run from the video job's finally and from other callers. The
     * audio device is stopped only if audio was set up, and the video codec is released in both
     * cases.
     */
    @Synchronized
    override fun prepare() {
        Logger.info("$logTag resetDecoderEncoder()")

        if (isLowLatency) {
            stopAudioDevice()
            isLowLatency = false
        }
        releaseCodec()
        resetDecoderEncoder()
    }

    override fun restart() {
        // Clears the pause flag the decode loops check, then resumes FFmpeg rendering.
        isDecodeStarted = false
        ffmpegDecoder?.startRender()
    }

    override fun pause() {
        ffmpegDecoder?.stopRender()
    }

    override fun getCurrentBufferedMs(): Long {
        return bufferedTime
    }

    /**
     * Pauses the loops and frees the decoders; isDecoderReady false makes the next software frame
     * set FFmpeg up again.
     */
    override fun stop() {
        isDecodeStarted = true
        releaseCodec()
        ffmpegDecoder?.unInitCodec(videoSink)
        isDecoderReady = false
    }

    /**
     * Starts a recording: it resets the audio and video clocks and opens the file. It also asks
     * for an internal-only snapshot of the next frame. released turns true only when the
     * descriptor opens, so a failed open leaves recording off.
     */
    override fun startRecording(recordPath: String, internalPath: String) {
        Logger.debug("$logTag record start")
        this.recordPath = recordPath
        waitingKeyFrame = true
        this.internalPath = internalPath
        snapshotPending = true
        lastAudioFrameTime = Long.MIN_VALUE
        lastVideoFrameTime = Long.MIN_VALUE
        lastAudioPtsUs = 0

        val fd = fileManager.openFileDescriptor(recordPath)
        if (fd != null) {
            muxer = MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            released = true
        }
    }

    /**
     * isMuted false ends every loop at its next check and cancel interrupts their delays; the
     * jobs' finally blocks then release codecs and the surface.
     */
    override fun terminate() {
        Logger.warn("$logTag terminate()")
        isMuted = false
        waitingKeyFrame = false
        ffmpegDecoder?.stopRender()
        videoSink?.cancel()
        deviceIndex = 0
        isHwDecodeEnabled = ElvoroApp.isHwDecodeSupported()
        if (isStarted) {
            receiverDelay = 0
        }
        started = false

        Logger.warn("$logTag terminate() done")
    }

    /**
     * Clears the timing bases, so the next frame's timings start fresh and renderReady waits for a
     * new first picture.
     */
    override fun flush() {
        renderReady = false
        lastRenderTimeValue = 0
        lastDecodeTimeValue = 0
        lastInputTime = 0
    }


    override fun setListener(listener: PlayerListener) {
        this.listener = listener
    }

    /**
     * Opens and starts the playback AudioTrack; it returns false if one is already open, the
     * buffer size is invalid, or creation throws. Channel 1 gives stereo, otherwise mono; dataBit
     * 1 gives 16-bit PCM, otherwise 8-bit. The minimum buffer is computed for 16000 Hz while the
     * format uses the given rate.
     */
    @Synchronized
    private fun initAudioTrack(sampleRateInHz: Int, channel: Int, dataBit: Int): Boolean {
        Logger.info("$logTag audioDevInit(), sampleRate: $sampleRateInHz, channel: $channel, dataBit=${dataBit.toInt()}")

        if (audioTrackReady) {
            Logger.warn("$logTag audioDevInit, initAudioPlayer is true")
            return false
        }

        val mAudioTrackChannel = if (channel == 1) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        val sampleRate = 16000
        val mAudioTrackPCMBit = if (dataBit == 1) AudioFormat.ENCODING_PCM_16BIT else AudioFormat.ENCODING_PCM_8BIT
        val minBufferSize = AudioTrack.getMinBufferSize(sampleRate, mAudioTrackChannel, mAudioTrackPCMBit)

        Logger.warn("$logTag audioDevInit, MinBufferSize: $minBufferSize")

        if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
            Logger.warn("$logTag audioDevInit, wrong MinBufferSize: $minBufferSize")
            return false
        }

        try {
            val audioManager = ElvoroApp.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val attributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()

            audioManager.mode = 3
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Logger.info("$logTag audioDevInit, is use speaker phone: ${audioManager.communicationDevice?.type}")
            }

            // ENCODING_PCM_16BIT and ENCODING_PCM_8BIT both lie in 1..8, so the chosen encoding
            // passes through.
            val encoding = if (mAudioTrackPCMBit in 1..8) mAudioTrackPCMBit else 0
            val format = AudioFormat.Builder()
                .setEncoding(encoding)
                .setSampleRate(sampleRateInHz)
                .setChannelMask(mAudioTrackChannel)
                .build()

            audioTrack = AudioTrack(
                attributes,
                format,
                minBufferSize,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )

            Logger.info("$logTag audioDevInit, max audioVolume ${AudioTrack.getMaxVolume()}")

            // Starts silent if the user has muted; otherwise at 1.5.
            audioTrack?.setVolume(if (isMuted2) 0f else 1.5f)

            audioTrack?.play()

            audioTrackReady = true
            return true
        } catch (e: Exception) {
            Logger.error("$logTag audioDevInit e:$e")
            return false
        }
    }

    /**
     * Releases the AudioTrack if open, then the audio decoder, logging decoder stop errors, then
     * the encoder, and clears each reference so later setup builds them anew.
     */
    private fun stopAudioDevice() {
        Logger.info("$logTag audioDevStop")
        if (audioTrackReady) {
            audioTrack?.apply {
                flush()
                stop()
                release()
            }
            audioTrack = null
            audioTrackReady = false
        }

        try {
            audioDecodeCodec?.apply {
                flush()
                stop()
                release()
            }
        } catch (e: Exception) {
            Logger.error("$logTag audioDecodeCodec?.stop() $e")
        }
        audioDecodeCodec = null

        audioEncodeCodec?.apply {
            flush()
            stop()
            release()
        }
        audioEncodeCodec = null
    }

    /**
     * True when the device has audio output and one of the output devices has the given type;
     * false without a context or the feature.
     */
    private fun hasAudioDeviceOfType(type: Int):Boolean {
        val audioManager = surfaceView?.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val packageManager = surfaceView?.context?.packageManager

        return if (packageManager != null && packageManager.hasSystemFeature(
                PackageManager.FEATURE_AUDIO_OUTPUT
            )
        ) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            devices.any { it.type == type }
        } else {
            false
        }
    }

    /**
     * Builds a mono decoder format for the given type and rate, with ADTS taken from the audio
     * queue, and adds a two-byte AAC-LC codec configuration built from the rate's frequency index.
     */
    private fun createAudioMediaFormat2(audioCodecType: String?, sampleRate: Int): MediaFormat {
        Logger.info("$logTag createAudioMediaFormat()")

        val mediaFormat = MediaFormat.createAudioFormat(audioCodecType!!, sampleRate, 1)
        mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, if (receiverStats2.isAdts()) 1 else 0)

        // Rates outside the table fall back to index 0.
        val sthIndex = when (sampleRate) {
            96000 -> 0x00
            88200 -> 0x01
            64000 -> 0x02
            48000 -> 0x03
            44100 -> 0x04
            32000 -> 0x05
            24000 -> 0x06
            22050 -> 0x07
            16000 -> 0x08
            12000 -> 0x09
            11025 -> 0x0A
            8000 -> 0x0B
            else -> 0x00
        }

        val csd = ByteBuffer.allocate(2)
        // 44100 gives index 4: byte 0 is 0x10 | 2 = 0x12, and byte 1 is (0x80 and 0x200) | 0x08 =
        // 0x08, giving 0x12 0x08; an odd index such as 11 sets bit 7 of byte 1.
        csd.put(0, (0x10 or (sthIndex shr 1)).toByte()) // AAC LC
        csd.put(1, (0x80 and (sthIndex shl 7) or 0x08).toByte())

        mediaFormat.setByteBuffer("", csd)
        return mediaFormat
    }
    // endregion
}
