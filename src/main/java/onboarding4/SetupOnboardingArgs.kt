/*
 * Holds the onboarding UI type and device index for the setup onboarding destination and converts
 * them to and from a Bundle or a SavedStateHandle under the keys "deviceIndex" and
 * "onboardingType". Writers and readers share the same keys and the same
 * Parcelable-then-Serializable check on the type's class, so a value written by toBundle reads
 * back through fromBundle, and likewise for the handle. deviceIndex falls back to -1 when absent,
 * while onboardingType is required and must be non-null, or reading throws.
 */
package onboarding4

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.OnboardingManager
import java.io.Serializable

/**
 * SetupOnboardingArgs defines the arguments of the setup onboarding fragment
 */
data class SetupOnboardingArgs(
    val onboardingType: OnboardingManager.OnboardingUiType,
    val deviceIndex: Int = -1
) : NavArgs {
    // The names that the destination reads these arguments under.
    val onboardingUiType get() = onboardingType
    val deviceIndexValue get() = deviceIndex


    /**
     * The Parcelable-or-Serializable branch depends only on the declared class, so every call
     * takes the same branch; Parcelable is tested first, so a type implementing both is stored
     * with putParcelable.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putInt("deviceIndex", this@SetupOnboardingArgs.deviceIndex)
            if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                putParcelable(
                    "onboardingType",
                    onboardingType as Parcelable? as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                putSerializable(
                    "onboardingType",
                    onboardingType as Serializable? as Serializable?
                )
            } else {
                // Reached only if the type's class implements neither Parcelable nor Serializable;
                // Kotlin enums are Serializable and never get here.
                throw UnsupportedOperationException(OnboardingManager.OnboardingUiType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Mirrors toBundle key for key, so fromSavedStateHandle reads back the same values.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("deviceIndex", this@SetupOnboardingArgs.deviceIndex)
            if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                set(
                    "onboardingType",
                    onboardingType as Parcelable? as Parcelable?
                )
            } else if (Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                set(
                    "onboardingType",
                    onboardingType as Serializable? as Serializable?
                )
            } else {
                throw UnsupportedOperationException(OnboardingManager.OnboardingUiType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    override fun toString(): String {
        return "SetupOnboardingFragmentArgs(onboardingType=${onboardingType}, deviceIndex=${deviceIndex})"
    }

    companion object Factory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupOnboardingArgs {
            // Set before any read so the stored Parcelable or Serializable value is resolved with
            // this class's loader.
            bundle.classLoader = SetupOnboardingArgs::class.java.classLoader
            // A missing key gives -1, the constructor default; for example a bundle holding only
            // onboardingType yields deviceIndex -1.
            val deviceIndex: Int = if (bundle.containsKey("deviceIndex")) {
                bundle.getInt("deviceIndex")
            } else {
                -1
            }
            val onboardingType: OnboardingManager.OnboardingUiType?
            if (bundle.containsKey("onboardingType")) {
                if (Parcelable::class.java.isAssignableFrom(
                        OnboardingManager.OnboardingUiType::class.java
                    ) || Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)
                ) {
                    // The stored object is cast to the nullable type; a key mapped to null is
                    // rejected just below, while a value of another type fails at the cast.
                    onboardingType =
                        bundle.get("onboardingType") as OnboardingManager.OnboardingUiType?
                    if (onboardingType == null) {
                        throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(OnboardingManager.OnboardingUiType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // onboardingType has no default, so a bundle without the key cannot be read.
                throw IllegalArgumentException("Required argument \"onboardingType\" is missing and does not have an android:defaultValue")
            }
            return SetupOnboardingArgs(onboardingType, deviceIndex)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupOnboardingArgs {
            // Unlike fromBundle, a key that is present but holds null throws here instead of
            // falling back to -1.
            val deviceIndex: Int = if (savedStateHandle.contains("deviceIndex")) {
                savedStateHandle["deviceIndex"] ?: throw java.lang.IllegalArgumentException("Argument \"deviceIndex\" of type integer does not support null values")
            } else {
                -1
            }
            val onboardingType: OnboardingManager.OnboardingUiType =
                if (!savedStateHandle.contains("onboardingType")) {
                    throw java.lang.IllegalArgumentException("Required argument \"onboardingType\" is missing and does not have an android:defaultValue")
                } else {
                    if (Parcelable::class.java.isAssignableFrom(
                            OnboardingManager.OnboardingUiType::class.java
                        ) || Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)
                    ) {
                        // get returns null for a stored null, which the elvis operator turns into
                        // an IllegalArgumentException.
                        savedStateHandle.get<OnboardingManager.OnboardingUiType>("onboardingType")
                            ?: throw java.lang.IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value")
                    } else {
                        throw java.lang.UnsupportedOperationException(
                            OnboardingManager.OnboardingUiType::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            return SetupOnboardingArgs(onboardingType, deviceIndex)
        }
    }
}
