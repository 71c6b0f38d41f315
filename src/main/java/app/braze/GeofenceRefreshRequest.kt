/*
 * Asks the geofence manager to refresh geofences for the given location. With a null location it
 * only logs a message, and no refresh is requested.
 */
package app.braze

import com.braze.Braze
import com.braze.models.IBrazeLocation
import com.braze.support.BrazeLogger

class GeofenceRefreshRequest(val location: IBrazeLocation?, val braze: Braze) : Function0<Unit> {
    override fun invoke() {
        if (location == null) {
            BrazeLogger.brazelog(braze) { NullLocationMessage() }
        } else {
            (braze.udm as UdmHolder).geofenceManager.requestGeofenceRefresh(location)
        }
    }
}
