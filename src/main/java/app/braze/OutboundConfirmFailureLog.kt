/*
 * Builds a message, only when invoked, that confirming an outbound object was skipped because the
 * cache was not locked.
 */
package app.braze

import kotlin.jvm.functions.Function0

class OutboundConfirmFailureLog(val outboundObject: Any?, val success: Boolean) : Function0<String> {
    override fun invoke(): String = "Tried to confirm outboundObject [$outboundObject] with success [$success], " +
          "but the cache wasn't locked, so not doing anything."
}
