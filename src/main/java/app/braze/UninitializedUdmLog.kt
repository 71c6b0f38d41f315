/*
 * Supplies a fixed message that an error is not published while the user dependency manager is
 * uninitialized.
 */
package app.braze

internal object UninitializedUdmLog : Function0<String> {
    override fun invoke(): String = "User dependency manager is uninitialized. Not publishing error."
}
