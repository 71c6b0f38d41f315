/*
 * Supplies fixed log text noting that a trigger refresh is requested for the next sync.
 */
package app.braze

public object TriggerRefreshLogMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Requesting trigger refresh in next sync"
    }
}
