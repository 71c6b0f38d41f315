/*
 * Supplies a fixed message reporting that the device's play services are available.
 */
package app.braze

internal object PlayServicesAvailableLog : Function0<String> {
    override fun invoke(): String = "Google Play Services is available."
}
