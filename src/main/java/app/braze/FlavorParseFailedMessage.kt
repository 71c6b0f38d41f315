/*
 * Supplies fixed log text for a stored SDK flavor that could not be parsed.
 */
package app.braze

public object FlavorParseFailedMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Exception while parsing stored SDK flavor. Returning null."
    }
}
