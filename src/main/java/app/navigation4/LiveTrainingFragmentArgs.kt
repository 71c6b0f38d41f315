/*
 * Holds the arguments for the live training destination and converts them to and from a Bundle or
 * a SavedStateHandle. Both directions use the keys "productId" and "videoInfo". The "productId"
 * key must be present, although its value may be null. If "videoInfo" is absent, readers fall back
 * to DOG_TRAINING_TOSS, but if it is present with a null value, they throw.
 */
package app.navigation4

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import java.io.Serializable

data class LiveTrainingFragmentArgs(
  val productId: String?,
  val videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key is written even when productId is null, because the readers only check that the key
    // exists. A null productId therefore round-trips.
    result.putString("productId", this.productId)
    // This is a runtime class check. TrainingVideoInfo is stored as Parcelable if it is
    // Parcelable, otherwise as Serializable. If it is neither, the key is left out entirely, and
    // reading it back yields the default.
    if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
      result.putParcelable("videoInfo", this.videoInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
      result.putSerializable("videoInfo", this.videoInfo as Serializable)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("productId", this.productId)
    if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
      result.set("videoInfo", this.videoInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
      result.set("videoInfo", this.videoInfo as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LiveTrainingFragmentArgs {
      // Setting the class loader lets a Parcelable value of an app class be unparceled when it is
      // read below.
      bundle.classLoader = LiveTrainingFragmentArgs::class.java.classLoader
      val __productId: String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
      } else {
        // Only a missing key fails here; a key holding null is accepted.
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __videoInfo: TrainingVideoInfo
      if (bundle.containsKey("videoInfo")) {
        if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java) || Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
          // The value is cast to the nullable type and then checked, so an explicit null throws
          // IllegalArgumentException. A value of another type would instead fail the cast with
          // ClassCastException.
          __videoInfo = bundle.get("videoInfo") as TrainingVideoInfo? ?: throw
              IllegalArgumentException("Argument \"videoInfo\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(TrainingVideoInfo::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key matches the constructor default, so toBundle followed by fromBundle keeps
        // the value.
        __videoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
      }
      return LiveTrainingFragmentArgs(__productId, __videoInfo)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiveTrainingFragmentArgs {
      val __productId: String?
      if (savedStateHandle.contains("productId")) {
        // The generic get infers String? from the declared type, so a stored null is kept.
        __productId = savedStateHandle["productId"]
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __videoInfo: TrainingVideoInfo
      if (savedStateHandle.contains("videoInfo")) {
        if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java) || Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
          // The same null rule as in fromBundle applies: a present key holding null throws.
          __videoInfo = savedStateHandle["videoInfo"] ?: throw
              IllegalArgumentException("Argument \"videoInfo\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(TrainingVideoInfo::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __videoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
      }
      return LiveTrainingFragmentArgs(__productId, __videoInfo)
    }
  }
}
