/*
 * Builds a log message, only when invoked, for failing to set a custom attribute to the current
 * time.
 */
package app.braze

import kotlin.jvm.functions.Function0

class CustomAttributeTimeFailureLog(val key: String) : Function0<String> {
  override fun invoke(): String = "Failed to set custom attribute $key to now."
}
