/*
 * Builds a message saying an error is skipped as a duplicate, using the throwable's toString.
 */
package app.braze

internal class DuplicateErrorLog(private val error: Throwable) : Function0<String> {
    override fun invoke(): String = "Not logging duplicate error: $error"
}
