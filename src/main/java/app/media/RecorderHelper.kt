/*
 * Records mono 16-bit PCM from the microphone at 16 kHz into a temp file in the cache dir, then
 * wraps it as a WAV file at outputPath. start builds the AudioRecord and launches a capture thread
 * that copies buffers to that file. A Timer ticking every 10 ms reports progress and ends the take
 * after about six seconds. When the capture loop exits, the same thread converts the file.
 * Listener calls come from the caller's thread, the timer thread and the capture thread.
 */
package app.media

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import logging.Logger
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class RecorderHelper {
    interface RecorderListener {
        fun onStarted()
        fun onStopped()
        fun onProgress(ms: Int)
        fun onFinished()
        fun onSaved()
    }

    val context: Context
    private val tag: String
    private val bufferSize: Int
    private var audioRecord: AudioRecord? = null
    @Volatile
    private var recordStartTime: Long = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var outputStream: BufferedOutputStream? = null
    private var recordThread: Thread? = null
    @Volatile
    private var recording = false
    @Volatile
    private var hasStarted = false

    var listener: RecorderListener? = null
    /**
     * Must name a writable file before the capture thread ends; if it cannot be opened, the error
     * is logged and onSaved is not called.
     */
    var outputPath: String = ""
    private var tempPath: String = ""

    constructor(context: Context) {
        tag = "RecorderHelper"
        this.context = context
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        tempPath = this.context.cacheDir.toString() + "/temp.pcm"
    }

    private fun createTimer() {
        this.recordStartTime = 0L
        this.timer = Timer()
        this.timerTask = object : TimerTask() {
            override fun run() {
                val millis = (System.currentTimeMillis() - this@RecorderHelper.recordStartTime).toInt()
                // Once audio has arrived and more than 6000 ms have passed, the take ends itself
                // through finishRecording, which also cancels this timer.
                if (this@RecorderHelper.recordStartTime != 0L && millis > 6000) {
                    this@RecorderHelper.finishRecording()
                } else if (this@RecorderHelper.hasStarted) {
                    var recordingTime = millis
                    // Elapsed values of 5900 ms and above are reported as the full 6000; for
                    // example, 5930 ms shows as 6000, so the listener sees the maximum before the
                    // timer stops the take.
                    if (recordingTime >= 5900) {
                        recordingTime = maxRecordMillis
                    }
                    this@RecorderHelper.listener?.onProgress(recordingTime)
                }
            }
        }
    }

    /**
     * Ends the take with onFinished and is called by the timer at the limit or by the caller.
     * Being synchronized on the instance, it waits for any write the capture loop is doing under
     * the same lock.
     */
    @Synchronized
    fun finishRecording() {
        this.recording = false
        this.listener?.onFinished()
        this.timerTask?.cancel()
        this.timer?.cancel()
        this.audioRecord?.stop()
        this.audioRecord?.release()
        this.audioRecord = null
        this.outputStream?.close()
        this.recordThread?.interrupt()
    }

    /**
     * Same teardown as finishRecording but reports onStopped. The capture thread still converts
     * what was written and then calls onSaved.
     */
    @Synchronized
    fun stopRecording() {
        this.recording = false
        this.listener?.onStopped()
        this.timerTask?.cancel()
        this.timer?.cancel()
        this.audioRecord?.stop()
        this.audioRecord?.release()
        this.audioRecord = null
        this.outputStream?.close()
        this.recordThread?.interrupt()
    }

    fun releaseResources() {
        this.recording = false
        this.timerTask?.cancel()
        this.timer?.cancel()
        this.audioRecord?.release()
        this.outputStream?.close()
        this.recordThread?.interrupt()
        this.timerTask = null
        this.timer = null
        this.hasStarted = false
    }

    /** The microphone was allowed when asked: the recording that asked for it starts. */
    fun onPermissionResult() = start()

    fun setRecordListener(listener: RecorderListener) {
        this.listener = listener
    }

    fun start() {
        releaseResources()
        this.audioRecord = AudioRecord(
            audioSource,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSize
        )
        this.audioRecord?.startRecording()
        this.recording = true
        this.listener?.onStarted()
        this.recordThread = Thread {
            val buffer = ByteArray(bufferSize)
            this.outputStream = BufferedOutputStream(FileOutputStream(this.tempPath))
            try {
                while (this.recording) {
                    val read = audioRecord?.read(buffer, 0, this.bufferSize)
                    // Here `this` is the RecorderHelper, so this block shares the monitor of
                    // finishRecording and stopRecording. recording is checked again inside it
                    // because a stop may have come in while read was blocked.
                    synchronized(this) {
                        if (this.recording && read != null && read > 0) {
                            if (!this.hasStarted) {
                                this.recordStartTime = System.currentTimeMillis() - 20
                                this.hasStarted = true
                            }
                            this.outputStream?.write(buffer, 0, read)
                        }
                    }
                }
                Logger.debug("$tag startRecord(), close")
                this.outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the loop ends by either stop path, and also after a caught exception,
            // converting whatever the temp file holds.
            this.writeWavFile()
        }
        // The timer must be created before the thread starts: createTimer resets recordStartTime
        // to 0, which would otherwise wipe out the timestamp of the first read.
        this.createTimer()
        this.timer?.schedule(this.timerTask, 0L, 10L)
        this.recordThread?.start()
    }

    /**
     * The bytes come out little-endian because write(int) keeps only the low 8 bits of its
     * argument; for example, 32000 (0x7D00) becomes 00 7D 00 00.
     */
    private fun writeInt32(out: FileOutputStream, value: Int) {
        out.write(value)
        out.write(value shr 8)
        out.write(value shr 16)
        out.write(value shr 24)
    }

    private fun writeInt16(out: FileOutputStream, value: Int) {
        out.write(value)
        out.write(value shr 8)
    }

    private fun writeAscii(out: FileOutputStream, value: String) {
        val length = value.length
        for (i in 0 until length) {
            out.write(value[i].code)
        }
    }

    // Writes the 44-byte little-endian header of a 16-bit PCM WAV file.
    private fun writeWavHeader(
        out: FileOutputStream,
        totalAudioLen: Long,
        totalDataLen: Long,
        sampleRate: Long,
        channels: Int,
        byteRate: Long
    ) {
        writeAscii(out, "RIFF")
        writeInt32(out, totalDataLen.toInt())
        writeAscii(out, "WAVE")
        writeAscii(out, "fmt ")
        writeInt32(out, 16)
        writeInt16(out, 1)
        writeInt16(out, channels)
        writeInt32(out, sampleRate.toInt())
        writeInt32(out, byteRate.toInt())
        writeInt16(out, 2)
        writeInt16(out, 16)
        writeAscii(out, "data")
        writeInt32(out, totalAudioLen.toInt())
    }

    private fun writeWavFile() {
        val channels = 1
        val byteRate = (16 * 16000 * channels) / 8L
        val bytes = ByteArray(bufferSize)
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(this.tempPath)
            outputStream = FileOutputStream(this.outputPath)
            val totalAudioLen = inputStream.channel.size()
            // The RIFF size is the audio length plus 36, which is the 44-byte header minus the 8
            // bytes of the RIFF id and size field; for example, 192000 audio bytes give 192036.
            writeWavHeader(outputStream, totalAudioLen, totalDataLen = totalAudioLen + 36L, 16000, channels, byteRate)
            while (inputStream.read(bytes) != -1) {
                outputStream.write(bytes)
            }
            inputStream.close()
            outputStream.close()
            this.listener?.onSaved()
        } catch (e: FileNotFoundException) {
            Logger.error(e)
        } catch (e2: IOException) {
            Logger.error(e2)
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    companion object {
        const val maxRecordMillis: Int = 6000
        const val audioSource = MediaRecorder.AudioSource.MIC
        const val sampleRate = 16000
        const val channelConfig = AudioFormat.CHANNEL_IN_MONO
        const val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    }
}
