/*
 * Carries two required navigation arguments, an event and a tab type, and converts them to and
 * from a Bundle or a SavedStateHandle. The writers and readers share the keys "event" and
 * "tabType", so toBundle pairs with fromBundle and toSavedStateHandle with fromSavedStateHandle.
 * Each conversion checks at run time whether the declared type is Parcelable or Serializable and
 * picks the matching call, throwing UnsupportedOperationException if neither holds. The readers
 * also reject a missing key or a stored null with IllegalArgumentException, so a successful read
 * yields two non-null values.
 */
package ui.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Both properties are non-null. The stored values may be null, so the factories below enforce this
 * before constructing.
 */
data class CloudRecordSnapshotFragmentArgs(

    val event: SoldeNorEvent,
    val tabType: TabEventType

): NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.putSerializable("event", this.event as Serializable)
        } else {
            // Reached only if SoldeNorEvent implements neither Parcelable nor Serializable.
            throw UnsupportedOperationException(
                SoldeNorEvent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The tab type goes through the same selection under its own key. If the event throws, the
        // tab type is never written.
        if (Parcelable::class.java.isAssignableFrom(TabEventType::class.java)) {
            result.putParcelable("tabType", this.tabType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TabEventType::class.java)) {
            result.putSerializable("tabType", this.tabType as Serializable)
        } else {
            throw UnsupportedOperationException(
                TabEventType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Mirrors toBundle with the same keys and order, but writes into a new SavedStateHandle. set
     * accepts either kind of value, so the branches differ only in the cast.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.set("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
            result.set("event", this.event as Serializable)
        } else {
            throw UnsupportedOperationException(
                SoldeNorEvent::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(TabEventType::class.java)) {
            result.set("tabType", this.tabType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TabEventType::class.java)) {
            result.set("tabType", this.tabType as Serializable)
        } else {
            throw UnsupportedOperationException(
                TabEventType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {

        /**
         * Reads the event first, then the tab type. The first missing or null argument throws, so
         * the error names only that one.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CloudRecordSnapshotFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel the app's own
            // Parcelable or Serializable classes, which the default loader may not find.
            bundle.classLoader = CloudRecordSnapshotFragmentArgs::class.java.classLoader
            val __event : SoldeNorEvent?
            if (bundle.containsKey("event")) {
                if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java) ||
                    Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
                    // get returns the stored object whichever put call wrote it. It is deprecated,
                    // hence the suppression. Casting to a nullable type lets a stored null reach
                    // the null check below instead of failing the cast.
                    __event = bundle.get("event") as SoldeNorEvent?
                } else {
                    throw UnsupportedOperationException(
                        SoldeNorEvent::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__event == null) {
                    throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so a missing key is an error. For example, a Bundle holding
                // only "tabType" fails here before tabType is ever read.
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }

            val __tabType : TabEventType?
            if (bundle.containsKey("tabType")) {
                if (Parcelable::class.java.isAssignableFrom(TabEventType::class.java) ||
                    Serializable::class.java.isAssignableFrom(TabEventType::class.java)) {
                    __tabType = bundle.get("tabType") as TabEventType?
                } else {
                    throw UnsupportedOperationException(
                        TabEventType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__tabType == null) {
                    throw IllegalArgumentException("Argument \"tabType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tabType\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both values passed their checks, so smart casts let them fill the
            // non-null parameters.
            return CloudRecordSnapshotFragmentArgs(__event, __tabType)

        }
        /**
         * Applies the same checks in the same order as fromBundle, but uses contains and a typed
         * get on the SavedStateHandle, so no class loader setup is needed.
         */
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CloudRecordSnapshotFragmentArgs {
            val __event : SoldeNorEvent?
            if (savedStateHandle.contains("event")) {
                if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java) ||
                    Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
                    __event = savedStateHandle.get<SoldeNorEvent?>("event")
                } else {
                    throw UnsupportedOperationException(
                        SoldeNorEvent::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // contains is true even when the key holds null, which is why this separate null
                // check follows.
                if (__event == null) {
                    throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }
            val __tabType : TabEventType?
            if (savedStateHandle.contains("tabType")) {
                if (Parcelable::class.java.isAssignableFrom(TabEventType::class.java) ||
                    Serializable::class.java.isAssignableFrom(TabEventType::class.java)) {
                    __tabType = savedStateHandle.get<TabEventType?>("tabType")
                } else {
                    throw UnsupportedOperationException(
                        TabEventType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__tabType == null) {
                    throw IllegalArgumentException("Argument \"tabType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tabType\" is missing and does not have an android:defaultValue")
            }
            return CloudRecordSnapshotFragmentArgs(__event, __tabType)
        }
    }
}
