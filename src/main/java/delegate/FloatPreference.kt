package delegate

import kotlin.reflect.KProperty

/**
 * Delegate to handle [Float] preferences storage.
 * It will store data in SharedPreferences.
 *
 * @param key Name of the stored value
 * @param defaultValue Default value if no value is defined
 *
 */
class FloatPreference(private val key: String, private val defaultValue: Float = 0.toFloat(), private val deviceId: String? = null) :
    PreferenceBase<Float>() {
    /**
     * The default covers only absent keys; a key holding a non-Float value makes getFloat throw
     * ClassCastException.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): Float = prefs.getFloat(if (deviceId != null) "${deviceId}_$key" else "$key", defaultValue)

    private fun putValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Float,
    ) {
        // Must build the same key as getValue, or reads keep returning the default.
        with(prefs.edit()) {
            putFloat(if (deviceId != null) "${deviceId}_$key" else "$key", value)
            apply()
        }
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Float,
    ) = putValue(thisRef, property, value)
}
