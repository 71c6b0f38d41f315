/*
 * Supplies a fixed line of asterisks used as a log separator.
 */
package app.braze

internal object SeparatorLog : Function0<String> {
    override fun invoke(): String = "******************************************************************"
}
