/*
 * Builds a message prefixed with >> that shows the request's uri, taken from getUri when invoked.
 */
package app.braze

internal class RequestUriLog(
    private val request: NetworkRequest
) : Function0<String> {
    override fun invoke(): String = ">> Request Uri: ${request.getUri()}"
}
