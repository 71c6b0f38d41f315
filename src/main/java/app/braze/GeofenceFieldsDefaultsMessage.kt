/*
 * Supplies fixed log text for when required geofence fields fall back to defaults.
 */
package app.braze

public object GeofenceFieldsDefaultsMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Error getting required geofence fields. Using defaults."
    }
}
