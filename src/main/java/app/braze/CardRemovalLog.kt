/*
 * Builds a log line, only when invoked, that notes a card's removal from storage by id.
 */
package app.braze

import kotlin.jvm.functions.Function0

class CardRemovalLog(val cardId: String) : Function0<String> {
    override fun invoke(): String = "Removing card from storage with id: $cardId"
}
