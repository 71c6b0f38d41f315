/*
 * Decodes compressed video packets with FFmpeg through the JavaCPP bindings, converts each decoded
 * frame to RGBA bytes with a swscale context, and passes those bytes to native functions from
 * image-lib for display. initCodec must succeed before decode returns anything. decode reuses one
 * packet and one native input buffer, and rebuilds the RGBA buffer, scaler, byte array and surface
 * geometry whenever the frame size changes. stopRender and startRender flip a volatile flag that
 * decode checks. unInitCodec stops rendering, then in a coroutine polls the busy flag every 20 ms
 * before freeing the native objects; toBitmap turns returned bytes into a Bitmap.
 */
package com.ixvonor.elvoro.device.p2p.player.ffmpeg

import android.graphics.Bitmap
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import java.nio.DoubleBuffer
import org.bytedeco.ffmpeg.avcodec.AVCodec
import org.bytedeco.ffmpeg.avcodec.AVCodecContext
import org.bytedeco.ffmpeg.avcodec.AVPacket
import org.bytedeco.ffmpeg.avutil.AVFrame
import org.bytedeco.ffmpeg.global.avcodec.*
import org.bytedeco.ffmpeg.global.avutil.*
import org.bytedeco.ffmpeg.global.swscale.*
import org.bytedeco.ffmpeg.swscale.SwsContext
import org.bytedeco.javacpp.BytePointer
import org.bytedeco.javacpp.PointerPointer

class FFmpegDecoder {

    /**
     * Implemented in image-lib. decode calls setBuffersGeometry before the first render and on
     * each size change, and unInitCodec calls releaseSurface during teardown; initSurface is
     * public and is not called in this class.
     */
    private external fun releaseSurface()
    private external fun renderFrame(avFrame: ByteArray, size: Int): Int
    external fun initSurface(surface: Surface): Int
    private external fun setBuffersGeometry(width: Int, height: Int)

    companion object {
        init {
            // Runs once when the class is first used, so the external functions are bound before
            // any instance calls them.
            System.loadLibrary("image-lib")
        }

        const val TAG = "FFmpegDecoder";
    }

    /**
     * Set to true only after every allocation in initCodec succeeds, and cleared at the end of
     * teardown; both decode and the teardown coroutine check it.
     */
    private var initialized = false
    private var codec: AVCodec? = null

    private var codecContext: AVCodecContext? = null

    private var decodedFrame: AVFrame? = null

    private var rgbFrame: AVFrame? = null

    /**
     * Kotlin-side copy of the RGBA image, always sized to rgbBufferSize, and returned to the
     * caller by decode.
     */
    private var rgbBytes: ByteArray? = null
    private var rgbBufferSize: Int = 0


    private var rgbBuffer: BytePointer? = null
    private var swsContext: SwsContext? = null

    /**
     * Cleared on teardown, so after a re-init the geometry is sent again with the first frame.
     */
    private var geometrySet: Boolean = false

    /**
     * Reused for every packet; decode points its data at inputBuffer instead of allocating a
     * packet per call.
     */
    private val packet = AVPacket()

    // input buffer for encoded frames
    private val inputBuffer = BytePointer(1024 * 1024.toLong())

    /**
     * Written by decode on the caller's thread and read by the teardown coroutine, hence volatile;
     * it is true only while a decode call is running.
     */
    @Volatile
    private var busy = false

    @Volatile
    private var renderStopped = false

    /**
     * Both start at 0, so the first decoded frame always counts as a resolution change. Teardown
     * does not reset them, but the buffers it nulls are rebuilt anyway because each null check
     * also triggers reallocation.
     */
    private var lastWidth = 0
    private var lastHeight = 0


    /**
     * Packs each group of 4 bytes, read as R, G, B, A, into one ARGB int. For example, 0x10 0x20
     * 0x30 0xFF becomes 0xFF102030. has4Bytes is true when the length is not a multiple of 4: 9
     * bytes give 3 entries, 2 real pixels plus one opaque black, and the leftover byte is ignored.
     * An empty array gives an empty result.
     */
    fun bytesToColors(colorBytes: ByteArray): IntArray {
        val bytesSize = colorBytes.size
        val has4Bytes = (bytesSize % 4 != 0)
        val size = bytesSize / 4 + if (has4Bytes) 1 else 0
        val result = IntArray(size){ 0}
        var r : Int
        var g : Int
        var b : Int
        if(!has4Bytes) {
            for (i in 0 until size) {
                r = unsignedValue(colorBytes[i * 4])
                g = unsignedValue(colorBytes[i * 4 + 1])
                b = unsignedValue(colorBytes[i * 4 + 2])
                val alpha = unsignedValue(colorBytes[i * 4 + 3])
                result[i] = (alpha shl 24) or (r shl 16) or (g shl 8) or b
            }
        }else{
            for (i in 0 until size - 1) {
                r = unsignedValue(colorBytes[i * 4])
                g = unsignedValue(colorBytes[i * 4 + 1])
                b = unsignedValue(colorBytes[i * 4 + 2])
                val alpha = unsignedValue(colorBytes[i * 4 + 3])
                result[i] = (alpha shl 24) or (r shl 16) or (g shl 8) or b
            }
            // trailing partial pixel becomes opaque black
            result[size-1] = (0xff shl 24) or (0 shl 16) or (0 shl 8) or 0
        }

        return result
    }

    /**
     * Rebuilds the byte from its high and low nibble as an unsigned value from 0 to 255. For
     * example, byte -1 (0xFF) gives 15 * 16 + 15 = 255.
     */
    fun unsignedValue(byteValue:Byte):Int{
        return byteValue.toInt().shr(4).and(0x0f) * 0x10 + byteValue.toInt().and(0x0f)
    }
    /**
     * decode to avFrame-> rgbFrame-> rgb bytes
     */
    fun decode(frame: ByteArray?, length: Int, size: IntArray): ByteArray? {
        // Checked after busy is set, so a teardown that finds busy clear has already stopped the
        // render, and this call sees that and returns.
        busy = true

        if (renderStopped) {
            busy = false
            return null
        }

        // codecContext is also nulled by teardown, so calls made after unInitCodec end here.
        if (!initialized || frame == null || codecContext == null) {
            busy = false
            return null
        }

        // The native input buffer holds 1 MiB, so a larger packet is rejected rather than copied
        // past its end.
        if (length < 0 || length > frame.size || length.toLong() > inputBuffer.capacity()) {
            Logger.error("$TAG decode invalid frame length $length")
            busy = false
            return null
        }

        // Sets the limit before rewinding, then copies exactly length bytes from the Java array
        // into native memory.
        inputBuffer.limit(length.toLong())
        inputBuffer.position(0)?.put(frame, 0, length)

        val avPacket: AVPacket = packet;
        avPacket.data(inputBuffer)
        avPacket.size(length)

        // Exactly one send followed by one receive per call. If the decoder needs more input
        // before it can output a frame, receive returns a negative code and this call returns null
        // without rendering.
        val ret = avcodec_send_packet(codecContext, avPacket)

        if (ret < 0) {
            Logger.error("$TAG avcodec_send_packet fail $ret")
            busy = false
            return null;
        }
        val rece = avcodec_receive_frame(codecContext, decodedFrame)
        if (rece < 0) {
            Logger.error("$TAG avcodec_receive_frame fail $rece")
            busy = false
            return null;
        }

        // A different width or height counts as a new resolution. It triggers reallocation of the
        // RGBA buffer, scaler, byte array and surface geometry. It is recorded only once a frame
        // has come out, so a packet that gives none leaves the change to the next frame.
        val resolutionChange = codecContext!!.height() != lastHeight || codecContext!!.width() != lastWidth
        if (resolutionChange) {
            Logger.info("$TAG resolutionChange $lastHeight->${codecContext!!.height()} $length ")
            lastHeight = codecContext!!.height()
            lastWidth = codecContext!!.width()
        }

        decodedFrame?.let { avFrame ->
            rgbFrame?.let { rgbEmptyFrame ->
                // avFrame get data
                if (rgbBuffer == null || resolutionChange) {
                    // With alignment 1, this is width * height * 4 bytes for RGBA; for example,
                    // 1280x720 needs 3,686,400 bytes.
                    rgbBufferSize = av_image_get_buffer_size(
                        AV_PIX_FMT_RGBA,
                        codecContext!!.width(),
                        codecContext!!.height(),
                        1
                    )
                    // The previous buffer is freed before a new one of the new size replaces it;
                    // FFmpeg's av_free accepts null on the first pass.
                    av_free(rgbBuffer)
                    rgbBuffer = BytePointer(av_malloc(rgbBufferSize.toLong()))
                    // 给rgbFrame关联处理后数据的数据缓存
                    av_image_fill_arrays(
                        rgbEmptyFrame.data(),
                        rgbEmptyFrame.linesize(),
                        rgbBuffer,
                        AV_PIX_FMT_RGBA,
                        codecContext!!.width(),
                        codecContext!!.height(),
                        1
                    )
                }
                // 初始化SwsContext
                if (swsContext == null || resolutionChange) {
                    sws_freeContext(swsContext)
                    // Source and destination sizes are equal, so the context only converts the
                    // decoder's pixel format to RGBA without scaling.
                    swsContext = sws_getContext(
                        codecContext!!.width(),
                        codecContext!!.height(),
                        codecContext!!.pix_fmt(),
                        codecContext!!.width(),
                        codecContext!!.height(),
                        AV_PIX_FMT_RGBA,
                        SWS_FAST_BILINEAR,
                        null,
                        null,
                        null as DoubleBuffer?
                    )
                }
                // 进行像素格式和分辨率的转换
                sws_scale(
                    swsContext,
                    avFrame.data(),
                    avFrame.linesize(),
                    0,
                    codecContext!!.height(),
                    rgbEmptyFrame.data(),
                    rgbEmptyFrame.linesize()
                )
                // Reallocated together with rgbBuffer, so the copy below always reads exactly
                // rgbBufferSize bytes.
                if(rgbBytes == null || resolutionChange){
                    rgbBytes = ByteArray(rgbBufferSize)
                }
                try {
                    rgbBytes?.let {
                        rgbEmptyFrame.data()?.let { _ ->
                            rgbEmptyFrame.data(0).get(it)
                            // The caller must pass an array with at least two elements; it
                            // receives the width and height of the returned image.
                            size[0] = codecContext!!.width()
                            size[1] = codecContext!!.height()
                            if(!geometrySet || resolutionChange){
                                geometrySet = true
                                setBuffersGeometry(codecContext!!.width(), codecContext!!.height())
                            }
                            // stopRender may have been called while this frame was converting, so
                            // the flag is checked again. The return value of renderFrame is not
                            // used.
                            if(!renderStopped)
                                renderFrame(it, rgbBufferSize)
                        }
                    }
                } catch (e: Exception) {
                    Logger.warn(TAG + " decodeFrame(), " + e)
                    busy = false
                    return null
                }
                // If rendering stopped during the call, the converted frame is dropped and the
                // method returns null from the end.
                if(!renderStopped){
                    busy = false
                    return rgbBytes
                }
            }
        }
        busy = false
        return null
    }

    /**
     * Does nothing and returns true if the codec is already initialized. Each failed step returns
     * false with initialized still false, so decode keeps returning null and a later call starts
     * again from avcodec_find_decoder.
     */
    @Synchronized
    fun initCodec(codecID: Int): Boolean{
        Logger.debug("$TAG initCodec() ")
        if (!initialized) {

            codec = avcodec_find_decoder(codecID);
            if (codec == null) {
                Logger.error("$TAG avcodec_find_decoder fail");
                return false;
            }

            codecContext = avcodec_alloc_context3(codec)
            if (codecContext == null) {
                Logger.error("$TAG avcodec_alloc_context3 fail");
                return false;
            }

            // Opens the codec with no options dictionary.
            if (avcodec_open2(codecContext, codec, null as PointerPointer<*>?) < 0) {
                Logger.error("$TAG avcodec_open2 fail");
                return false;
            }

            decodedFrame = av_frame_alloc()
            if (decodedFrame == null) {
                Logger.error("$TAG av_frame_alloc fail");
                return false;
            }

            rgbFrame = av_frame_alloc()
            if (rgbFrame == null) {
                Logger.error("$TAG av_frame_alloc fail");
                return false;
            }

            av_init_packet(packet);
            initialized = true
        }

        return true
    }

    /**
     * Expects width * height * 4 RGBA bytes. If colors is shorter than width * height, setPixels
     * throws; the exception is logged and the bitmap is returned unfilled.
     */
    fun toBitmap(colorBytes:ByteArray, width: Int, height: Int): Bitmap{
        //rgbToBitmap
        val colors = bytesToColors(colorBytes)
        val rgbBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        try {
            rgbBitmap.setPixels(
                colors,
                0,
                width,
                0,
                0,
                width,
                height
            )
        } catch (e: Exception) {
            Logger.warn(TAG + " ${e}" + ", rgbBitmap(), colors size: " + colors.size + ", width: " + width + ", height: " + height)
        }
        return rgbBitmap
    }

    /**
     * Only clears the flag; after unInitCodec, initCodec must also run again before decode
     * produces frames.
     */
    fun startRender() {
        Logger.debug("$TAG startRender() ")
        renderStopped = false
    }

    fun stopRender() {
        Logger.debug("$TAG stopRender() ")
        renderStopped = true
    }

    /**
     * Only the launch is synchronized. The release itself runs later in the coroutine, outside
     * this monitor. If scope is null, rendering stops but nothing is freed.
     */
    @Synchronized
    fun unInitCodec(scope: CoroutineScope?) {
        Logger.debug("${TAG} unInitCodec() ")
        // Stopping first makes any new decode call return at its renderStopped check, so busy can
        // only drop to false once the running call ends.
        stopRender()
        scope?.launch {
            // wait until a running decode has finished
            while (busy) {
                delay(20)
            }
            if (initialized) {
                avcodec_close(codecContext)
                av_free(codecContext)
                codecContext = null

                av_frame_free(decodedFrame)
                decodedFrame = null

                av_frame_free(rgbFrame)
                rgbFrame = null

                codec?.deallocate()
                codec = null

                rgbBytes = null
                av_free(rgbBuffer)
                rgbBuffer = null

                sws_freeContext(swsContext)
                swsContext = null

                // Releases the native surface state; geometrySet is cleared so the next
                // initialized decode sends the geometry again.
                releaseSurface()
                geometrySet = false

                initialized = false
                Logger.error("$TAG decoder unInitCodec")
            }
        }
    }

}
