/*
 * Supplies a fixed message that geofences are disabled, so no new ones are stored locally.
 */
package app.braze

internal object GeofencesDisabledLog : Function0<String> {
    override fun invoke(): String =
        "Braze geofences not enabled. Not adding new geofences to local storage."
}
