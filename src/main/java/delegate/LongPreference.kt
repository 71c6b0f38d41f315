package delegate

import kotlin.reflect.KProperty

/**
 * Delegate to handle [Long] preferences storage.
 * It will store data in SharedPreferences.
 *
 * @param key Name of the stored value
 * @param defaultValue Default value if no value is defined
 *
 */
class LongPreference(
    private val key: String,
    private val defaultValue: Long = 0,
    private val deviceId: String? = null,
) : PreferenceBase<Long>() {
    /**
     * The default covers only absent keys; a key holding a non-Long value makes getLong throw
     * ClassCastException.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): Long = prefs.getLong(if (deviceId != null) "${deviceId}_$key" else "$key", defaultValue)

    private fun putValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Long,
    ) {
        // Must build the same key as getValue, or reads keep returning the default.
        with(prefs.edit()) {
            putLong(if (deviceId != null) "${deviceId}_$key" else "$key", value)
            apply()
        }
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Long,
    ) = putValue(thisRef, property, value)
}
