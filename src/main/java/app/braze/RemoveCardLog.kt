/*
 * Builds a message naming the card id removed from storage; a null id prints as "null".
 */
package app.braze

internal class RemoveCardLog(private val cardId: String?) : Function0<String> {
    override fun invoke(): String = "Removing card from storage with id: $cardId"
}
