/*
 * Carries the two arguments of the two-step verification screen and moves them in and out of a
 * Bundle or a SavedStateHandle under the keys "verifyEntry" and "isSkipSendCode". The to-functions
 * write both values and the from-functions read them back. When a key is absent, the
 * from-functions fall back to MANUAL_TOGGLE and false. When a key is present but holds null, they
 * throw IllegalArgumentException.
 */
package com.ixvonor.elvoro.ui.account.account_two_step_verify

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel.VerifyEntry
import java.io.Serializable

/**
 * The constructor defaults match the fallbacks in fromBundle and fromSavedStateHandle, so reading
 * an empty Bundle yields the same value as AccountTwoStepVerifyFragmentArgs().
 */
@StabilityInferred(parameters = 1)
data class AccountTwoStepVerifyFragmentArgs(
    val verifyEntry: VerifyEntry = VerifyEntry.MANUAL_TOGGLE,
    val isSkipSendCode: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The value is stored as a Parcelable when the type allows it and otherwise as a
        // Serializable. An enum that is not Parcelable takes the second branch, because
        // java.lang.Enum implements Serializable. If neither check passes, no verifyEntry key is
        // written, and fromBundle then gives MANUAL_TOGGLE.
        if (Parcelable::class.java.isAssignableFrom(VerifyEntry::class.java)) {
            result.putParcelable("verifyEntry", this.verifyEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VerifyEntry::class.java)) {
            result.putSerializable("verifyEntry", this.verifyEntry as Serializable)
        }
        result.putBoolean("isSkipSendCode", this.isSkipSendCode)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same keys and branch order as toBundle, so fromSavedStateHandle reads back what
        // this writes.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VerifyEntry::class.java)) {
            result.set("verifyEntry", this.verifyEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VerifyEntry::class.java)) {
            result.set("verifyEntry", this.verifyEntry as Serializable)
        }
        result.set("isSkipSendCode", this.isSkipSendCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountTwoStepVerifyFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal a Parcelable or
            // Serializable verifyEntry using this app's classes.
            bundle.setClassLoader(AccountTwoStepVerifyFragmentArgs::class.java.classLoader)
            val verifyEntryBundle: AccountTwoStepVerifyViewModel.VerifyEntry?
            if (bundle.containsKey("verifyEntry")) {
                // A type that passes neither check is rejected only when the key is present. A
                // missing key still falls back to MANUAL_TOGGLE.
                if (Parcelable::class.java.isAssignableFrom(VerifyEntry::class.java) || Serializable::class.java.isAssignableFrom(VerifyEntry::class.java)) {
                    // A stored value of some other type makes this cast throw ClassCastException.
                    verifyEntryBundle = bundle["verifyEntry"] as AccountTwoStepVerifyViewModel.VerifyEntry?
                } else {
                    throw UnsupportedOperationException(VerifyEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is an error and does not fall back to
                // the default.
                if (verifyEntryBundle == null) {
                    throw IllegalArgumentException("Argument \"verifyEntry\" is marked as non-null but was passed a null value.")
                }
            } else {
                verifyEntryBundle = VerifyEntry.MANUAL_TOGGLE
            }
            // Bundle.getBoolean returns false when the key maps to null or to a non-Boolean value,
            // so this path needs no null check, unlike fromSavedStateHandle.
            val isSkipSendCodeBundle: Boolean = if (bundle.containsKey("isSkipSendCode")) {
                bundle.getBoolean("isSkipSendCode")
            } else {
                false
            }
            return AccountTwoStepVerifyFragmentArgs(verifyEntryBundle, isSkipSendCodeBundle)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same defaults and the same null
         * rule.
         */
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountTwoStepVerifyFragmentArgs {
            val verifyEntrySavedStateHandle: AccountTwoStepVerifyViewModel.VerifyEntry?
            if (savedStateHandle.contains("verifyEntry")) {
                if (Parcelable::class.java.isAssignableFrom(VerifyEntry::class.java) || Serializable::class.java.isAssignableFrom(VerifyEntry::class.java)) {
                    verifyEntrySavedStateHandle = savedStateHandle["verifyEntry"]
                } else {
                    throw UnsupportedOperationException(VerifyEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (verifyEntrySavedStateHandle == null) {
                    throw IllegalArgumentException("Argument \"verifyEntry\" is marked as non-null but was passed a null value")
                }
            } else {
                verifyEntrySavedStateHandle = VerifyEntry.MANUAL_TOGGLE
            }
            // Read as a nullable Boolean because a SavedStateHandle can hold null under a key. For
            // example, a handle where "isSkipSendCode" was set to null throws below instead of
            // becoming false.
            val isSkipSendCodeSavedStateHandle: Boolean?
            if (savedStateHandle.contains("isSkipSendCode")) {
                isSkipSendCodeSavedStateHandle = savedStateHandle["isSkipSendCode"]
                if (isSkipSendCodeSavedStateHandle == null) {
                    throw IllegalArgumentException("Argument \"isSkipSendCode\" of type boolean does not support null values")
                }
            } else {
                isSkipSendCodeSavedStateHandle = false
            }
            return AccountTwoStepVerifyFragmentArgs(verifyEntrySavedStateHandle, isSkipSendCodeSavedStateHandle)
        }
    }
}
