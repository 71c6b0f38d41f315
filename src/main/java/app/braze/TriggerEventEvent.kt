/*
 * Wraps a single TriggerEvent in a data class, which gives value-based equality and copy.
 */
package app.braze

internal data class TriggerEventEvent(val triggerEvent: TriggerEvent)
