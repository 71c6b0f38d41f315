/*
 * Supplies fixed log text for a failed read of the logger tag from system properties.
 */
package app.braze

internal object LoggerTagReadFailedMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Caught exception while trying to read BrazeLogger tag from system properties."
    }
}
