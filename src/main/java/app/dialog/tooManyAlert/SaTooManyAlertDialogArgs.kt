/*
 * Carries three navigation arguments for a too-many-alert dialog destination and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "init", "alignHeight" and
 * "onboardingType". Each writer has a matching reader, so toBundle followed by fromBundle returns
 * an equal object, and likewise for the SavedStateHandle pair. Any key that is absent when reading
 * falls back to the constructor's defaults: false, 100 and GENERIC.
 */
package app.dialog.tooManyAlert

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SaTooManyAlertDialogArgs(
    val init: Boolean = false,
    val alignHeight: Int = 100,
    val onboardingType: OnboardingUiType = OnboardingUiType.GENERIC,
) : NavArgs {
    // The names that the destination reads these arguments under.
    val isInit get() = init
    val heightValue get() = alignHeight
    val onboardingUiType get() = onboardingType

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("init", this.init)
        result.putInt("alignHeight", this.alignHeight)
        // The enum is stored as a Parcelable when its class implements Parcelable, otherwise as a
        // Serializable. If it implements neither, the key is not written at all, and reading it
        // back later yields GENERIC.
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["init"] = this.init
        result["alignHeight"] = this.alignHeight
        if (Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result["onboardingType"] = this.onboardingType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
            result["onboardingType"] = this.onboardingType as Serializable
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SaTooManyAlertDialogArgs {
            // Setting the class loader before any read lets the bundle unmarshal an onboardingType
            // stored as a Parcelable or Serializable of an application class.
            bundle.classLoader = SaTooManyAlertDialogArgs::class.java.classLoader
            val init: Boolean
            if (bundle.containsKey("init")) {
                init = bundle.getBoolean("init")
            } else {
                init = false
            }

            val alignHeight: Int
            if (bundle.containsKey("alignHeight")) {
                alignHeight = bundle.getInt("alignHeight")
            } else {
                alignHeight = 100
            }

            // Unlike the two primitive keys, a present onboardingType key may not map to null. For
            // example, a bundle holding only onboardingType = null throws IllegalArgumentException
            // rather than falling back to GENERIC.
            if (bundle.containsKey("onboardingType")) {
                val onboardingType: OnboardingUiType?
                if (!Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                        // Reached only when the type is neither Parcelable nor Serializable, so
                        // even a stored value could not be read back.
                        throw UnsupportedOperationException(
                            OnboardingUiType::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }

                    onboardingType = bundle.get("onboardingType") as OnboardingUiType?
                } else {
                    onboardingType = bundle.get("onboardingType") as OnboardingUiType?
                }

                if (onboardingType != null) {
                    val ret: SaTooManyAlertDialogArgs = SaTooManyAlertDialogArgs(init, alignHeight, onboardingType)
                    return ret
                }

                throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value.")
            }

            // Reached only when onboardingType is absent; init and alignHeight keep whatever was
            // read or defaulted above.
            return SaTooManyAlertDialogArgs(init, alignHeight, OnboardingUiType.GENERIC)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SaTooManyAlertDialogArgs {
            val init: Boolean
            // In a SavedStateHandle, a key that is present but holds null throws for both
            // primitives. Only a missing key takes the default, so a handle without alignHeight
            // yields 100.
            if (savedStateHandle.contains("init")) {
                val initValue = savedStateHandle.get<Boolean>("init")
                if (initValue == null) {
                    throw IllegalArgumentException("Argument \"init\" of type boolean does not support null values")
                }

                init = initValue
            } else {
                init = false
            }

            val alignHeight: Int
            if (savedStateHandle.contains("alignHeight")) {
                val alignHeightValue = savedStateHandle.get<Int>("alignHeight")
                if (alignHeightValue == null) {
                    throw IllegalArgumentException("Argument \"alignHeight\" of type integer does not support null values")
                }

                alignHeight = alignHeightValue
            } else {
                alignHeight = 100
            }

            val ret: SaTooManyAlertDialogArgs
            if (savedStateHandle.contains("onboardingType")) {
                val onboardingType: OnboardingUiType?
                if (!Parcelable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingUiType::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingUiType::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }

                    onboardingType = savedStateHandle.get<OnboardingUiType>("onboardingType")
                } else {
                    onboardingType = savedStateHandle.get<OnboardingUiType>("onboardingType")
                }

                if (onboardingType != null) {
                    ret = SaTooManyAlertDialogArgs(init, alignHeight, onboardingType)
                    return ret
                }

                throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value")
            }

            ret = SaTooManyAlertDialogArgs(init, alignHeight, OnboardingUiType.GENERIC)
            return ret
        }
    }
}
