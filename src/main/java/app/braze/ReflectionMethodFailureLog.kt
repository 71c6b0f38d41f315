/*
 * Supplies a fixed log message reporting a failure in getDeclaredMethodQuietly.
 */
package app.braze

import kotlin.jvm.functions.Function0

object ReflectionMethodFailureLog : Function0<String> {
    override fun invoke(): String = "Failed getDeclaredMethodQuietly"
}
