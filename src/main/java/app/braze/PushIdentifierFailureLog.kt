/*
 * Supplies a fixed message that validating and storing the push identifier failed.
 */
package app.braze

internal object PushIdentifierFailureLog : Function0<String> {
    override fun invoke(): String = "Failed to validate and store push identifier"
}
