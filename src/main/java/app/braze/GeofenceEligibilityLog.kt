/*
 * Builds a log message only when invoked, so the geofence id lookup in GeofenceStorage for
 * reEligibilityId runs only then.
 */
package app.braze

import kotlin.jvm.functions.Function0

class GeofenceEligibilityLog(val geofenceStorage: GeofenceStorage, val reEligibilityId: String) : Function0<String> {
    override fun invoke(): String = "Retrieving geofence id ${geofenceStorage.getGeofenceId(reEligibilityId)} eligibility information from local storage."
}
