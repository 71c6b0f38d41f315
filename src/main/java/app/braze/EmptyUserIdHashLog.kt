/*
 * Supplies a fixed message that the saved user id hash was null or empty.
 */
package app.braze

internal object EmptyUserIdHashLog : Function0<String> {
    override fun invoke(): String = "The saved user id hash was null or empty."
}
