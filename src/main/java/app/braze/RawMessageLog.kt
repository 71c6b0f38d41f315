/*
 * Wraps an already built string as a message supplier and returns it unchanged.
 */
package app.braze

import kotlin.jvm.functions.Function0

class RawMessageLog(val message: String) : Function0<String> {
  override fun invoke(): String = message
}
