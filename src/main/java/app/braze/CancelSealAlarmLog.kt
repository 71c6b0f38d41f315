/*
 * Supplies a fixed message noting that the session seal alarm is being cancelled.
 */
package app.braze

internal object CancelSealAlarmLog : Function0<String> {
    override fun invoke(): String = "Cancelling session seal alarm"
}
