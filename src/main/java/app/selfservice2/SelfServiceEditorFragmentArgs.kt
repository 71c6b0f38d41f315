/*
 * Holds the two navigation arguments of a self-service editor screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "pageId" and "resource". toBundle and fromBundle
 * form one pair, and toSavedStateHandle and fromSavedStateHandle form the other, each reading back
 * what its partner writes. Both readers check that each key exists and that its value is not null,
 * throwing IllegalArgumentException otherwise, so a half-filled container never yields an
 * instance.
 */
package app.selfservice2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.ui.debug_tool.selfservice_tool.SelfServiceTestViewModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SelfServiceEditorFragmentArgs(
    val pageId: String,
    val resource: SelfServiceTestViewModel.ConfigResource,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        // The branch depends only on the declared type ConfigResource, not on the value, so every
        // call takes the same path; a type implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
            result.putParcelable("resource", this.resource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
            result.putSerializable("resource", this.resource as Serializable)
        } else {
            // Reached only when ConfigResource implements neither interface; the message names
            // that class.
            throw UnsupportedOperationException(SelfServiceTestViewModel.ConfigResource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    /**
     * Writes the same two keys as toBundle, so fromSavedStateHandle reads exactly what this
     * produces.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("pageId", this.pageId)
        if (Parcelable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
            result.set("resource", this.resource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
            result.set("resource", this.resource as Serializable)
        } else {
            throw UnsupportedOperationException(SelfServiceTestViewModel.ConfigResource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfServiceEditorFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal the stored
            // resource with this app's classes when get is called below.
            bundle.classLoader = SelfServiceEditorFragmentArgs::class.java.classLoader
            val pageId: String
            if (bundle.containsKey("pageId")) {
                // A present key holding null and a missing key throw with different messages, so
                // the two cases can be told apart.
                pageId = bundle.getString("pageId") ?: throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }

            val resource: SelfServiceTestViewModel.ConfigResource
            if (!bundle.containsKey("resource")) {
                throw IllegalArgumentException("Required argument \"resource\" is missing and does not have an android:defaultValue")
            } else {
                // The type check runs before the read, so an unsupported ConfigResource fails with
                // UnsupportedOperationException even when a value is stored.
                if (!Parcelable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java) && !Serializable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
                    throw UnsupportedOperationException(SelfServiceTestViewModel.ConfigResource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // bundle.get returns Any?; the nullable cast lets a stored null reach the elvis
                // throw, while a stored value of another type makes the cast throw
                // ClassCastException.
                resource = bundle.get("resource") as SelfServiceTestViewModel.ConfigResource? ?: throw IllegalArgumentException("Argument \"resource\" is marked as non-null but was passed a null value.")
                return SelfServiceEditorFragmentArgs(pageId, resource)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelfServiceEditorFragmentArgs {
            val pageId: String
            if (savedStateHandle.contains("pageId")) {
                pageId = savedStateHandle.get<String>("pageId") ?: throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }

            val resource: SelfServiceTestViewModel.ConfigResource
            if (!savedStateHandle.contains("resource")) {
                throw IllegalArgumentException("Required argument \"resource\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java) && !Serializable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
                    throw UnsupportedOperationException(SelfServiceTestViewModel.ConfigResource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The contains check above already ruled out a missing key, so a null here means a
                // null was stored.
                resource = savedStateHandle.get<SelfServiceTestViewModel.ConfigResource>("resource") ?: throw IllegalArgumentException("Argument \"resource\" is marked as non-null but was passed a null value")
                return SelfServiceEditorFragmentArgs(pageId, resource)
            }
        }
    }
}
