/*
 * Writes install attribution into the cached user data under ab_install_attribution. A null
 * attribution, or a null JSON form of it, stores JSONObject.NULL. Otherwise the new JSON is stored
 * as it is, or combined with the existing object through JsonUtils.plus. A JSONException is logged
 * and the method returns without saving; on success the edited data is saved with setUserData.
 */
package app.braze

import com.braze.BrazeUser
import com.braze.models.outgoing.AttributionData
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.JsonUtils
import org.json.JSONException
import org.json.JSONObject

internal class SetInstallAttributionAction(
    private val user: BrazeUser,
    private val attributionData: AttributionData?
) {
    fun run() {
        val userCache = user.userCache
        // Locking userCache keeps this read, edit and save of the user data from interleaving with
        // other code that synchronizes on the same cache object.
        synchronized(userCache) {
            val attJson = attributionData?.forJsonPut()
            userCache.getUserData().run {
                try {
                    if (attJson == null) {
                        put("ab_install_attribution", JSONObject.NULL)
                    } else {
                        // New attribution data is merged into any already stored
                        val installAtt = optJSONObject("ab_install_attribution")
                        // When the stored value is missing or is not a JSON object, optJSONObject
                        // gives null, so the new attribution replaces it outright.
                        when (installAtt) {
                            null -> put("ab_install_attribution", attJson)
                            else -> put(
                                "ab_install_attribution",
                                JsonUtils.plus(installAtt, attJson)
                            )
                        }
                    }
                } catch (e: JSONException) {
                    userCache.brazelog(BrazeLogger.Priority.E, e, InstallAttributionLog(attJson))
                    // Returning here skips setUserData, so this method does not save data after a
                    // failed edit.
                    return
                }
                userCache.setUserData(this)
            }
        }
    }
}
