/*
 * Builds, when invoked, log text for a push campaign stored under a uid.
 */
package app.braze

public class PushCampaignStorageMessage(public val uid: String) : Function0<Any> {
    override fun invoke(): Any {
        return "Adding push campaign to storage with uid $uid"
    }
}
