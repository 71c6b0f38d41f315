/*
 * Supplies a fixed message rejecting a null custom attribute key.
 */
package app.braze

internal object NullAttributeKeyLog : Function0<String> {
    override fun invoke(): String = "Custom attribute key cannot be null."
}
