/*
 * Builds a log message, only when invoked, for a failed custom attribute add, with the key in
 * quotes.
 */
package app.braze

import kotlin.jvm.functions.Function0

class CustomAttributeAddFailureLog(val key: String) : Function0<String> {
  override fun invoke(): String = "Failed to add custom attribute with key '$key'."
}
