/*
 * Wraps another HttpConnector to log each request before the call and each response after it,
 * along with the call's duration in milliseconds. An exception thrown while logging is caught and
 * logged as an error, so the request is still sent and the response is still returned. Exceptions
 * from the wrapped execute are not caught here.
 */
package app.braze

import com.braze.support.BrazeLogger.Priority.E
import com.braze.support.BrazeLogger.brazelog
import org.json.JSONObject

class LoggingHttpConnector(httpConnector: DefaultHttpConnector) : HttpConnector {
  val httpConnector: HttpConnector = httpConnector

  /**
   * Each header becomes a line such as |"Accept" => "json", and the lines are joined by newlines
   * with none at the end.
   */
  fun formatHeaders(map: Map<String, String>) = map.entries.joinToString("\n") { entry ->
    "|\"${entry.key}\" => \"${entry.value}\""
  }

  override fun execute(
    requestTarget: RequestTarget,
    requestHeaders: HashMap<String, String>,
    payload: JSONObject
  ): HttpResponse {

    // Shared by the request and response log messages, built only when one is logged
    val request = lazy(RequestLogMessageProvider(requestTarget, requestHeaders, payload))
    try {
      brazelog(
        message = RequestSendingMessage(
          request,
          requestTarget,
          this,
          requestHeaders,
          payload
        )
      )
    } catch (e: Exception) {
      brazelog(E, e, RequestFailureLog)
    }

    val start = System.currentTimeMillis()
    val response = httpConnector.execute(requestTarget, requestHeaders, payload)
    // The duration covers only the wrapped execute call, not the request logging before it.
    val duration = System.currentTimeMillis() - start

    val responseHeaders = response.headers
    val responsePayload = response.payload
    try {
      brazelog(
        message = ResponseLogMessage(
          request,
          requestTarget,
          duration,
          this,
          responseHeaders,
          responsePayload
        )
      )
    } catch (e: Exception) {
      brazelog(E, e, ResponseFailureLog)
    }
    return response
  }
}
