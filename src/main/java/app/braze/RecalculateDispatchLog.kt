/*
 * Builds a message with the session's formatted current state and its last network level, both
 * read from state when invoked.
 */
package app.braze

internal class RecalculateDispatchLog(
    private val state: SessionState
) : Function0<String> {
    override fun invoke(): String =
        "recalculateDispatchState called with session state: " +
            "${state.currentState.format()} lastNetworkLevel: ${state.lastNetworkLevel}"
}
