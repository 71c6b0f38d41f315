package app.bytes

/** The little-endian 16-bit value at [offset], as frame headers carry their codec id. */
fun readShort(data: ByteArray, offset: Int = 0): Short =
    ((data[offset].toInt() and 0xff) or ((data[offset + 1].toInt() and 0xff) shl 8)).toShort()

/** The little-endian 32-bit value at [offset]. */
fun readInt(data: ByteArray, offset: Int): Int =
    (data[offset].toInt() and 0xff) or ((data[offset + 1].toInt() and 0xff) shl 8) or
        ((data[offset + 2].toInt() and 0xff) shl 16) or ((data[offset + 3].toInt() and 0xff) shl 24)
