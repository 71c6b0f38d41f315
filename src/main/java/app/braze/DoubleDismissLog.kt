/*
 * Supplies a fixed log message saying a second dismissal of a card does nothing.
 */
package app.braze

import kotlin.jvm.functions.Function0

object DoubleDismissLog : Function0<String> {
    override fun invoke(): String = "Cannot dismiss a card more than once. Doing nothing."
}
