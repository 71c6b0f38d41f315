/*
 * Picks a session implementation from the device's P2P vendor. A vendor exactly equal to "TUTK" or
 * "TUTKV2" loads the native libraries and builds a TUTK session. Any other vendor, including null,
 * throws.
 */
package app.p2p

import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import app.prefs.PreferenceHelper

object P2pSessionFactory {

    private var librariesLoaded = false

    const val TYPE_TUTK = "TUTK"
    const val TYPE_TUTKV2 = "TUTKV2"

    fun createSession(
        index: Int,
        user: User,
        device: Device,
        accessTokenTTL: Long,
        preferenceHelper: PreferenceHelper,
        deviceEventListener: P2pEventListener
    ): P2pSession {
        val deviceType = device.p2pVendor
        if (deviceType == TYPE_TUTK || deviceType == TYPE_TUTKV2) {
            loadNativeLibraries()
            return ElvoroP2PImplTUTK(index, user, device, accessTokenTTL, preferenceHelper, deviceEventListener)
        }

        throw Exception("not support ${device.p2pVendor}")
    }

    fun loadNativeLibraries() {
        // Later calls do nothing, and the flag is set only after all four loads succeed, so a
        // failed load is retried on the next call.
        if (!librariesLoaded) {
            System.loadLibrary("AVAPIs")
            System.loadLibrary("AVAPIsT")
            System.loadLibrary("IOTCAPIs")
            System.loadLibrary("IOTCAPIsT")

            librariesLoaded = true
        }
    }
}
