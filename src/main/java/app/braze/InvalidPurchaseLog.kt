/*
 * Supplies a fixed message that a purchase with invalid properties was not logged as a custom
 * event.
 */
package app.braze

internal object InvalidPurchaseLog : Function0<String> {
    override fun invoke(): String =
        "Purchase logged with invalid properties. Not logging custom event to Braze."
}
