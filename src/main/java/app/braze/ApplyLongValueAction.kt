/*
 * Holds a long value and applies it to whatever session state context it is invoked with.
 */
package app.braze

public class ApplyLongValueAction(public val value: Long) : (SessionStateContext) -> Any? {
    override fun invoke(sessionContext: SessionStateContext): Any? {
        return sessionContext.applyValue(value)
    }
}
