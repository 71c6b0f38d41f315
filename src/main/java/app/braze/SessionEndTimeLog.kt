/*
 * Builds a message for a session whose end time comes before its start time, for example an end
 * time of 5.0 against a start time of 10.0.
 */
package app.braze

internal class SessionEndTimeLog(
    val endTime: Double,
    val session: SessionTimeInfo
) : Function0<String> {
    override fun invoke(): String =
        "End time '$endTime' for session is less than the start time '${session.startTime}' " +
            "for this session."
}
