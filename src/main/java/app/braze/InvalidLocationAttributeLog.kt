/*
 * Builds a warning, only when invoked, for a custom location attribute rejected over an invalid
 * latitude and longitude pair.
 */
package app.braze

import kotlin.jvm.functions.Function0

class InvalidLocationAttributeLog(val latitude: Double, val longitude: Double) : Function0<String> {
  override fun invoke(): String =
      "Cannot set custom location attribute due with invalid latitude '$latitude " +
          "and longitude '$longitude'"
}
