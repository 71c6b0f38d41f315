/*
 * Holds the two arguments of ReferralFragment, referralType and showDefault, and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "referralType" and "showDefault". The
 * writing and reading methods must use the same key strings, because a key the reader does not
 * find falls back to its default without an error. When a key is missing, reading uses the
 * constructor's defaults, REFERRAL and false. When a key is present but holds null, reading
 * throws. At run time the referralType class is checked for Parcelable first and then
 * Serializable, and that check decides how the value is stored.
 */
package com.ixvonor.elvoro.ui.referral

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 1)
data class ReferralFragmentArgs(
    val referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
    val showDefault: Boolean = false,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is written with
        // putParcelable. If it implements neither, no referralType entry is written, and
        // fromBundle then returns REFERRAL.
        if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
            result.putParcelable("referralType", this.referralType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
            result.putSerializable("referralType", this.referralType as Serializable)
        }
        result.putBoolean("showDefault", this.showDefault)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same Parcelable-then-Serializable order as toBundle, so a handle and a bundle
        // built from equal args hold the same entries.
        if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
            result.set("referralType", this.referralType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
            result.set("referralType", this.referralType as Serializable)
        }
        result.set("showDefault", this.showDefault)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReferralFragmentArgs {
            // The class loader is set before the bundle is read so that referralType can be
            // unparcelled with this app's classes rather than the framework loader.
            bundle.classLoader = ReferralFragmentArgs::class.java.classLoader
            val __referralType : ReferralFragment.ReferralType?
            if (bundle.containsKey("referralType")) {
                if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java) || Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    // bundle.get returns whatever is stored under the key, so a value of another
                    // type fails this cast with a ClassCastException instead of falling back to
                    // the default.
                    __referralType = bundle.get("referralType") as ReferralFragment.ReferralType?
                    if (__referralType == null) {
                        throw IllegalArgumentException("Argument \"referralType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ReferralFragment.ReferralType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Because a missing key gives the constructor default, fromBundle(Bundle()) equals
                // ReferralFragmentArgs().
                __referralType = ReferralFragment.ReferralType.REFERRAL
            }
            val __showDefault : Boolean
            if (bundle.containsKey("showDefault")) {
                // getBoolean returns a primitive, so unlike the SavedStateHandle path this branch
                // cannot see a null.
                __showDefault = bundle.getBoolean("showDefault")
            } else {
                __showDefault = false
            }
            return ReferralFragmentArgs(__referralType, __showDefault)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReferralFragmentArgs {
            val __referralType : ReferralFragment.ReferralType?
            if (savedStateHandle.contains("referralType")) {
                if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java) || Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    __referralType = savedStateHandle.get<ReferralFragment.ReferralType?>("referralType")
                    if (__referralType == null) {
                        throw IllegalArgumentException("Argument \"referralType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ReferralFragment.ReferralType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __referralType = ReferralFragment.ReferralType.REFERRAL
            }
            val __showDefault : Boolean?
            if (savedStateHandle.contains("showDefault")) {
                // The handle stores boxed values, so a key explicitly set to null is present but
                // empty and is rejected below rather than treated as false.
                __showDefault = savedStateHandle["showDefault"]
                if (__showDefault == null) {
                    throw IllegalArgumentException("Argument \"showDefault\" of type boolean does not support null values")
                }
            } else {
                __showDefault = false
            }
            return ReferralFragmentArgs(__referralType, __showDefault)
        }
    }
}
