package delegate

import kotlin.reflect.KProperty

/**
 * Delegate to handle [Boolean] preferences storage.
 * It will store data in SharedPreferences.
 *
 * @param key Name of the stored value
 * @param defaultValue Default value if no value is defined
 *
 */
class BooleanPreference(
    private val key: String,
    private val defaultValue: Boolean = false,
    private val deviceId: String? = null,
) : PreferenceBase<Boolean>() {
    /**
     * Uses "${deviceId}_$key" when deviceId is set, so "d1" and "muted" give "d1_muted" and each
     * device keeps its own value; otherwise the bare key.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): Boolean = prefs.getBoolean(if (deviceId != null) "${deviceId}_$key" else "$key", defaultValue)

    private fun putValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Boolean,
    ) {
        // apply() updates memory at once and saves to disk later.
        with(prefs.edit()) {
            putBoolean(if (deviceId != null) "${deviceId}_$key" else "$key", value)
            apply()
        }
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Boolean,
    ) = putValue(thisRef, property, value)
}
