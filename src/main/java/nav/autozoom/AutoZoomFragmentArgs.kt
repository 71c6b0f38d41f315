/*
 * Carries a single integer, index, to a navigation destination and converts it to and from a
 * Bundle or a SavedStateHandle under the key "index". Both readers fall back to 0 when the key is
 * absent, so toBundle followed by fromBundle returns an equal object.
 */
package nav.autozoom

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class AutoZoomFragmentArgs(
  val `index`: Int = 0
) : NavArgs {
  // The name that the destination reads this argument under.
  val indexValue get() = index

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("index", this.`index`)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("index", this.`index`)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AutoZoomFragmentArgs {
      // Set before any read so the Bundle unparcels its contents with this class's loader.
      bundle.classLoader = AutoZoomFragmentArgs::class.java.classLoader
      val `index`: Int
      if (bundle.containsKey("index")) {
        `index` = bundle.getInt("index")
      } else {
        `index` = 0
      }
      return AutoZoomFragmentArgs(`index`)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutoZoomFragmentArgs {
      val `index` : Int?
      if (savedStateHandle.contains("index")) {
        `index` = savedStateHandle["index"]
        // Absence and null differ here: a missing key yields 0, but a key stored with a null value
        // is rejected.
        if (`index` == null) {
          throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
        }
      } else {
        `index` = 0
      }
      return AutoZoomFragmentArgs(`index`)
    }
  }
}
