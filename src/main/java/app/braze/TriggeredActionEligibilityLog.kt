/*
 * Builds a message noting that eligibility data for the given triggered action id is being read
 * from local storage.
 */
package app.braze

internal class TriggeredActionEligibilityLog(
    private val triggeredActionId: String
) : Function0<String> {
    override fun invoke(): String =
        "Retrieving triggered action id $triggeredActionId eligibility information from local storage."
}
