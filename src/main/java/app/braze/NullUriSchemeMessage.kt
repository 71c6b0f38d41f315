/*
 * Supplies fixed log text for a URI whose scheme is null or blank.
 */
package app.braze

public object NullUriSchemeMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Null or blank Uri scheme."
    }
}
