package com.ixvonor.elvoro.device.utils

/** G.711 mu-law coding of 16-bit PCM, the form talk audio is sent to the camera in. */
object G711 {
    private const val BIAS = 0x84
    private const val CLIP = 32635

    /** Encodes [count] samples of [linear] from [offset] into one mu-law byte each in [ulaw]. */
    fun linear2ulaw(linear: ShortArray, offset: Int, ulaw: ByteArray, count: Int) {
        for (i in 0 until count) {
            ulaw[i] = encode(linear[offset + i].toInt())
        }
    }

    private fun encode(sample: Int): Byte {
        val sign = if (sample < 0) 0x80 else 0
        var magnitude = minOf(if (sample < 0) -sample else sample, CLIP) + BIAS
        var exponent = 7
        var mask = 0x4000
        while (exponent > 0 && magnitude and mask == 0) {
            exponent--
            mask = mask shr 1
        }
        val mantissa = (magnitude shr (exponent + 3)) and 0x0F
        return ((sign or (exponent shl 4) or mantissa) xor 0xFF).toByte()
    }
}
