/*
 * Supplies fixed log text for when the configured API key is empty.
 */
package app.braze

public object EmptyApiKeyMessage : Function0<Any> {
    override fun invoke(): Any {
        return "The Braze SDK requires a non-empty API key. Check your braze.xml or BrazeConfig."
    }
}
