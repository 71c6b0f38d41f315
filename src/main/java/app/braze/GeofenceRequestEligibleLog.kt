/*
 * Supplies a fixed message that geofences can be requested because none were requested this
 * session.
 */
package app.braze

internal object GeofenceRequestEligibleLog : Function0<String> {
    override fun invoke(): String =
        "Geofences have not been requested for the current session yet. Request is eligible."
}
