/*
 * Supplies fixed log text for a pretty-print failure that falls back to a blank string.
 */
package app.braze

public object PrettyPrintFailedMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Caught Throwable while generating pretty printed json. Returning blank string."
    }
}
