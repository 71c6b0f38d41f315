/*
 * Moves one required Int, deviceIndex, between a typed object and a Bundle or SavedStateHandle.
 * The writers and readers all use the key "deviceIndex", so renaming it in one place breaks the
 * round trip. A missing value makes both readers throw IllegalArgumentException rather than supply
 * a default.
 */
package app.screens

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AutoCalmFragmentArgs(
    val deviceIndex: Int,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("deviceIndex", deviceIndex)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceIndex", deviceIndex)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoCalmFragmentArgs {
            bundle.setClassLoader(AutoCalmFragmentArgs::class.java.classLoader)
            // Checked first because getInt returns 0 for an absent key, which would be
            // indistinguishable from a real index 0.
            if (!bundle.containsKey("deviceIndex")) {
                throw IllegalArgumentException("Required argument \"deviceIndex\" is missing and does not have an android:defaultValue")
            }
            val deviceIndex: Int = bundle.getInt("deviceIndex")
            return AutoCalmFragmentArgs(deviceIndex)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutoCalmFragmentArgs {
            if (!savedStateHandle.contains("deviceIndex")) {
                throw IllegalArgumentException("Required argument \"deviceIndex\" is missing and does not have an android:defaultValue")
            }
            val deviceIndex: Int? = savedStateHandle["deviceIndex"]
            // The handle stores untyped values, so the key can exist yet hold null, which cannot
            // become an Int.
            if (deviceIndex == null) {
                throw IllegalArgumentException("Argument \"deviceIndex\" of type integer does not support null values")
            }
            return AutoCalmFragmentArgs(deviceIndex)
        }
    }
}
