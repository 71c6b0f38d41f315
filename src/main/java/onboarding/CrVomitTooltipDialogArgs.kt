/*
 * Holds the one required navigation argument, versionType of type OnboardingUiType, for the vomit
 * tooltip dialog, and moves it in and out of a Bundle or a SavedStateHandle under the key
 * "versionType". Writers pick the Parcelable or Serializable path by checking at run time which
 * interface the type implements. Readers check that the key exists, read the value as
 * OnboardingUiType and reject null. A round trip needs the same key on both sides, and every path
 * throws UnsupportedOperationException if the type implements neither interface.
 */
package onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class CrVomitTooltipDialogArgs(
    val versionType: OnboardingUiType
) : NavArgs {
    /**
     * Parcelable is checked first, so a type that implements both interfaces is stored as
     * Parcelable. The check looks at the class, not the value, so every instance takes the same
     * branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result.putParcelable("versionType", this.versionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result.putSerializable("versionType", this.versionType as Serializable)
        } else {
            throw UnsupportedOperationException("${OnboardingUiType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result["versionType"] = this.versionType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result["versionType"] = this.versionType as Serializable
        } else {
            throw UnsupportedOperationException("${OnboardingUiType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): CrVomitTooltipDialogArgs {
            // The class loader is set before reading so that a Parcelable value can be rebuilt
            // with this app's classes.
            bundle.setClassLoader(CrVomitTooltipDialogArgs::class.java.classLoader)
            val __versionType : com.ixvonor.elvoro.OnboardingManager.OnboardingUiType?
            if (bundle.containsKey("versionType")) {
                if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)
                        || Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                    // The value is read untyped and then cast, so an entry of another type under
                    // this key fails with ClassCastException.
                    __versionType = bundle.get("versionType") as OnboardingUiType?
                } else {
                    throw UnsupportedOperationException(OnboardingUiType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here; a missing key is handled
                // by the outer else instead.
                if (__versionType == null) {
                    throw IllegalArgumentException("Argument \"versionType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"versionType\" is missing and does not have an android:defaultValue")
            }
            return CrVomitTooltipDialogArgs(__versionType)
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): CrVomitTooltipDialogArgs {
            val __versionType : com.ixvonor.elvoro.OnboardingManager.OnboardingUiType?
            if (savedStateHandle.contains("versionType")) {
                if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)
                        || Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                    // The generic get takes OnboardingUiType from the declared variable. Unlike
                    // fromBundle, no class loader is set first.
                    __versionType = savedStateHandle["versionType"]
                } else {
                    throw UnsupportedOperationException(OnboardingUiType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__versionType == null) {
                    throw IllegalArgumentException("Argument \"versionType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"versionType\" is missing and does not have an android:defaultValue")
            }
            return CrVomitTooltipDialogArgs(__versionType)
        }
    }
}
