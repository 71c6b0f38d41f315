/*
 * Carries the setup type and camera number for the setup adapter screen and converts them to and
 * from a Bundle or a SavedStateHandle. Each writer and its matching reader use the same keys, so a
 * value written by one reads back through the other. The readers fall back to the constructor
 * defaults when a key is absent, but reject a key that is present and holds null.
 */
package setupadapter

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.bt.SetupType
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Arguments for the setup adapter screen. A missing key reads back as SETUP_ELVORO or camera 0.
 */
data class SetupAdapterFragmentArgs(
    val setupType: SetupType = SetupType.SETUP_ELVORO,
    val cameraNum: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // SetupType is stored as Parcelable if it implements that, otherwise as Serializable; if
        // it implements neither, no setupType key is written, and reading it back yields
        // SETUP_ELVORO.
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
            result.putParcelable("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
            result.putSerializable("setupType", this.setupType as Serializable)
        }
        result.putInt("cameraNum", this.cameraNum)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
            result.set("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
            result.set("setupType", this.setupType as Serializable)
        }
        result["cameraNum"] = this.cameraNum
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupAdapterFragmentArgs {
            val setupType: SetupType?
            bundle.classLoader = SetupAdapterFragmentArgs::class.java.classLoader
            if (bundle.containsKey("setupType")) {
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java) || Serializable::class.java.isAssignableFrom(
                        SetupType::class.java
                    )
                ) {
                    // A key that is present but holds null passes this nullable cast and then
                    // fails requireNotNull with IllegalArgumentException, unlike an absent key,
                    // which gets the default.
                    setupType = bundle["setupType"] as SetupType?
                    requireNotNull(setupType) { "Argument \"setupType\" is marked as non-null but was passed a null value." }
                } else {
                    throw UnsupportedOperationException("${SetupType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                setupType = SetupType.SETUP_ELVORO
            }
            // cameraNum defaults to 0 when its key is absent; getInt also returns 0 when the key
            // holds a non-Int value.
            return SetupAdapterFragmentArgs(
                setupType,
                if (bundle.containsKey("cameraNum")) bundle.getInt("cameraNum") else 0
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupAdapterFragmentArgs {
            val setupType: SetupType?
            if (savedStateHandle.contains("setupType")) {
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java) || Serializable::class.java.isAssignableFrom(
                        SetupType::class.java
                    )
                ) {
                    // The typed get casts whatever is stored to SetupType; a stored null then
                    // fails requireNotNull below.
                    setupType = savedStateHandle["setupType"]
                    requireNotNull(setupType) { "Argument \"setupType\" is marked as non-null but was passed a null value" }
                } else {
                    throw UnsupportedOperationException("${SetupType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                setupType = SetupType.SETUP_ELVORO
            }
            return SetupAdapterFragmentArgs(
                setupType,
                if (savedStateHandle.contains("cameraNum")) {
                    // Unlike the Bundle path, a cameraNum key that is present but holds null
                    // throws instead of reading as 0.
                    savedStateHandle["cameraNum"]
                        ?: throw IllegalArgumentException("Argument \"cameraNum\" of type integer does not support null values")
                } else 0
            )
        }

    }
}
