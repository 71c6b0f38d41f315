/*
 * Sends test-run events to a socket.io server and reports test start and end to an HTTP audit
 * endpoint. startTest posts the runner and test name, reads auditRunId and socketDomain from the
 * reply, then calls initSocket, which builds a socket for that domain, attaches listeners and
 * connects. trackEvent wraps each call in an EventTracking stamped with the current runnerId,
 * auditRunId, counter and UTC time. It then either emits the event at once or queues it in
 * pendingEvents until the connect callback or initSocket drains the queue. endTest posts the same
 * identifiers so the server can close the run, and all state lives in this singleton.
 */
package eventlog

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.client.SocketIOException
import logging.Logger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject

/**
 * eventCounter is never reset here. Pending events are cleared once emitted, and they are emitted in
 * tracking order.
 */
@Suppress("unused")
object EventTrackingManager {
  private const val logTag = "EventTrackingLog"
  private const val auditUrl = "http://203.0.113.10:6699"
  private const val trackingUrl = "http://203.0.113.10:3001"
  private const val serverUrl = "http://203.0.113.10:8080"
  private const val trackEventName = "track-event"
   private const val startTestPath = "/event-audit/start-test"
   private const val endTestPath = "/event-audit/end-test"

   private lateinit var socket: Socket
  private var socketConnected = false
  // events tracked before the socket is connected, emitted once it is initialised
  private val pendingEvents = mutableListOf<EventTracking>()
  /**
   * Built once and reused by every initSocket call; forceNew gives each socket its own manager
   * instead of a shared cached one, and transport is limited to websocket.
   */
  private val socketOptions = IO.Options.builder()
        .setReconnection(true)
        .setTransports(arrayOf("websocket"))
        .setForceNew(true)
        .setUpgrade(true)
        .setAuth(null)
        .build()

  var runnerId = ""
  var auditRunId = ""
  var socketDomain = ""
  /**
   * Copied into each EventTracking and incremented after every trackEvent call, queued or emitted,
   * so events carry 1, 2, 3 in call order; a queued event keeps the number it got when tracked.
   */
  var eventCounter = 1

  /**
   * Drains the queue before setting the flag, so events queued earlier go out ahead of any tracked
   * after the flag flips.
   */
  private fun onConnect(os: Array<Any?>) {
    Logger.info("$logTag EVENT_CONNECT  ${os.size}")

    flushPendingEvents()
    socketConnected = true
  }

  /**
   * Copies and clears the queue before emitting, so each queued event is sent once, in the order
   * it was added; an empty queue does nothing.
   */
  private fun flushPendingEvents() {
    val events = pendingEvents.toList()
    pendingEvents.clear()
    events.forEach { emitToSocket(it) }
  }

  /**
   * Callbacks with no arguments are ignored; otherwise the flag is cleared and the same socket is
   * asked to connect again, on top of the reconnection enabled in socketOptions.
   */
  private fun onConnectError(os: Array<Any>?) {
    if (os.isNullOrEmpty()) {
      return
    }

    Logger.info("$logTag EVENT_CONNECT_ERROR ${os[0]}")

    socketConnected = false

    socket.connect()
  }

  private fun onDisconnect(os: Array<Any>?) {
    if (os.isNullOrEmpty()) {
      return
    }

    Logger.info("$logTag EVENT_DISCONNECT ${os[0]}")

    socketConnected = false
  }

  private fun onTrackEventResponse(os: Array<Any?>) {
    // response from socket server
    Logger.info("$logTag SOCKET_TRACK_EVENT response: ${os[0]}")
  }

  private fun disconnectSocket2() {
    Logger.info("$logTag disconnectSocket()")

    socket.disconnect()

    Logger.info("$logTag isSocketActive() ${isSocketConnected()}")
  }

  /**
   * A null props object is replaced by a JSONObject with one string entry, so every event carries
   * a JSON props value. Example: with eventCounter at 3 and the socket down, the event is queued
   * with 3 and the counter becomes 4; the next call, once connected, emits 4 directly.
   */
  fun trackEvent(mixpanelName: String, mixpanelProps: JSONObject?) {
    if (!socketConnected) {
      Logger.info("$logTag eventStoreBeforeSocketInit mixpanelName: $mixpanelName")

      pendingEvents += EventTracking(
          mixpanelName,
          mixpanelProps
              ?: JSONObject(mapOf("emitMixpanelEvents" to "null")),
          runnerId,
          auditRunId,
          eventCounter,
          currentTimestamp()
      )
      eventCounter++
    } else {
      Logger.info("$logTag emitToSocket mixpanelName: $mixpanelName")

      val event = EventTracking(
          mixpanelName,
          mixpanelProps
              ?: JSONObject(mapOf("emitMixpanelEvents" to "null")),
          runnerId,
          auditRunId,
          eventCounter,
          currentTimestamp()
      )

      emitToSocket(event)
      eventCounter++
    }
  }

  /**
   * Gson gets an adapter that turns JSONObject fields into parsed JSON trees, so props appear as
   * nested JSON rather than as reflected JSONObject fields; the result is rewrapped as a
   * JSONObject for the emit. Only the emit is inside the try, so a serialisation failure reaches
   * the caller.
   */
  private fun emitToSocket(eventTracking: EventTracking) {
    val body = JSONObject(
        GsonBuilder()
            .registerTypeAdapter(
                JSONObject::class.java,
                JsonSerializer<JSONObject> { src, _, _ -> JsonParser.parseString(src.toString()) })
            .create()
            .toJson(eventTracking))

    try {
      Logger.info("$logTag emit: $body")

      socket.emit(trackEventName, body)
    } catch (e: Exception) {
      Logger.error("$logTag emitMixpanelEvents failed, error: ${e.message}\n${e.stackTrace}")
    }
  }

  /**
   * Posts runnerId, auditRunId and a timestamp as a URL-encoded form and logs the reply; there is
   * no try block, so network and I/O errors reach the caller, and the socket and queue are left as
   * they are.
   */
  fun endTest() {
    val parameter = "runnerId=${URLEncoder.encode(runnerId, "UTF-8")}" +
            "&auditRunId=${URLEncoder.encode(auditRunId, "UTF-8")}" +
            "&date=${currentTimestamp()}"
    val url = URL("$auditUrl${endTestPath}")
    val conn = url.openConnection() as HttpURLConnection
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    conn.requestMethod = "POST"
    conn.doInput = true
    conn.doOutput = true
    // Getting outputStream opens the connection; reading responseCode afterwards sends the request
    // and waits for the status, which the connection caches for the later reads.
    val writer = OutputStreamWriter(conn.outputStream)
    writer.write(parameter)
    writer.flush()

    Logger.debug("$logTag body : $parameter")
    Logger.debug("$logTag url : $url")
    Logger.debug("$logTag Response Code : ${conn.responseCode}")

    // Any status other than 200, including other 2xx codes, is read from errorStream; lines are
    // joined without separators.
    if (conn.responseCode != HttpURLConnection.HTTP_OK) {
      BufferedReader(InputStreamReader(conn.errorStream)).use {
        val response = StringBuffer()

        var line = it.readLine()
        while (line != null) {
          response.append(line)
          line = it.readLine()
        }

        Logger.debug("$logTag Error Response : $response")
      }
    } else {
      BufferedReader(InputStreamReader(conn.inputStream)).use {
        val response = StringBuffer()

        var line = it.readLine()
        while (line != null) {
          response.append(line)
          line = it.readLine()
        }

        Logger.debug("$logTag Success Response : $response")
      }
    }
  }

  private fun registerSocketListeners() {
    // These listeners are registered before socket.connect() is called in initSocket.
    socket.on("connect") { os -> onConnect(os) }
    socket.on("connect_error") { os -> onConnectError(os) }
    socket.on("disconnect") { os -> onDisconnect(os) }
    // Replies on the same event name used for emits are routed to onTrackEventResponse.
    socket.on(trackEventName) { os -> onTrackEventResponse(os) }
  }

  /**
   * Example: a UTC time of 14:05:09.5 gives a string ending in T14:05:09.5Z, since
   * ISO_LOCAL_DATE_TIME drops trailing zeros of the fraction.
   */
  private fun currentTimestamp(): String {
    // ISO_LOCAL_DATE_TIME has no offset, so the suffix is appended as literal text. The fields
    // are taken in UTC.
    return ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z"
  }

  /**
   * Any previous socket is torn down first: off() removes its listeners so its later callbacks no
   * longer change the shared flag, then it is disconnected. Only SocketIOException is caught;
   * other exceptions go to the caller. Queued events are flushed after the try whether or not the
   * connection is up yet.
   */
  private fun initSocket() {
    Logger.info("$logTag initSocket domain: $socketDomain")

    try {
      if (::socket.isInitialized) {
        socket.off()
        socket.disconnect()
        socketConnected = false
      }
      socket = IO.socket(socketDomain, socketOptions)

      registerSocketListeners()

      socket.connect()
    } catch (e: SocketIOException) {
      Logger.error("$logTag initSocket is failed.\n error: ${e.message}\n${e.stackTrace}")
    }

    if (pendingEvents.isNotEmpty()) {
      flushPendingEvents()
    }
  }

  private fun isSocketConnected(): Boolean {
    return socketConnected
  }

  /**
   * On a 200 reply the JSON body must hold string fields auditRunId and socketDomain, which
   * overwrite the stored values before initSocket reads socketDomain. initSocket runs on any
   * status, so a failed start reuses the previous socketDomain. Every failure is caught as
   * Throwable and logged without detail.
   */
  fun startTest(testCaseName: String) {
    val parameter = "runnerId=${URLEncoder.encode(runnerId, "UTF-8")}" +
            "&testCaseName=${URLEncoder.encode(testCaseName, "UTF-8")}" +
            "&date=${currentTimestamp()}"
    val url = URL("$auditUrl${startTestPath}")

    try {
      val conn = url.openConnection() as HttpURLConnection
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
      conn.requestMethod = "POST"
      conn.doInput = true
      conn.doOutput = true
      val writer = OutputStreamWriter(conn.outputStream)
      writer.write(parameter)
      writer.flush()

      Logger.debug("$logTag body : $parameter")
      Logger.debug("$logTag url : $url")
      Logger.debug("$logTag Response Code : ${conn.responseCode}")

      if (conn.responseCode != HttpURLConnection.HTTP_OK) {
        BufferedReader(InputStreamReader(conn.errorStream)).use {
          val response = StringBuffer()

          var line = it.readLine()
          while (line != null) {
            response.append(line)
            line = it.readLine()
          }

          Logger.debug("$logTag Error Response : $response")
        }
      } else {
        BufferedReader(InputStreamReader(conn.inputStream)).use {
          val response = StringBuffer()

          var line = it.readLine()
          while (line != null) {
            response.append(line)
            line = it.readLine()
          }

          Logger.debug("$logTag Success Response : $response")

          // The body is parsed once per field; a missing key makes getString throw, which skips
          // initSocket.
          auditRunId = JSONObject(response.toString()).getString("auditRunId")
          socketDomain = JSONObject(response.toString()).getString("socketDomain")
        }
      }

      initSocket()
    } catch (throwable: Throwable) {
      Logger.error("$logTag EventTracking startTest is failed.")
    }
  }
}
