/*
 * Builds a message for an already seen push dedupe id; a null id prints as "null".
 */
package app.braze

internal class DuplicatePushLog(private val pushId: String?) : Function0<String> {
    override fun invoke(): String =
        "Push dedupe id $pushId has already been seen. Returning false."
}
