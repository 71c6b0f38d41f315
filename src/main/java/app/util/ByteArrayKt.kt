package app.util

import com.ixvonor.enctools.EncJNI
import java.nio.ByteBuffer

/**
 * A null result from the native call becomes an empty string.
 */
fun ByteArray.decryptToString(): String =
    with(EncJNI()) {
        decryptFromb64data(encInit(), this@decryptToString) ?: ""
    }

/**
 * Byte i lands at bit 8*i, so the first byte is the least significant: [0x34, 0x12] gives 0x1234.
 */
fun ByteArray.bytesToIntLe(): Int {
    var result = 0
    for (i in indices) {
        result = result or ((this[i].toInt() and 0xFF) shl i * 8)
    }
    return result
}

// Reverses the byte order inside each 4-byte half; the two halves keep their order.
fun ByteArray.readLongLe(fromIndex: Int): Long =
    if (size >= fromIndex + 8) {
        // ByteBuffer reads big-endian, so bytes 01..08 give 0x0403020108070605.
        ByteBuffer
            .wrap(
                byteArrayOf(
                    this[fromIndex + 3],
                    this[fromIndex + 2],
                    this[fromIndex + 1],
                    this[fromIndex + 0],
                    this[fromIndex + 7],
                    this[fromIndex + 6],
                    this[fromIndex + 5],
                    this[fromIndex + 4],
                ),
            ).long
    } else {
        // Fewer than 8 bytes from fromIndex give 0 rather than an exception.
        0L
    }

/**
 * The unsigned view makes 0xFF print as "ff", and padding makes 0x0A print as "0a".
 */
@OptIn(ExperimentalUnsignedTypes::class)
fun ByteArray.toHexString(): String = this.asUByteArray().joinToString(separator = "") { byteToHex(it) }

private fun byteToHex(b: UByte): CharSequence = b.toString(16).padStart(2, '0')

/** The UTF-8 text that the bytes hold, up to the first NUL (or all of them when there is none). */
fun ByteArray.toText(): String {
    val end = indexOf(0.toByte()).let { if (it < 0) size else it }
    return String(this, 0, end, Charsets.UTF_8)
}
