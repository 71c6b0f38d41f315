/*
 * Carries the tutorial dialog's single required versionType argument between a NavArgs object, a
 * Bundle and a SavedStateHandle. toBundle and toSavedStateHandle write the value under the key
 * "versionType", and fromBundle and fromSavedStateHandle read it back from that key, so the string
 * must match in all four. Each direction tries Parcelable storage first, then Serializable. If the
 * OnboardingUiType class is neither, it throws UnsupportedOperationException. Because the argument
 * has no default, a missing key or a stored null is rejected with IllegalArgumentException.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.ixvonor.elvoro.OnboardingManager

import java.io.Serializable

data class TutorialDialogArgs(
    val versionType: OnboardingManager.OnboardingUiType
) : NavArgs {
    // The name that the destination reads this argument under.
    val versionTypeValue get() = versionType


    /**
     * The Parcelable check is made on the class, not on the instance, so every value takes the
     * same branch. Parcelable wins even when the type is also Serializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
            result.putParcelable("versionType", this.versionType as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                throw UnsupportedOperationException(
                    OnboardingManager.OnboardingUiType::class.java
                        .name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable("versionType", this.versionType as Serializable)
        }

        return result
    }

    /**
     * Makes the same branch choice as toBundle, so fromSavedStateHandle can read a handle built
     * here.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
            result["versionType"] = this.versionType as Parcelable
        } else {
            if (!Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                throw UnsupportedOperationException(
                    OnboardingManager.OnboardingUiType::class.java
                        .name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result["versionType"] = this.versionType as Serializable
        }

        return result
    }


    override fun toString(): String {
        return "CrTutorialDialogArgs(versionType=$versionType)"
    }

    /**
     * Hashing and equality use only versionType, so two args objects holding the same type value
     * are interchangeable.
     */
    override fun hashCode(): Int {
        return versionType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return versionType == (other as TutorialDialogArgs).versionType
    }


    companion object Factory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialDialogArgs {
            // The class loader is set before the first read so that a Parcelable value is rebuilt
            // with this app's classes rather than the framework's loader.
            bundle.classLoader = TutorialDialogArgs::class.java.classLoader
            // The presence check runs first, so a missing key is reported as a missing argument
            // and not as a type problem.
            if (!bundle.containsKey("versionType")) {
                throw IllegalArgumentException("Required argument \"versionType\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java) && !Serializable::class.java.isAssignableFrom(
                    OnboardingManager.OnboardingUiType::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    OnboardingManager.OnboardingUiType::class.java
                        .getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // If the key exists but holds null, the elvis branch throws here instead of
                // building args with a null value.
                val versionType =
                    bundle["versionType"] as OnboardingManager.OnboardingUiType?
                        ?: throw IllegalArgumentException("Argument \"versionType\" is marked as non-null but was passed a null value.")
                return TutorialDialogArgs(versionType)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TutorialDialogArgs {
            // contains tells an absent key apart from one explicitly set to null. A null value
            // passes this check and is rejected further down.
            if (!savedStateHandle.contains("versionType")) {
                throw IllegalArgumentException("Required argument \"versionType\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java) && !Serializable::class.java.isAssignableFrom(
                    OnboardingManager.OnboardingUiType::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    OnboardingManager.OnboardingUiType::class.java
                        .getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                val versionType =
                    savedStateHandle.get<OnboardingManager.OnboardingUiType>("versionType")
                        ?: throw IllegalArgumentException("Argument \"versionType\" is marked as non-null but was passed a null value")
                return TutorialDialogArgs(versionType)
            }
        }
    }

}
