/*
 * Holds the arguments of a dialog destination as a NavArgs class: an onboarding UI type, an event
 * object and an optional banner height. toBundle and toSavedStateHandle write the three values
 * under the keys "versionType", "demoEvent" and "shiftBannerHeight". fromBundle and
 * fromSavedStateHandle read those same keys back and rebuild the object, so any key renamed on one
 * side must be renamed on the other. The two object values are stored as Parcelable or
 * Serializable depending on which interface their class implements, checked reflectively at run
 * time, while the height is a plain Int that defaults to 0.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * shiftBannerHeight defaults to 0 here, and both readers fall back to the same 0 when the key is
 * absent, so a caller that omits it round-trips unchanged.
 */
data class DisappearDialogArgs(
    val versionType: OnboardingManager.OnboardingUiType,
    val demoEvent: SoldeNorEvent,
    val shiftBannerHeight: Int = 0
) : NavArgs {
    /**
     * Parcelable is tested before Serializable, so a class implementing both is written with
     * putParcelable; an enum, being Serializable, takes the second branch. If neither interface
     * applies, the call throws UnsupportedOperationException instead of leaving the key out.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // isAssignableFrom tests the declared class rather than the instance, so the same branch
        // is chosen for every value of this type.
        if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
            result.putParcelable("versionType", versionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
            result.putSerializable("versionType", versionType as Serializable)
        } else {
            throw UnsupportedOperationException(OnboardingManager.OnboardingUiType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.putParcelable("demoEvent", this.demoEvent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.putSerializable("demoEvent", this.demoEvent as Serializable)
        } else {
            throw UnsupportedOperationException(
                SoldeNorEvent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // An Int goes straight into the Bundle, so the height needs no interface check.
        result.putInt("shiftBannerHeight", this.shiftBannerHeight)
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-then-Serializable order as toBundle, but fills a
     * SavedStateHandle that fromSavedStateHandle can read back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java
                .isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)
        ) {
            result["versionType"] = this.versionType as Parcelable
        } else if (Serializable::class.java
                .isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)
        ) {
            result["versionType"] = this.versionType as Serializable
        } else {
            throw UnsupportedOperationException(
                OnboardingManager.OnboardingUiType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result["demoEvent"] = this.demoEvent as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result["demoEvent"] = this.demoEvent as Serializable
        } else {
            throw UnsupportedOperationException(
                SoldeNorEvent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result["shiftBannerHeight"] = this.shiftBannerHeight
        return result
    }

    override fun toString(): String =
        "Cr24HrDisappearDialogArgs(versionType=$versionType, demoEvent=$demoEvent, shiftBannerHeight=$shiftBannerHeight)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisappearDialogArgs {
            // Setting the class loader before any read lets the Bundle unmarshal app-defined
            // classes stored in it.
            bundle.classLoader = DisappearDialogArgs::class.java.classLoader
            // A missing key and a key holding null are separate errors: containsKey catches the
            // first, and the elvis after the cast catches the second.
            if (!bundle.containsKey("versionType")) {
                throw IllegalArgumentException("Required argument \"versionType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java
                    .isAssignableFrom(OnboardingManager.OnboardingUiType::class.java) &&
                !Serializable::class.java
                    .isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)
            ) {
                throw UnsupportedOperationException(
                    OnboardingManager.OnboardingUiType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // bundle[key] is the untyped get, so the as-cast throws ClassCastException if the
            // stored object is of some other type.
            val versionType =
                bundle["versionType"] as OnboardingManager.OnboardingUiType?
                    ?: throw IllegalArgumentException("Argument \"versionType\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("demoEvent")) {
                throw IllegalArgumentException("Required argument \"demoEvent\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java) &&
                !Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)
            ) {
                throw UnsupportedOperationException(
                    SoldeNorEvent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val demoEvent = bundle["demoEvent"] as SoldeNorEvent?
                ?: throw IllegalArgumentException("Argument \"demoEvent\" is marked as non-null but was passed a null value.")
            // Unlike the two required keys, the height is optional; a bundle holding only
            // versionType and demoEvent yields shiftBannerHeight = 0.
            return DisappearDialogArgs(
                versionType, demoEvent,
                if (bundle.containsKey("shiftBannerHeight")) bundle.getInt("shiftBannerHeight") else 0
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DisappearDialogArgs {
            val versionType: OnboardingManager.OnboardingUiType?
            if (savedStateHandle.contains("versionType")) {
                if (!Parcelable::class.java
                        .isAssignableFrom(OnboardingManager.OnboardingUiType::class.java) &&
                    !Serializable::class.java
                        .isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        OnboardingManager.OnboardingUiType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                versionType = savedStateHandle["versionType"]
                if (versionType == null) {
                    throw IllegalArgumentException("Argument \"versionType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"versionType\" is missing and does not have an android:defaultValue")
            }
            val demoEvent: SoldeNorEvent?
            if (savedStateHandle.contains("demoEvent")) {
                if (!Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)
                ) {
                    throw UnsupportedOperationException(
                        SoldeNorEvent::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                demoEvent = savedStateHandle["demoEvent"]
                if (demoEvent == null) {
                    throw IllegalArgumentException("Argument \"demoEvent\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"demoEvent\" is missing and does not have an android:defaultValue")
            }
            val shiftBannerHeight: Int
            // Here an absent key gives 0, but a key that is present with a null value is rejected.
            if (savedStateHandle.contains("shiftBannerHeight")) {
                shiftBannerHeight = savedStateHandle["shiftBannerHeight"]
                    ?: throw IllegalArgumentException("Argument \"shiftBannerHeight\" of type integer does not support null values")
            } else {
                shiftBannerHeight = 0
            }
            return DisappearDialogArgs(
                versionType, demoEvent,
                shiftBannerHeight
            )
        }
    }
}
