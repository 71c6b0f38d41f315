/*
 * Builds, when invoked, log text naming the still-active stream that prevents a restart.
 */
package app.braze

internal class RestartStreamSkippedMessage(val stream: StreamManager) : Function0<Any> {
    override fun invoke(): Any {
        return "Not restarting stream since ${stream.activeStream} is still active."
    }
}
