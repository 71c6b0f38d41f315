/*
 * Supplies a fixed message that the DUST enabled field failed to load, so false is used.
 */
package app.braze

internal object DustFieldErrorLog : Function0<String> {
    override fun invoke(): String = "Error getting required DUST enabled field. Using default of false."
}
