/*
 * Supplies a fixed decorative line of asterisks and spaces used to frame log output.
 */
package app.braze

internal object DividerLog : Function0<String>{
    override fun invoke(): String  = "**                                                **"
}
