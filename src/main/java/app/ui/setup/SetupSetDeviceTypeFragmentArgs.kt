/*
 * Carries the setup device-type screen's only argument, deviceIndex, in three forms: a typed
 * object, a Bundle and a SavedStateHandle, all under the key "deviceIndex". toBundle and
 * toSavedStateHandle always write the key, so reading back what they wrote restores the same
 * index. When the key is missing, both fromBundle and fromSavedStateHandle yield 0, which is also
 * the constructor's default. Only fromSavedStateHandle treats a stored null as an error and throws
 * IllegalArgumentException.
 */
package app.ui.setup

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class SetupSetDeviceTypeFragmentArgs(
    val deviceIndex: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("deviceIndex", this.deviceIndex)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceIndex", this.deviceIndex)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupSetDeviceTypeFragmentArgs {
            var deviceIndex: Int
            bundle.setClassLoader(SetupSetDeviceTypeFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("deviceIndex")) {
                deviceIndex = bundle.getInt("deviceIndex")
            } else {
                deviceIndex = 0
            }
            return SetupSetDeviceTypeFragmentArgs(deviceIndex)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupSetDeviceTypeFragmentArgs {
            var deviceIndex: Int
            if (savedStateHandle.contains("deviceIndex")) {
                deviceIndex = savedStateHandle.get<Int?>("deviceIndex")
                    ?: throw IllegalArgumentException("Argument \"deviceIndex\" of type integer does not support null values")
            } else {
                deviceIndex = 0
            }
            return SetupSetDeviceTypeFragmentArgs(deviceIndex)
        }
    }
}
