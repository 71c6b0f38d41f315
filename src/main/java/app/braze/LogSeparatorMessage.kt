/*
 * Supplies a fixed line of asterisks that serves as a visual separator in logs.
 */
package app.braze

import kotlin.jvm.functions.Function0

object LogSeparatorMessage : Function0<String> {
    override fun invoke(): String = "****************************************************"
}
