package delegate

import kotlin.reflect.KProperty

/**
 * Delegate to handle [Int] preferences storage.
 * It will store data in SharedPreferences.
 *
 * @param key Name of the stored value
 * @param defaultValue Default value if no value is defined
 *
 */
class IntPreference(
    private val key: String,
    private val defaultValue: Int = 0,
    private val deviceId: String? = null,
) : PreferenceBase<Int>() {
    /**
     * A null deviceId reads the bare key, so values shared by all devices and per-device ones
     * never collide.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): Int = prefs.getInt(if (deviceId != null) "${deviceId}_$key" else "$key", defaultValue)

    private fun putValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Int,
    ) {
        // apply() returns before the disk write, but the next read already sees the new value.
        with(prefs.edit()) {
            putInt(if (deviceId != null) "${deviceId}_$key" else "$key", value)
            apply()
        }
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: Int,
    ) = putValue(thisRef, property, value)
}
