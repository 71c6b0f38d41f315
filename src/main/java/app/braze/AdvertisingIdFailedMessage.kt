/*
 * Builds, when invoked, log text saying the advertising ID and its limit-ad-tracking flag could
 * not be stored on the device.
 */
package app.braze

public class AdvertisingIdFailedMessage(public val advertisingId: String?, public val limitAdTracking: Boolean) : Function0<Any> {
    override fun invoke(): Any {
        return "Failed to set Google Advertising ID data on device. Google Advertising ID: $advertisingId and limit-ad-tracking: $limitAdTracking"
    }
}
