package delegate

import kotlin.reflect.KProperty

/**
 * Delegate to handle [String] preferences storage.
 * It will store data in SharedPreferences.
 *
 * @param key Name of the stored value
 * @param defaultValue Default value if no value is defined
 *
 */
class StringPreference(
    private val key: String,
    private val defaultValue: String = "",
    private val deviceId: String? = null,
) : PreferenceBase<String>() {
    /**
     * With a non-null default, an absent key yields the default instead of null.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): String = prefs.getString(if (deviceId != null) "${deviceId}_$key" else "$key", defaultValue)!!

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: String,
    ) {
        // Uses the same key scheme as getValue; apply() returns before the disk write finishes.
        with(prefs.edit()) {
            putString(if (deviceId != null) "${deviceId}_$key" else "$key", value)
            apply()
        }
    }
}
