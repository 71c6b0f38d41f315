/*
 * Carries the pet profile screen's single navigation argument, petProfileStatus, and converts it
 * to and from a Bundle or a SavedStateHandle under the key "petProfileStatus". The to* methods
 * write the value, and the companion from* methods read it back. When the key is absent they
 * default to ADD_NEW_PET, and when it is present but null they throw. Each conversion checks the
 * status class at runtime, Parcelable first and then Serializable, to choose how the value is
 * stored.
 */
package com.ixvonor.elvoro.ui.home_pet_profile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The default ADD_NEW_PET matches the value the from* readers fall back to. An args object built
 * with no argument therefore equals, as a data class, one read from a Bundle without the key.
 */
data class PetProfileFragmentArgs(
    val petProfileStatus: PetProfileViewModel.PetProfileStatus = PetProfileViewModel.PetProfileStatus.ADD_NEW_PET
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins if the class implements both. If the status type is an enum, it reaches
        // the Serializable branch unless it is also Parcelable, because java.lang.Enum implements
        // Serializable. If neither check passes, nothing is written, and fromBundle would read the
        // empty Bundle back as ADD_NEW_PET.
        if (Parcelable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
            result.putParcelable("petProfileStatus", this.petProfileStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
            result.putSerializable("petProfileStatus", this.petProfileStatus as Serializable)
        }
        return result
    }

    /**
     * Mirrors toBundle with the same key and the same type checks, so fromSavedStateHandle can
     * read the result.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
            result.set("petProfileStatus", this.petProfileStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
            result.set("petProfileStatus", this.petProfileStatus as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PetProfileFragmentArgs {
            // Setting the class loader before reading lets the Bundle unparcel a Parcelable status
            // class from this app.
            bundle.classLoader = PetProfileFragmentArgs::class.java.classLoader
            val __petProfileStatus : PetProfileViewModel.PetProfileStatus?
            if (bundle.containsKey("petProfileStatus")) {
                // Both branches read the value the same way. The type checks only decide whether
                // to throw UnsupportedOperationException when the class is neither Parcelable nor
                // Serializable. A non-null value of some other type under this key makes the cast
                // throw ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)
                ) {
                    __petProfileStatus = bundle.get("petProfileStatus") as PetProfileViewModel.PetProfileStatus?
                } else if (Serializable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
                    __petProfileStatus = bundle.get("petProfileStatus") as PetProfileViewModel.PetProfileStatus?
                } else {
                    throw UnsupportedOperationException(PetProfileViewModel.PetProfileStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key stored with null is rejected rather than replaced by the default. Only a
                // missing key yields ADD_NEW_PET.
                if (__petProfileStatus == null) {
                    throw IllegalArgumentException("Argument \"petProfileStatus\" is marked as non-null but was passed a null value.")
                }
            } else {
                __petProfileStatus = PetProfileViewModel.PetProfileStatus.ADD_NEW_PET
            }
            return PetProfileFragmentArgs(__petProfileStatus)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PetProfileFragmentArgs {
            // Same rules as fromBundle: an absent key gives ADD_NEW_PET, a null value throws
            // IllegalArgumentException, and a class that is neither Parcelable nor Serializable
            // throws UnsupportedOperationException. No class loader is set here.
            val __petProfileStatus : PetProfileViewModel.PetProfileStatus?
            if (savedStateHandle.contains("petProfileStatus")) {
                if (Parcelable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)
                ) {
                    __petProfileStatus = savedStateHandle.get<PetProfileViewModel.PetProfileStatus?>("petProfileStatus")
                } else if (Serializable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
                    __petProfileStatus = savedStateHandle.get<PetProfileViewModel.PetProfileStatus?>("petProfileStatus")
                } else {
                    throw UnsupportedOperationException(PetProfileViewModel.PetProfileStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__petProfileStatus == null) {
                    throw IllegalArgumentException("Argument \"petProfileStatus\" is marked as non-null but was passed a null value")
                }
            } else {
                __petProfileStatus = PetProfileViewModel.PetProfileStatus.ADD_NEW_PET
            }
            return PetProfileFragmentArgs(__petProfileStatus)
        }
    }
}
