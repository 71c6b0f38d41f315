/*
 * Builds, when invoked, log text for an outdated id being removed from the re-eligibility list.
 */
package app.braze

public class ReEligibilityRemovalMessage(public val id: String) : Function0<Any> {
    override fun invoke(): Any {
        return "Deleting outdated id $id from re-eligibility list."
    }
}
