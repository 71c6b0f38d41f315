/*
 * Suspending callback that reports a device's new P2P status by index and ID.
 */
package app.p2p

import com.ixvonor.elvoro.device.p2p.P2PStatus

interface P2pEventListener {

    suspend fun onStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus)
}
