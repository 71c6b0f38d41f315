/*
 * Lazily supplies a fixed message reporting that setting attribution data failed.
 */
package app.braze

internal object AttributionFailureLog : Function0<String> {
    override fun invoke(): String = "Failed to set attribution data."
}
