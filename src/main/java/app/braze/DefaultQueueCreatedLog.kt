/*
 * Builds a log message, only when invoked, that a default queue was created, printing the
 * destination through toString.
 */
package app.braze

import kotlin.jvm.functions.Function0

class DefaultQueueCreatedLog(val destination: WrappedDestination) : Function0<String> {
  override fun invoke(): String = "Default queue created for dest $destination"
}
