/*
 * Carries one integer navigation argument, index, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "index", with 0 used when the key is absent.
 */
package app.autotracking

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AutoTrackingFragmentArgs(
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
        fun fromBundle(bundle: Bundle): AutoTrackingFragmentArgs {
            bundle.setClassLoader(AutoTrackingFragmentArgs::class.java.classLoader)
            val __index : Int
            // A missing key yields 0, matching the constructor default, so an empty Bundle gives
            // index 0.
            if (bundle.containsKey("index")) {
                __index = bundle.getInt("index")
            } else {
                __index = 0
            }
            return AutoTrackingFragmentArgs(__index)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AutoTrackingFragmentArgs {
            val __index : Int?
            if (savedStateHandle.contains("index")) {
                __index = savedStateHandle.get<Int?>("index")
                // A key that is present but holds null is rejected with IllegalArgumentException
                // rather than mapped to 0, unlike an absent key.
                if (__index == null) {
                    throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
                }
            } else {
                __index = 0
            }
            return AutoTrackingFragmentArgs(__index)
        }
    }
}
