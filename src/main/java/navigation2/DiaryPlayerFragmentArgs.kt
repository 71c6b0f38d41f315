/*
 * Carries the one required DiariesItem argument for a diary player screen and turns it into, or
 * rebuilds it from, a Bundle or a SavedStateHandle under the key "diaryVid". When writing, the
 * code checks DiariesItem's class at runtime and stores it as Parcelable if it can, or else as
 * Serializable. If it is neither, it throws UnsupportedOperationException. When reading, it makes
 * the same check, then throws IllegalArgumentException if the key is missing or its value is null.
 * So any instance built through fromBundle or fromSavedStateHandle always holds a non-null item.
 */
package navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.data.data_object.DiariesItem
import java.io.Serializable

public data class DiaryPlayerFragmentArgs(
  public val diaryVid: DiariesItem,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(DiariesItem::class.java)) {
      result.putParcelable("diaryVid", this.diaryVid as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DiariesItem::class.java)) {
      result.putSerializable("diaryVid", this.diaryVid as Serializable)
    } else {
      throw UnsupportedOperationException(DiariesItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same key and the same Parcelable-then-Serializable order as toBundle, so either read
   * path can rebuild the argument.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DiariesItem::class.java)) {
      result.set("diaryVid", this.diaryVid as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DiariesItem::class.java)) {
      result.set("diaryVid", this.diaryVid as Serializable)
    } else {
      throw UnsupportedOperationException(DiariesItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DiaryPlayerFragmentArgs {
      // The class loader is set before any read so that the stored item's class can be resolved
      // when it is taken out of the Bundle.
      bundle.setClassLoader(DiaryPlayerFragmentArgs::class.java.classLoader)
      val __diaryVid : DiariesItem?
      if (bundle.containsKey("diaryVid")) {
        if (Parcelable::class.java.isAssignableFrom(DiariesItem::class.java) ||
            Serializable::class.java.isAssignableFrom(DiariesItem::class.java)) {
          // If the key holds a value of some other type, this cast throws ClassCastException
          // rather than IllegalArgumentException.
          __diaryVid = bundle.get("diaryVid") as DiariesItem?
        } else {
          throw UnsupportedOperationException(DiariesItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just like a missing key.
        if (__diaryVid == null) {
          throw IllegalArgumentException("Argument \"diaryVid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"diaryVid\" is missing and does not have an android:defaultValue")
      }
      return DiaryPlayerFragmentArgs(__diaryVid)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DiaryPlayerFragmentArgs {
      val __diaryVid : DiariesItem?
      if (savedStateHandle.contains("diaryVid")) {
        if (Parcelable::class.java.isAssignableFrom(DiariesItem::class.java) ||
            Serializable::class.java.isAssignableFrom(DiariesItem::class.java)) {
          __diaryVid = savedStateHandle["diaryVid"]
        } else {
          throw UnsupportedOperationException(DiariesItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__diaryVid == null) {
          throw IllegalArgumentException("Argument \"diaryVid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"diaryVid\" is missing and does not have an android:defaultValue")
      }
      return DiaryPlayerFragmentArgs(__diaryVid)
    }
  }
}
