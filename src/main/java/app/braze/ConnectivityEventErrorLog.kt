/*
 * Supplies a fixed log message for a failure while processing a connectivity event.
 */
package app.braze

import kotlin.jvm.functions.Function0

object ConnectivityEventErrorLog : Function0<String> {
  override fun invoke(): String = "Failed to process connectivity event."
}
