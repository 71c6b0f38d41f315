/*
 * Supplies a fixed message for a failure to cancel the session seal alarm.
 */
package app.braze

internal object CancelSealAlarmFailureLog : Function0<String> {
    override fun invoke(): String = "Failed to cancel session seal alarm"
}
