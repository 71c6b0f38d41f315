/*
 * Builds a log message, only when invoked, for a failed attempt to set the external id.
 */
package app.braze

import kotlin.jvm.functions.Function0

class ExternalIdFailureLog(val externalId: String) : Function0<String> {
    override fun invoke(): String = "Failed to set external id to: $externalId"
}
