/*
 * Builds a log message, only when invoked, that a card with the given id was added to the test
 * cache.
 */
package app.braze

import kotlin.jvm.functions.Function0

class TestCacheCardLog(val cardId: String) : Function0<String> {
    override fun invoke(): String = "Adding card to test cache: $cardId"
}
