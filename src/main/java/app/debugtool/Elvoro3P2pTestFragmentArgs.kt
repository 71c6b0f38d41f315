/*
 * Carries one integer navigation argument, index, to and from a Bundle or SavedStateHandle under
 * the key "index", with 0 used when the key is absent.
 */
package app.debugtool

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class Elvoro3P2pTestFragmentArgs(val index: Int = 0
) : NavArgs {
  // The name that the destination reads this argument under.
  val argIndex get() = index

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
    fun fromBundle(bundle: Bundle): Elvoro3P2pTestFragmentArgs {
      bundle.setClassLoader(Elvoro3P2pTestFragmentArgs::class.java.classLoader)
      val __index : Int
      // A bundle without the key gives index 0 instead of failing.
      if (bundle.containsKey("index")) {
        __index = bundle.getInt("index")
      } else {
        __index = 0
      }
      return Elvoro3P2pTestFragmentArgs(__index)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        Elvoro3P2pTestFragmentArgs {
      val __index : Int?
      if (savedStateHandle.contains("index")) {
        __index = savedStateHandle["index"]
        // A key that is present but holds null is rejected with an exception, while an absent key
        // falls back to 0.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
        }
      } else {
        __index = 0
      }
      return Elvoro3P2pTestFragmentArgs(__index)
    }
  }
}
