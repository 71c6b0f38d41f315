/*
 * Requests one location update through the location manager's API, with a callback that holds that
 * manager. A null locationApi skips the request.
 */
package app.braze

import com.braze.Braze
import kotlin.jvm.functions.Function0

class ManualLocationUpdateTask(val braze: Braze) : Function0<Unit> {
  override fun invoke() {
    val udm = (braze.udm as UdmHolder)
    val locationManager = udm.locationManager
    locationManager.locationApiHolder.locationApi?.requestSingleLocationUpdate(
      ManualLocationUpdateCallback(
        locationManager
      )
    )
  }
}
