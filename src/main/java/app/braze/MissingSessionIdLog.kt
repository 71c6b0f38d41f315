/*
 * Supplies a fixed message used where a session id was expected but absent.
 */
package app.braze

internal object MissingSessionIdLog : Function0<String> {
    override fun invoke(): String = "There should be a session ID here"
}
