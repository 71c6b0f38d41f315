/*
 * Supplies a fixed log message saying geofences are not enabled because background location
 * permission is missing.
 */
package app.braze

import kotlin.jvm.functions.Function0

object BackgroundLocationMissingLog : Function0<String> {
    override fun invoke(): String = "Background location access permission not found. Geofences not enabled."
}
