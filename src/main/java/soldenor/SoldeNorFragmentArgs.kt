/*
 * Carries the single required Int argument for the SoldeNor destination, stored under the key
 * "deviceIndex". It converts between the data class and a Bundle or a SavedStateHandle in both
 * directions. Both factories throw IllegalArgumentException when the key is absent, and
 * fromSavedStateHandle also throws when the stored value is null, so a built instance always holds
 * a real Int.
 */
package soldenor

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SoldeNorFragmentArgs(
  val deviceIndex: Int
) : NavArgs {
  // The name that the destination reads this argument under.
  val deviceId get() = deviceIndex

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
    fun fromBundle(bundle: Bundle): SoldeNorFragmentArgs {
      // The class loader is set before any read so the bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(SoldeNorFragmentArgs::class.java.getClassLoader())
      val __deviceIndex : Int
      // containsKey is checked first because getInt returns 0 for an absent key, which would look
      // the same as a real device index of 0.
      if (bundle.containsKey("deviceIndex")) {
        __deviceIndex = bundle.getInt("deviceIndex")
      } else {
        throw IllegalArgumentException("Required argument \"deviceIndex\" is missing and does not have an android:defaultValue")
      }
      return SoldeNorFragmentArgs(__deviceIndex)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SoldeNorFragmentArgs {
      val __deviceIndex : Int?
      if (savedStateHandle.contains("deviceIndex")) {
        // The handle can hold null under a present key, so the null is rejected explicitly instead
        // of reaching the non-null Int constructor.
        __deviceIndex = savedStateHandle["deviceIndex"]
        if (__deviceIndex == null) {
          throw IllegalArgumentException("Argument \"deviceIndex\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceIndex\" is missing and does not have an android:defaultValue")
      }
      return SoldeNorFragmentArgs(__deviceIndex)
    }
  }
}
