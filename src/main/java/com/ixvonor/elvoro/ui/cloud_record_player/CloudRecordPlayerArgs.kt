/*
 * Holds the cloud record player's two navigation arguments, an event and the screen it was opened
 * from, and converts them to and from a Bundle or a SavedStateHandle under the keys "event" and
 * "entryScreen". The writers pick Parcelable before Serializable for each type, and the readers
 * accept either. The readers require both keys and non-null values and throw
 * IllegalArgumentException otherwise, so every writer and reader must use the same key strings.
 * Equality and hashing cover both fields.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import java.io.Serializable

data class CloudRecordPlayerArgs(
    val event: SoldeNorEvent,
    val entryScreen: CloudRecordPlayerViewModel.EntryScreen
) : NavArgs {
    // The names that the destination reads these arguments under.
    val eventRef get() = event
    val entryScreenRef get() = entryScreen

    /**
     * Two args are equal only when both the event and the entry screen are equal. These are the
     * same two fields that hashCode combines, so equal args always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudRecordPlayerArgs) return false
        if (event != other.event) return false
        if (entryScreen != other.entryScreen) return false
        return true
    }
    override fun hashCode(): Int {
        var result = event.hashCode()
        // Mixes the two hashes with the multiplier 31. For example, an event hash of 2 and an
        // entry screen hash of 5 give 31 * 2 + 5 = 67.
        result = 31 * result + entryScreen.hashCode()
        return result
    }
    override fun toString(): String {
        return "CloudRecordPlayerFragmentArgs(event=$event, entryScreen=$entryScreen)"
    }
    /**
     * The isAssignableFrom checks test the declared classes, not the runtime values, so the types
     * fix each branch. The throws fire only if a type implements neither interface.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.putSerializable("event", this.event as Serializable)
        } else {
            // Reached only if the class implements neither interface. An enum never gets here,
            // because Java enums are Serializable.
            throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If EntryScreen is an enum, it is Serializable through java.lang.Enum, and unless it also
        // implements Parcelable it lands in the second branch.
        if (Parcelable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
            result.putParcelable("entryScreen", this.entryScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
            result.putSerializable("entryScreen", this.entryScreen as Serializable)
        } else {
            throw UnsupportedOperationException(CloudRecordPlayerViewModel.EntryScreen::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    /**
     * Uses the same keys and branch order as toBundle, so fromSavedStateHandle reads back exactly
     * what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        // Starts from a fresh, empty handle, so the caller gets one holding only these two keys.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.set("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.set("event", this.event as Serializable)
        } else {
            throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
            result.set("entryScreen", this.entryScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
            result.set("entryScreen", this.entryScreen as Serializable)
        } else {
            throw UnsupportedOperationException(CloudRecordPlayerViewModel.EntryScreen::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CloudRecordPlayerArgs {
            // Sets the class loader before any read, so the bundle can unparcel the app's own
            // classes. Without it, the framework loader may fail to find SoldeNorEvent.
            bundle.classLoader = CloudRecordPlayerArgs::class.java.classLoader
            // A missing key and a stored null both fail with IllegalArgumentException, but with
            // different messages, so the message shows which case occurred.
            val __event : SoldeNorEvent?
            if (bundle.containsKey("event")) {
                if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java) ||
                        Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
                    // bundle.get returns an untyped value. Casting it to the nullable type lets a
                    // stored null through to the null check below.
                    __event = bundle.get("event") as SoldeNorEvent?
                } else {
                    throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__event == null) throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.")
            } else {
                // Neither argument has a default, so a missing key is an error rather than a
                // fallback.
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }
            // Reads entryScreen with the same presence, type and null checks as event.
            val __entryScreen : CloudRecordPlayerViewModel.EntryScreen?
            if (bundle.containsKey("entryScreen")) {
                if (Parcelable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java) ||
                        Serializable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
                    __entryScreen = bundle.get("entryScreen") as CloudRecordPlayerViewModel.EntryScreen?
                } else {
                    throw UnsupportedOperationException(CloudRecordPlayerViewModel.EntryScreen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__entryScreen == null) throw IllegalArgumentException("Argument \"entryScreen\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"entryScreen\" is missing and does not have an android:defaultValue")
            }
            // Both locals are smart-cast to non-null here, because each null path above has
            // already thrown.
            return CloudRecordPlayerArgs(__event, __entryScreen)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CloudRecordPlayerArgs {
            // Applies the same presence, type and null checks as fromBundle, using contains and
            // the typed get in place of containsKey and get.
            val __event : SoldeNorEvent?
            if (savedStateHandle.contains("event")) {
                if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java) ||
                        Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
                    __event = savedStateHandle.get<SoldeNorEvent?>("event")
                } else {
                    throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__event == null) throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }
            val __entryScreen : CloudRecordPlayerViewModel.EntryScreen?
            if (savedStateHandle.contains("entryScreen")) {
                if (Parcelable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java) ||
                        Serializable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
                    __entryScreen =
                        savedStateHandle.get<CloudRecordPlayerViewModel.EntryScreen?>("entryScreen")
                } else {
                    throw UnsupportedOperationException(CloudRecordPlayerViewModel.EntryScreen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__entryScreen == null) throw IllegalArgumentException("Argument \"entryScreen\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"entryScreen\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both keys held non-null values.
            return CloudRecordPlayerArgs(__event, __entryScreen)
        }
    }
}
