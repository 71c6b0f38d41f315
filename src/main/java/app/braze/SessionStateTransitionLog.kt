/*
 * Builds a message for a session state move, showing the current state, the target state (which
 * may be null) and the time, followed by fromState.formatTime(time) on a new line.
 */
package app.braze

internal class SessionStateTransitionLog(
    val fromState: SessionStateContext,
    val toState: TargetSessionState?,
    val time: Long
) : Function0<String> {
    override fun invoke(): String = "Moving from ${fromState.state} -> " +
        "$toState with time $time for \n${fromState.formatTime(time)}"
}
