package app.shared.core.util

import android.util.Base64

/** Base64 text of the bytes the newer setup controller writes (SSID and password). */
object Base64Encoder {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}

/** The camera's Base64 text of a network name, decoded. */
object StringEncoder {
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
