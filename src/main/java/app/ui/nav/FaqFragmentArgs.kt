/*
 * Navigation arguments for the FAQ screen, with three non-null strings that each have a default.
 * toBundle and toSavedStateHandle write each field under a key equal to its name. fromBundle and
 * fromSavedStateHandle read those same keys back, so a round trip gives an equal object. On
 * reading, a missing key falls back to the default, while a key that is present with a null value
 * throws IllegalArgumentException.
 */
package app.ui.nav

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FaqFragmentArgs(
  val entry: String = "",
  val productId: String = "",
  val pageName: String = "default"
) : NavArgs {
  /**
   * All three keys are always written, so fromBundle on this result never falls back to a default.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("entry", this.entry)
    result.putString("productId", this.productId)
    result.putString("pageName", this.pageName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("entry", this.entry)
    result.set("productId", this.productId)
    result.set("pageName", this.pageName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FaqFragmentArgs {
      // The class loader is set before any read so the Bundle unparcels its contents with this
      // class's loader.
      bundle.classLoader = FaqFragmentArgs::class.java.classLoader
      val __entry : String?
      if (bundle.containsKey("entry")) {
        __entry = bundle.getString("entry")
        if (__entry == null) {
          throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value.")
        }
      } else {
        __entry = ""
      }
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __productId = ""
      }
      val __pageName : String?
      if (bundle.containsKey("pageName")) {
        __pageName = bundle.getString("pageName")
        if (__pageName == null) {
          throw IllegalArgumentException("Argument \"pageName\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Unlike the other two fields, pageName defaults to "default" rather than an empty string.
        __pageName = "default"
      }
      return FaqFragmentArgs(__entry, __productId, __pageName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FaqFragmentArgs {
      val __entry : String?
      if (savedStateHandle.contains("entry")) {
        __entry = savedStateHandle["entry"]
        if (__entry == null) {
          throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value")
        }
      } else {
        __entry = ""
      }
      val __productId : String?
      if (savedStateHandle.contains("productId")) {
        __productId = savedStateHandle["productId"]
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value")
        }
      } else {
        __productId = ""
      }
      val __pageName : String?
      if (savedStateHandle.contains("pageName")) {
        __pageName = savedStateHandle["pageName"]
        if (__pageName == null) {
          throw IllegalArgumentException("Argument \"pageName\" is marked as non-null but was passed a null value")
        }
      } else {
        __pageName = "default"
      }
      return FaqFragmentArgs(__entry, __productId, __pageName)
    }
  }
}
