/*
 * Builds, when invoked, log text for a geofence being added to local storage.
 */
package app.braze

import com.braze.models.BrazeGeofence

public class GeofenceStorageMessage(public val geofence: BrazeGeofence) : Function0<Any> {
    override fun invoke(): Any {
        return "Adding new geofence to local storage: $geofence"
    }
}
