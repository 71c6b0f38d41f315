/*
 * Supplies a fixed message noting that the DUST subscription is ending.
 */
package app.braze

internal object EndDustSubscriptionLog : Function0<String> {
    override fun invoke(): String = "Ending DUST subscription"
}
