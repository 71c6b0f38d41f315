/*
 * Writes encoded H.264 video and AAC audio buffers into one MPEG-4 file through a single
 * MediaMuxer. The required order is initMuxer, then addVideoTrack and optionally addAudioTrack,
 * then start, then the write methods, then stop, since MediaMuxer accepts tracks only before
 * start. A track index of -1 means the track was not added. Each add takes effect once until
 * initMuxer or a successful stop resets the indexes, and the write methods drop samples for a
 * missing track. The add, start, write and stop methods are @Synchronized, so calls from several
 * threads reach the muxer one at a time.
 */
package app.media

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import logging.Logger
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class Mp4Writer {
    /**
     * Set only by initMuxer. If initMuxer never succeeded, any method that touches it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var muxer: MediaMuxer
    /**
     * -1 means not added; otherwise this holds the index that MediaMuxer.addTrack returned.
     */
    private var videoTrackIndex = -1
    private var audioTrackIndex = -1
    private lateinit var filePath: String
    /**
     * Stored in the video format as "frame-rate"; the timing of each sample comes from its
     * BufferInfo.
     */
    private val frameRate = 15

    /**
     * Describes a two-channel AAC track using AUDIO_SAMPLE_RATE and AUDIO_BITRATE. "aac-profile"
     * and the fixed csd-0 bytes must stay consistent with the sample rate and channel count if
     * either changes.
     */
    @Synchronized
    fun addAudioTrack() {
        Logger.info("------addAudioTrack")
        if (audioTrackIndex == -1) {
            val mediaFormat: MediaFormat =
                MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, AUDIO_SAMPLE_RATE, 2)
            mediaFormat.setString("mime", AUDIO_MIME_TYPE)
            mediaFormat.setInteger("aac-profile", 2)
            mediaFormat.setInteger("bitrate", AUDIO_BITRATE)
            // AudioSpecificConfig: AAC-LC, 16 kHz, 2 channels
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(20, 16)))
            Logger.info("add audio format: $mediaFormat")
            audioTrackIndex = muxer.addTrack(mediaFormat)
        }
    }

    /**
     * The SPS goes to csd-0 and the PPS to csd-1, the keys MediaMuxer reads for AVC. A second call
     * does nothing until the video index is reset to -1.
     */
    @Synchronized
    fun addVideoTrack(sps: ByteArray, pps: ByteArray) {
        Logger.info("------addVideoTrack")
        if (videoTrackIndex == -1) {
            val videoFormat: MediaFormat =
                MediaFormat.createVideoFormat("video/avc", 1320, 720)
            val spsBuffer: ByteBuffer = ByteBuffer.wrap(sps)
            val ppsBuffer: ByteBuffer = ByteBuffer.wrap(pps)
            // clear() sets position to 0 and limit to capacity, so the whole array is exposed as
            // codec data.
            spsBuffer.clear()
            ppsBuffer.clear()
            videoFormat.setByteBuffer("csd-0", spsBuffer)
            videoFormat.setByteBuffer("csd-1", ppsBuffer)
            videoFormat.setInteger("frame-rate", frameRate)
            Logger.info("add video format: $videoFormat")
            videoTrackIndex = muxer.addTrack(videoFormat)
            val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
            bufferInfo.offset = 0
            bufferInfo.size = sps.size
            // 2 = BUFFER_FLAG_CODEC_CONFIG
            bufferInfo.flags = 2
            writeVideoSample(ByteBuffer.wrap(sps, 0, bufferInfo.size), bufferInfo)
            Logger.info("write sps data")
            bufferInfo.offset = 0
            bufferInfo.size = pps.size
            bufferInfo.flags = 2
            writeVideoSample(ByteBuffer.wrap(pps, 0, bufferInfo.size), bufferInfo)
            Logger.info("write pps data")
        }
    }

    fun getFilePath(): String? {
        return filePath
    }

    /**
     * Deletes any existing file at the path before creating the muxer. An IOException is only
     * logged and leaves muxer unchanged. The track indexes reset in every case.
     */
    fun initMuxer(path: String) {
        Logger.info("initMuxer: $path")
        try {
            this.filePath = path
            Logger.info("mp4 save to: " + this.filePath)
            val file = File(filePath)
            if (file.exists()) {
                val deleteResult = file.delete()
                Logger.info("delete exist mp4: $deleteResult")
            }
            muxer = MediaMuxer(this.filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            Logger.error(e)
            Logger.info("init error: $e")
        }
        videoTrackIndex = -1
        audioTrackIndex = -1
    }

    val hasAudioTrack: Boolean
        get() = audioTrackIndex != -1

    val hasVideoTrack: Boolean
        get() {
            // Logs on every read.
            Logger.info("videoTrackIndex: $videoTrackIndex")
            return videoTrackIndex != -1
        }

    /**
     * Always releases the muxer, and stops it first only if a video track was added. After a
     * successful stop the indexes return to -1, so a second call only releases again. If stop
     * throws, the indexes keep their values.
     */
    @Synchronized
    fun stop() {
        val mediaMuxer = this.muxer
        if (videoTrackIndex != -1) {
            try {
                Logger.info("=======muxer stop:$this file:$filePath")
                mediaMuxer.stop()
                videoTrackIndex = -1
                audioTrackIndex = -1
            } catch (e: IllegalStateException) {
                Logger.error(e)
            } finally {
                mediaMuxer.release()
            }
        } else {
            mediaMuxer.release()
        }
    }

    @Synchronized
    fun start() {
        Logger.info("=======muxer start")
        muxer.start()
    }

    /**
     * Writes only non-empty data samples. Buffers flagged codec-config (2) or end-of-stream (4),
     * and zero-size buffers, are dropped without a log. Position and limit are narrowed to the
     * sample, so offset 0 and size 512 give position 0 and limit 512. This changes the caller's
     * buffer state.
     */
    @Synchronized
    fun writeAudioSample(outputBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        val trackIndex = this.audioTrackIndex
        if (trackIndex == -1) {
            Logger.info("No audio track")
        } else if ((bufferInfo.flags and 2) == 0 && (bufferInfo.flags and 4) == 0 && bufferInfo.size != 0
        ) {
            if (trackIndex != -1) {
                outputBuffer.position(bufferInfo.offset)
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                muxer.writeSampleData(this.audioTrackIndex, outputBuffer, bufferInfo)
            }
        }
    }

    /**
     * Filters the same way as writeAudioSample, but codec-config and end-of-stream buffers each
     * log their flag name. start must have run before a data sample reaches writeSampleData.
     */
    @Synchronized
    fun writeVideoSample(outputBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        val trackIndex = this.videoTrackIndex
        if (trackIndex == -1) {
            Logger.info("No video track")
        } else if ((bufferInfo.flags and 2) != 0) {
            Logger.info("BUFFER_FLAG_CODEC_CONFIG")
        } else if ((bufferInfo.flags and 4) != 0) {
            Logger.info("BUFFER_FLAG_END_OF_STREAM")
        } else if (bufferInfo.size != 0) {
            if (trackIndex != -1) {
                outputBuffer.position(bufferInfo.offset)
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                muxer.writeSampleData(this.videoTrackIndex, outputBuffer, bufferInfo)
            }
        }
    }

    companion object {
        const val AUDIO_BITRATE: Int = 64000
        private const val AUDIO_MIME_TYPE = "audio/mp4a-latm"
        const val AUDIO_SAMPLE_RATE: Int = 16000
        /**
         * These equal the literals passed to createVideoFormat; that call does not read them.
         */
        const val VIDEO_HEIGHT: Int = 720
        const val VIDEO_WIDTH: Int = 1320
    }
}
