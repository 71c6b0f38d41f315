/*
 * Moves the device settings screen's one argument, the camera's index, between a typed object, a
 * Bundle and a SavedStateHandle under the key "index". The writers always store the key, so
 * reading back what they wrote gives the same number. Both readers give 0 when the key is absent.
 * The SavedStateHandle reader also throws IllegalArgumentException when the key is present but
 * holds null. For a key holding null, Bundle.getInt returns its default of 0.
 */
package app.devicesetting

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class DeviceSettingFragmentArgs(
    val index: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("index", this.index)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("index", this.index)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceSettingFragmentArgs {
            var index: Int
            bundle.setClassLoader(DeviceSettingFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("index")) {
                index = bundle.getInt("index")
            } else {
                index = 0
            }
            return DeviceSettingFragmentArgs(index)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceSettingFragmentArgs {
            var index: Int
            if (savedStateHandle.contains("index")) {
                index = savedStateHandle.get<Int?>("index")
                    ?: throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
            } else {
                index = 0
            }
            return DeviceSettingFragmentArgs(index)
        }
    }
}
