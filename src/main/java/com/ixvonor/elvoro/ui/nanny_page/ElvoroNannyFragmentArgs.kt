/*
 * Holds the nanny page's two navigation arguments, a required petType and an optional deviceId,
 * and converts them to and from a Bundle or a SavedStateHandle. The writers and readers share the
 * keys "petType" and "deviceId", so arguments written by one side can be read back by the other.
 * How petType is stored is chosen at runtime from whether NannyValuePage implements Parcelable or
 * Serializable. If it implements neither, every conversion throws UnsupportedOperationException.
 * Readers reject a missing or null petType but turn an absent deviceId into null.
 */
package com.ixvonor.elvoro.ui.nanny_page

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
data class ElvoroNannyFragmentArgs(
  val petType: ElvoroNannyViewModel.NannyValuePage,
  val deviceId: String? = null
) : NavArgs {
  // The name that the destination reads this argument under.
  val petTypeValue get() = petType

  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a type that implements both is always stored as
    // a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
      result.putParcelable("petType", this.petType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
      result.putSerializable("petType", this.petType as Serializable)
    } else {
      throw UnsupportedOperationException(ElvoroNannyViewModel.NannyValuePage::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null deviceId still creates the key, so fromBundle finds containsKey true and reads null
    // back, giving the same result as if the key were absent.
    result.putString("deviceId", this.deviceId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
      result.set("petType", this.petType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
      result.set("petType", this.petType as Serializable)
    } else {
      throw UnsupportedOperationException(ElvoroNannyViewModel.NannyValuePage::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("deviceId", this.deviceId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ElvoroNannyFragmentArgs {
      // The class loader is set first so that a Parcelable petType can be rebuilt from the bundle
      // with this app's classes.
      bundle.classLoader = ElvoroNannyFragmentArgs::class.java.classLoader
      val __petType : ElvoroNannyViewModel.NannyValuePage?
      if (bundle.containsKey("petType")) {
        if (Parcelable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java) ||
            Serializable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
          // The cast throws ClassCastException if the key holds a value of some other type. A
          // stored null passes the cast and is caught by the check below.
          __petType = bundle.get("petType") as ElvoroNannyViewModel.NannyValuePage?
        } else {
          throw UnsupportedOperationException(ElvoroNannyViewModel.NannyValuePage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This handles a key that is present but holds null, which is a different case from the
        // missing key rejected in the else branch.
        if (__petType == null) {
          throw IllegalArgumentException("Argument \"petType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"petType\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : String?
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getString("deviceId")
      } else {
        __deviceId = null
      }
      return ElvoroNannyFragmentArgs(__petType, __deviceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ElvoroNannyFragmentArgs {
      val __petType : ElvoroNannyViewModel.NannyValuePage?
      if (savedStateHandle.contains("petType")) {
        if (Parcelable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java) ||
            Serializable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
          // The typed get needs no interface-specific branch, because the value comes back as the
          // object that was stored under the key.
          __petType = savedStateHandle.get<ElvoroNannyViewModel.NannyValuePage?>("petType")
        } else {
          throw UnsupportedOperationException(ElvoroNannyViewModel.NannyValuePage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in fromBundle, a present-but-null petType is rejected separately from a missing key.
        if (__petType == null) {
          throw IllegalArgumentException("Argument \"petType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"petType\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : String?
      if (savedStateHandle.contains("deviceId")) {
        __deviceId = savedStateHandle.get<String?>("deviceId")
      } else {
        __deviceId = null
      }
      return ElvoroNannyFragmentArgs(__petType, __deviceId)
    }
  }
}
