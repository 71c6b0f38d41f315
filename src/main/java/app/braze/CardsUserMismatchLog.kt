/*
 * Builds a message reporting that received cards belong to a different user than the current one
 * and will be discarded; both ids are inserted as given.
 */
package app.braze

internal class CardsUserMismatchLog(
    private val cardsUserId: String,
    private val currentUserId: String
) : Function0<String> {
    override fun invoke(): String =
        "The received cards are for user $cardsUserId and the current user is $currentUserId, " +
            "the cards will be discarded and no changes will be made."
}
