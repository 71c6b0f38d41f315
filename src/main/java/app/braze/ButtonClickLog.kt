/*
 * Builds a log line, only when invoked, that records a button click with its button id and trigger
 * id.
 */
package app.braze

import kotlin.jvm.functions.Function0

class ButtonClickLog(
    val buttonId: String,
    val triggerId: String
) : Function0<String> {
    override fun invoke(): String = "Logged button click for button id: $buttonId and trigger id: $triggerId"
}
