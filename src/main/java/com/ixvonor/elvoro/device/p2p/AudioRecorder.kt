/*
 * Captures 16 kHz mono 16-bit PCM from the microphone, amplifies and then halves each sample,
 * encodes it as G.711 µ-law and streams it with a frame header through the command object's talk
 * session. startRecord recreates the recorder, starts capture and launches a SendAudioThread,
 * which reads, processes and sends each chunk until stopRecord clears its running flag and joins
 * it. The AudioRecord lives in the companion object, so every instance shares and releases the
 * same recorder. Status, gain and the amplitude extremes belong to each instance and are written
 * by both the caller's thread and the send thread.
 */
package com.ixvonor.elvoro.device.p2p

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import com.ixvonor.elvoro.device.p2p.cmd.ElvoroP2PCmdBase
import com.ixvonor.elvoro.device.utils.G711
import com.tutk.IOTC.AVIOCTRLDEFs
import app.prefs.PreferenceHelper
import logging.Logger
class AudioRecorder(
    private val recordIndex: Int,
    private val cmdObj: ElvoroP2PCmdBase,
    private val preference: PreferenceHelper
) {
    private val tag = "P2PRecord($recordIndex)"
    private var minBufferSize = 0
    /**
     * Upper bound for gain increases in adjustGain; it is read through the preference helper with
     * this brand's limit passed in, and it is reset to gain plus 2 (capped at maxGainLimit) when
     * clipping forces the gain down.
     */
    private var maxGain = preference.getAudioGainMax(getMaxGainLimit())
    /**
     * Linear factor applied to every sample before the halving in attenuate, so 3.5 gives a net
     * scale of 1.75.
     */
    private var gain = 3.5
    private var lastGainAdjustTime = 0L
    private var noiseSuppressor: NoiseSuppressor? = null
    /**
     * Running extremes of raw samples since the send thread started; because both start at 0,
     * maxAmplitude stays at or above 0 and minAmplitude at or below 0.
     */
    private var maxAmplitude = 0
    private var minAmplitude = 0
    private var sendThread: SendAudioThread? = null
    private var status = Status.STATUS_NO_READY


    companion object {
        //采样率
        private const val sampleRate = 16000
        //音频输入-麦克风
        private val audioSource = when {
            Build.BRAND.contains(
                "google",
                ignoreCase = true
            ) -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
            Build.BRAND.contains("HUAWEI", ignoreCase = true) ->
                MediaRecorder.AudioSource.VOICE_COMMUNICATION
            else -> MediaRecorder.AudioSource.MIC
        }
        //采集声道数（单声道）
        private const val channelConfig = AudioFormat.CHANNEL_IN_MONO
        //设置采样数据格式，默认16比特PCM
        private const val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        /**
         * Held in the companion, so one recorder is shared by every AudioRecorder, and creating or
         * releasing it in one instance affects all the others.
         */
        private var audioRecord: AudioRecord? = null

        private val maxGainLimitDefault = 3.5
        /**
         * This is an exact, case-sensitive brand match: only "samsung" gets 10.0, and every other
         * brand gets 3.5.
         */
        private val maxGainLimit: Double = when (Build.BRAND) {
            "samsung" -> 10.0
            else -> maxGainLimitDefault
        }

        fun getMaxGainLimit(): Double {
            return maxGainLimit
        }
    }

    /**
     * createDefaultAudio sets READY, a started recording sets START, the send thread's requestStop
     * sets STOP, and both release methods return the status to NO_READY.
     */
    enum class Status {
        /** Not ready for ic_recording  */
        STATUS_NO_READY,
        /** Ready for ic_recording  */
        STATUS_READY,
        /** Ic_Recording  */
        STATUS_START,
        /** Pausing ic_recording  */
        STATUS_PAUSE,
        /** Audio transmission stopped  */
        STATUS_STOP
    }

    fun getRecordIndex(): Int {return recordIndex}

    fun getPreference(): PreferenceHelper {return preference}

    /** Release the shared audio record only, leaving the noise suppressor as is */
    fun releaseAudioRecord() {
        if (null != audioRecord) {
            audioRecord!!.release()
            audioRecord = null
        }
        status = Status.STATUS_NO_READY
    }

    /** Start ic_recording  */
    fun startRecord(iOctrlCode: Int) {
        // Releases any existing shared recorder and builds a new one, which sets status to READY
        // before the checks below run.
        createDefaultAudio()
        if (status == Status.STATUS_NO_READY || audioRecord == null) {
            throw IllegalStateException("The ic_recording has not been initialized, please check if the ic_recording permission is disabled~")
        }
        if (status == Status.STATUS_START) {
            throw IllegalStateException("ic_recording")
        } else {
            Logger.debug("$tag , === startRecord === " + audioRecord?.state)
            // If the recorder did not reach the initialized state, nothing starts, no exception is
            // thrown and status stays READY.
            if (audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                audioRecord?.startRecording() // Begin audio collection
                status = Status.STATUS_START

                //启动录音线程
                if (sendThread == null) {
                    Logger.debug("$tag sendAudioThread start")
                    sendThread = SendAudioThread(iOctrlCode)
                    sendThread!!.start()
                }
            }
        }
    }

    /** Stop ic_recording  */
    fun stopRecord() {
        Logger.debug("$tag === stopRecord ===")
        try {
            if (status != Status.STATUS_NO_READY && status != Status.STATUS_READY) {
                Logger.warn("audio record has never started")
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        //停止发送Thread
        try {
            // The send thread keeps capturing and sending during this half second before it is
            // told to stop.
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            Logger.error(e)
        }
        // Clearing running first lets the loop exit after its current read, and join then blocks
        // until run has stopped and released the shared recorder, so sendThread is cleared only
        // after that.
        sendThread?.requestStop()
        try {
            sendThread?.interrupt()
            sendThread?.join()
        } catch (e: InterruptedException) {
            Logger.error(e)
        }
        sendThread = null

    }

    /** Release relevant resources */
    fun release() {
        Logger.debug("$tag === release ===")
        noiseSuppressor?.let {
            it.enabled = false
            it.release()
            noiseSuppressor = null
        }
        // Frees the shared companion recorder, so any other instance that uses it loses it as
        // well.
        if (null != audioRecord) {
            audioRecord!!.release()
            audioRecord = null
        }
        status = Status.STATUS_NO_READY
    }

    /** Create a default audio recording object  */
    private fun createDefaultAudio() {
        // Frees the previous shared recorder first; the new recorder's buffer is the platform's
        // minimum size for 16 kHz mono 16-bit input.
        audioRecord?.release()
        // Get the minimum buffer size required for audio collection
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        // Create the recorder on the chosen audio source
        audioRecord = AudioRecord(
            audioSource, sampleRate, channelConfig, audioFormat,
            minBufferSize
        )
        status = Status.STATUS_READY
        Logger.debug("$tag createDefaultAudio success, audioSessionId=" + audioRecord?.audioSessionId )
    }

    /**
     * Attaches a noise suppressor to the shared recorder's session once, and does nothing if the
     * platform offers none, no recorder exists or one is already attached.
     */
    private fun enableNoiseSuppressor(){
        if (!NoiseSuppressor.isAvailable()) {
            return
        }

        val audioSessionId = audioRecord?.audioSessionId ?: return

        if (noiseSuppressor != null) {
            return
        }

        Logger.debug("$tag enableNS() ")
        noiseSuppressor = NoiseSuppressor.create(audioSessionId)
        noiseSuppressor?.enabled = true
    }

    inner class SendAudioThread(private val iOctrlCode:Int) : Thread(){
        /**
         * Volatile so that a requestStop made on the caller's thread is seen by the loop in run.
         */
        @Volatile
        private var running = false

        fun requestStop() {
            status = Status.STATUS_STOP
            running = false
        }

        override fun run() {
            super.run()
            running = true
            // The loop runs only while the talk session start returned true and running is set; a
            // false result skips the loop but still stops and releases the recorder.
            val avIndex = cmdObj.startTalkSession()

            maxAmplitude = 0
            minAmplitude = 0
            lastGainAdjustTime = System.currentTimeMillis()
            while (!(!avIndex || !running)) {
                //从MIC保存数据到缓冲区
                val buffer = ShortArray(sampleRate * 16 * 2 / 1000)
                // With no shared recorder the iteration is skipped and the loop re-checks its
                // flags, and a read result of zero or less sends nothing.
                val bufferReadResult: Int = audioRecord?.read(buffer, 0, buffer.size)?:continue
                if (bufferReadResult > 0) {
                    val tmpBuf = ShortArray(bufferReadResult)
                    System.arraycopy(buffer, 0, tmpBuf, 0, bufferReadResult)
                    // µ-law uses one byte per sample, so the output holds exactly bufferReadResult
                    // bytes.
                    val sendBuf = ByteArray(bufferReadResult)

                    var maxThisLoop = 0.toShort()
                    var minThisLoop = 0.toShort()
                    for (i in 0 until bufferReadResult) {
                        val s = tmpBuf[i]
                        maxThisLoop = maxOf(maxThisLoop, s)
                        minThisLoop = minOf(minThisLoop, s)

                        // Samples that would overflow after gain are clamped: at gain 3.5 the
                        // limit is 32767 / 3.5 = 9362, so 10000 becomes 32767 while 1000 becomes
                        // 3500.
                        val v = when {
                            //clipping..
                            s.toDouble() >= 32767 / gain -> Short.MAX_VALUE
                            s.toDouble() <= -32768 / gain -> Short.MIN_VALUE
                            else -> (gain * s).toInt().toShort()
                        }

                        tmpBuf[i] = v
                    }
                    if (maxThisLoop > maxAmplitude) maxAmplitude = maxThisLoop.toInt()
                    if (minAmplitude > minThisLoop) minAmplitude = minThisLoop.toInt()

                    Logger.verbose("$tag gain=$gain ,maxGain=$maxGain ,max=${maxThisLoop}" +
                            " ,min=${minThisLoop} ,maxAmplitude=$maxAmplitude ,minAmplitude=$minAmplitude")

                    // Halves every gained sample, so at gain 3.5 a raw sample of 1000 is sent as
                    // 1750.
                    attenuate(tmpBuf, 0, bufferReadResult)

                    G711.linear2ulaw(tmpBuf, 0, sendBuf, bufferReadResult)
                    // Each chunk gets a frame header built from the control code and the current
                    // time in milliseconds, truncated to Int.
                    val audioHeader = AVIOCTRLDEFs.SFrameInfo.parseContent(
                            iOctrlCode.toShort(),
                            14,
                            0,
                            0,
                            System.currentTimeMillis().toInt())

                    cmdObj.sendAudioData(sendBuf, sendBuf.size, audioHeader, audioHeader.size)

                }
            }
            // Stops and releases the shared recorder without clearing the companion reference.
            audioRecord?.stop()
            audioRecord?.release()

        }



        /**
         * Shifts each of noOfSamples entries starting at offset right by one bit, halving it and
         * rounding toward negative infinity, so -3 becomes -2.
         */
        fun attenuate(lin: ShortArray, offset: Int, noOfSamples: Int) {
            // lin: ShortArray to be modified
            // offset: offset within array
            // noOfSamples: number of samples to be modified
            var i = 0
            while (i < noOfSamples) {
                lin[i+offset] =  (lin[i+offset].toInt() shr 1).toShort()
                ++i
            }
        }

    }

    /**
     * Acts only on the exact brand samsung and uses half the peak-to-peak amplitude. If amplitude
     * times gain exceeds 32767, gain drops by 0.5 until the product fits or gain is no longer
     * above 3.5. Otherwise, at most once a second, gain rises by 0.5 while it is below both
     * maxGain and maxGainLimit.
     */
    private fun adjustGain() {

        if (Build.BRAND != "samsung") {
            return
        }
        // Example: max 12000 and min -8000 give 10000, and at gain 5 the loop steps through 4.5
        // and 4 to 3.5 and stops there, leaving gain 3.5 and maxGain 5.5.
        val amplitude = (maxAmplitude - minAmplitude)/2
        if (amplitude * gain > Short.MAX_VALUE) {
            var newGain = gain

            while (newGain > maxGainLimitDefault && amplitude * newGain > Short.MAX_VALUE) {
                newGain -= 0.5

            }
            gain = newGain

            maxGain = if ((newGain + 2.0) > maxGainLimit) maxGainLimit else newGain + 2
        } else if (System.currentTimeMillis()-lastGainAdjustTime >
            1000 && gain < maxGain && gain < maxGainLimit) {

            // Raises gain only if the louder output would stay under a quarter of full scale
            // (32767 / 4 = 8191 by integer division); amplitude 1500 at gain 4 gives 6750, so gain
            // becomes 4.5.
            if (amplitude * (gain + 0.5) < Short.MAX_VALUE/4) {

                gain += 0.5
                lastGainAdjustTime = System.currentTimeMillis()

            }
        }

    }

}
