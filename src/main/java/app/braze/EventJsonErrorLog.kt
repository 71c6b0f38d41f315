/*
 * Supplies a fixed log message for an exception raised while building a Braze event's JSON.
 */
package app.braze

import kotlin.jvm.functions.Function0

object EventJsonErrorLog : Function0<String> {
    override fun invoke(): String = "Caught exception creating Braze event json"
}
