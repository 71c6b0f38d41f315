/*
 * Supplies a fixed message that a triggered action has no fallback, so nothing happens.
 */
package app.braze

internal object NoFallbackActionLog : Function0<String> {
    override fun invoke(): String = "Triggered action has no fallback action to perform. Doing nothing."
}
