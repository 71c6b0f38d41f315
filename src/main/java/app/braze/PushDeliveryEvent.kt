/*
 * Push delivery event. Its secondary constructor stores the campaign id under "cid" and converts
 * the Long date to Double.
 */
package app.braze

import org.json.JSONObject

internal class PushDeliveryEvent(userData: JSONObject, date: Double) :
    BrazeEvent(EventType.PUSH_DELIVERY_EVENT, userData, date) {
    constructor(campaignId: String, date: Long) : this(JSONObject().put("cid", campaignId), date.toDouble())
}
