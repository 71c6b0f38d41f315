/*
 * Carries the two navigation arguments for the setup-choose destination and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "cameraNum" and "isBackable". The two fromX
 * factories mirror toBundle and toSavedStateHandle, so the key strings must match in all four
 * places; cameraNum is required, and isBackable falls back to true when absent.
 */
package setup.choose

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SetupChooseFragmentArgs(
    val cameraNum: Int,
    val isBackable: Boolean = true
) : NavArgs {
    // The names that the destination reads these arguments under.
    val cameraNumValue get() = cameraNum
    val isBackableValue get() = isBackable

    fun toBundle() = Bundle().apply {
        putBoolean("isBackable", this@SetupChooseFragmentArgs.isBackable)
        putInt("cameraNum", this@SetupChooseFragmentArgs.cameraNum)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("isBackable", this@SetupChooseFragmentArgs.isBackable)
        set("cameraNum", this@SetupChooseFragmentArgs.cameraNum)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupChooseFragmentArgs {
            // The loader is set on the bundle before any key is read from it.
            bundle.classLoader = SetupChooseFragmentArgs::class.java.classLoader
            // A missing isBackable key yields true, the same as the constructor default.
            val __isBackable = if (bundle.containsKey("isBackable")) {
                bundle.getBoolean("isBackable")
            } else {
                true
            }
            // cameraNum has no default, so a bundle without it fails here instead of being given a
            // value.
            if (!bundle.containsKey("cameraNum")) {
                throw IllegalArgumentException("Required argument \"cameraNum\" is missing and does not have an android:defaultValue")
            }
            return SetupChooseFragmentArgs(bundle.getInt("cameraNum"), __isBackable)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SetupChooseFragmentArgs {
            val __isBackable: Boolean = if (savedStateHandle.contains("isBackable")) {
                // A key that is present but holds null throws; only an absent key takes the true
                // default.
                savedStateHandle["isBackable"] ?: throw IllegalArgumentException(
                    "Argument \"isBackable\" of type boolean " + "does not support null values")
            } else {
                true
            }
            if (!savedStateHandle.contains("cameraNum")) {
                throw IllegalArgumentException("Required argument \"cameraNum\" is missing and " + "does not have an android:defaultValue")
            }
            // The key can exist with a null value, so presence alone does not guarantee an Int.
            val __cameraNum : Int? = savedStateHandle["cameraNum"]
            if (__cameraNum == null) {
                throw IllegalArgumentException("Argument \"cameraNum\" of type integer does " +
                        "not support null values")
            }
            return SetupChooseFragmentArgs(__cameraNum , __isBackable)
        }
    }
}
