/*
 * Supplies a fixed message for an IOException while closing a bitmap metadata download stream.
 */
package app.braze

internal object BitmapStreamCloseErrorLog : Function0<String> {
    override fun invoke(): String = "IOException during closing of bitmap metadata download stream."
}
