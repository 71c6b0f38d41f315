/*
 * Carries one text argument, popupPageName, between a navigation Bundle or SavedStateHandle and a
 * typed value. toBundle and toSavedStateHandle write it under the key "popupPageName", and the two
 * companion readers read it back from that same key, so the key must match in all four places.
 */
package app.ui.navargs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelfServicePopupFragmentArgs(
    val popupPageName: String = "\"\""
) : NavArgs {
  // The name that the destination reads this argument under.
  val pageName get() = popupPageName

  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("popupPageName", this.popupPageName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("popupPageName", this.popupPageName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelfServicePopupFragmentArgs {
      // The class loader is set before reading so that the bundle unpacks its values with this
      // class's loader.
      bundle.setClassLoader(SelfServicePopupFragmentArgs::class.java.classLoader)
      val __popupPageName : String?
      if (bundle.containsKey("popupPageName")) {
        __popupPageName = bundle.getString("popupPageName")
        if (__popupPageName == null) {
          throw IllegalArgumentException("Argument \"popupPageName\" is marked as non-null but was passed a null value.")
        }
      } else {
        __popupPageName = "\"\""
      }
      return SelfServicePopupFragmentArgs(__popupPageName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelfServicePopupFragmentArgs {
      val __popupPageName : String?
      if (savedStateHandle.contains("popupPageName")) {
        // The rule matches fromBundle: a stored null throws IllegalArgumentException, and a
        // missing key takes the default.
        __popupPageName = savedStateHandle["popupPageName"]
        if (__popupPageName == null) {
          throw IllegalArgumentException("Argument \"popupPageName\" is marked as non-null but was passed a null value")
        }
      } else {
        __popupPageName = "\"\""
      }
      return SelfServicePopupFragmentArgs(__popupPageName)
    }
  }
}

/** The general popup's arguments under the name that SelfServicePopupFragment uses. */
typealias SelfServicePopupArgs = SelfServicePopupFragmentArgs
