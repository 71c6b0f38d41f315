/*
 * Holds the voice control destination's single required Int, deviceIndex, and moves it to and from
 * a Bundle or a SavedStateHandle. There is no default value. If the key is missing, either from-
 * method throws IllegalArgumentException instead of choosing an index.
 */
package voicecontrol

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VoiceControlFragmentArgs(
    val deviceIndex: Int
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
        fun fromBundle(bundle: Bundle): VoiceControlFragmentArgs {
            bundle.classLoader = VoiceControlFragmentArgs::class.java.classLoader
            val _deviceIndex : Int
            if (bundle.containsKey("deviceIndex")) {
                // getInt is reached only after the containsKey check, so its fallback of 0 never
                // stands in for a missing index.
                _deviceIndex = bundle.getInt("deviceIndex")
            } else {
                throw IllegalArgumentException("Required argument \"deviceIndex\" is missing and does not have an android:defaultValue")
            }
            return VoiceControlFragmentArgs(_deviceIndex)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VoiceControlFragmentArgs {
            // This local is nullable because the handle can hold a null under the key. The check
            // below rejects that null, and then a smart cast lets the value reach the non-null
            // constructor parameter.
            val _deviceIndex : Int?
            if (savedStateHandle.contains("deviceIndex")) {
                _deviceIndex = savedStateHandle["deviceIndex"]
                if (_deviceIndex == null) {
                    throw IllegalArgumentException("Argument \"deviceIndex\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceIndex\" is missing and does not have an android:defaultValue")
            }
            return VoiceControlFragmentArgs(_deviceIndex)
        }
    }
}
