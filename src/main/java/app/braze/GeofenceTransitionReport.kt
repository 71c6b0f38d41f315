/*
 * Posts a geofence transition report through the geofence manager only when the id is non-null and
 * non-blank and a transition type is given. Otherwise it does nothing.
 */
package app.braze

import com.braze.Braze
import com.braze.enums.GeofenceTransitionType

class GeofenceTransitionReport(val geofenceId: String?, val transitionType: GeofenceTransitionType?, val braze: Braze) : Function0<Unit> {
    override fun invoke() {
        if (geofenceId != null && !geofenceId.isBlank() && transitionType != null) {
            (braze.udm as UdmHolder).geofenceManager.postGeofenceReport(geofenceId, transitionType)
        }
    }
}
