/*
 * Supplies a fixed log message that a null API response fails the task.
 */
package app.braze

import kotlin.jvm.functions.Function0

object NullApiResponseLog : Function0<String> {
  override fun invoke(): String = "Api response was null, failing task."
}
