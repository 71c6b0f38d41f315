/*
 * Wraps one received frame. The constructor decodes the codec id, flags, sub-type, timestamp and
 * optional extra fields from the frameInfo header bytes, and stores the payload, size, state,
 * frame number and device index as passed. isKeyFrame and describe read only these fields, so they
 * are valid right after construction. The companion adds a check for the 0x86 to 0x8f code range,
 * a sample-rate decoder and shared constants.
 */
package app.frame

import app.bytes.readInt
import app.bytes.readShort
import app.util.readLongLe

/**
 * A received frame together with the fields read from its frame info header.
 */
class FramePacket(
    frameNo: Long,
    frmState: Byte,
    frameInfo: ByteArray,
    frameData: ByteArray?,
    frmSize: Int, val deviceIndex: Int
) {
    /**
     * Payload may be null, and size comes from the frmSize argument without being checked against
     * data.
     */
    var data: ByteArray?
    var size: Int
    var flags: Byte = -1
    private var frameNo: Long = -1
    private var state: Byte
    private var infoA: Int
    var timestamp: Long
    private var extraA: Int
    private var extraB: Int
    var codecId: Short

    var subType: Byte

    init {
        this.codecId = readShort(frameInfo)
        this.state = frmState
        flags = frameInfo[2]
        subType = frameInfo[4]
        infoA = readInt(frameInfo, 8)
        timestamp = frameInfo.readLongLe(8)
        // Both extra fields are read only when the header is longer than 16 bytes, and shorter
        // headers leave them at 0.
        extraA = if (frameInfo.size > 16) readInt(frameInfo, 16) else 0
        extraB = if (frameInfo.size > 16) readInt(frameInfo, 20) else 0
        size = frmSize
        data = frameData
        this.frameNo = frameNo
    }

    /**
     * Bit 0 of flags marks a key frame, so flags 0x03 gives true and 0x02 gives false.
     */
    fun isKeyFrame(): Boolean {
        return (flags.toInt() and 1) == 1
    }

    fun describe(firstFrameTimeStamp: Long = 0): String {
        val t = if (firstFrameTimeStamp == 0L)
            "t=$timestamp"
        else
            "dt=${(timestamp - firstFrameTimeStamp) / 1e3f}s"

        return "${
            if (isKeyFrame()) "I" else "P"
        } n=$frameNo s=$size $t"
    }

    companion object {
        fun isExtendedCode(code: Int): Boolean {
            return when (code) {
                CODE_134,
                CODE_135,
                CODE_136,
                CODE_137,
                CODE_138,
                CODE_139,
                CODE_140,
                CODE_141,
                CODE_142,
                CODE_143 -> true

                else -> false
            }
        }

        fun sampleRateOf(sampleRateCode: Byte): Int {
            // Only the bits above the lowest two select the rate, so 0x1C ushr 2 is 7, which gives
            // 44100. Results of 0 or above 8 fall back to 8000, and this includes negative bytes,
            // which are sign-extended before the shift.
            return when (sampleRateCode.toInt() ushr 2) {
                1 -> 11025
                2 -> 12000
                3 -> 16000
                4 -> 22050
                5 -> 24000
                6 -> 32000
                7 -> 44100
                8 -> 48000
                else -> 8000
            }
        }

        const val NONE_TYPE: Int = 0
        const val HEADER_SIZE: Int = 24
        const val STATE_INVALID: Byte = -1
        const val STATE_IDLE: Byte = 0
        const val STATE_KEY: Byte = 1
        const val STATE_DELTA: Byte = 2
        const val VERSION_ONE: Int = 1
        const val VERSION_TWO: Int = 2
        const val VERSION_THREE: Int = 3
        const val FLAG_NONE: Int = 0
        const val CODE_134: Int = 0x86
        const val CODE_135: Int = 0x87
        const val CODE_136: Int = 0x88
        const val CODE_137: Int = 0x89
        const val CODE_138: Int = 0x8a
        const val CODE_139: Int = 0x8b
        const val CODE_140: Int = 0x8c
        const val CODE_141: Int = 0x8d
        const val CODE_142: Int = 0x8e
        const val CODE_143: Int = 0x8f
        const val CODE_ZERO: Int = 0x00
        const val CODE_76: Int = 0x4c
        const val CODE_77: Int = 0x4d
        const val CODE_78: Int = 0x4e
        const val CODE_79: Int = 0x4f
        const val CODE_80: Int = 0x50
        const val OPT_NONE: Int = 0
        const val OPT_ONE: Int = 1
        const val MODE_ZERO: Int = 0
        const val MODE_ONE: Int = 1
        const val MODE_ONE_B: Int = 1
        const val MODE_TWO: Int = 2
        const val MODE_THREE: Int = 3
        const val MODE_FOUR: Int = 4
        const val MODE_FIVE: Int = 5
        const val MODE_SIX: Int = 6
        const val MODE_SEVEN: Int = 7
        const val MODE_EIGHT: Int = 8
    }
}
