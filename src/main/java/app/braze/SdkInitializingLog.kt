/*
 * Supplies a fixed log message announcing that the Braze SDK is initializing.
 */
package app.braze

import kotlin.jvm.functions.Function0

object SdkInitializingLog : Function0<String> {
    override fun invoke() = "Braze SDK Initializing"
}
