/*
 * Carries the three navigation arguments of the setup start screen and converts them to and from a
 * Bundle and a SavedStateHandle under the keys "deviceId", "setupType" and "cameraNum". The
 * to-methods always write deviceId and cameraNum, and write setupType only when SetupType is
 * Parcelable or Serializable. The from-methods read each key only if it is present and otherwise
 * use the same defaults as the constructor. Both directions check at runtime how SetupType can be
 * stored, so a round trip keeps setupType as long as one of the two interfaces holds.
 */
package app.setup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.bt.SetupType
import java.io.Serializable

/**
 * Navigation arguments. Each default applies when its key is absent: null deviceId, SETUP_ELVORO,
 * cameraNum 0.
 */
data class SetupGetStartFragmentArgs(
    val deviceId: String? = null,
    val setupType: SetupType = SetupType.SETUP_ELVORO,
    val cameraNum: Int = 0
) : NavArgs {
    // The names that the destination reads these arguments under.
    val deviceIdOrNull get() = deviceId
    val setupTypeValue get() = setupType
    val cameraNumber get() = cameraNum

    fun toBundle(): Bundle {
        val result = Bundle()
        // putString accepts null, so a null deviceId is still written under its key and reads back
        // as null.
        result.putString("deviceId", this.deviceId)
        // Decided at runtime. If SetupType were neither Parcelable nor Serializable, setupType
        // would be left out, and reading it back would fall back to SETUP_ELVORO.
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
        // A null deviceId is stored under the key, so contains later reports it as present and the
        // read gives null.
        result["deviceId"] = this.deviceId
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
            result["setupType"] = this.setupType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
            result["setupType"] = this.setupType as Serializable
        }
        result["cameraNum"] = this.cameraNum
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupGetStartFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable
            // setupType can be rebuilt with this class's loader.
            bundle.classLoader = SetupGetStartFragmentArgs::class.java.classLoader
            // A present key holding null also yields null, which is the same result as an absent
            // key.
            val deviceId: String? = if (bundle.containsKey("deviceId")) {
                bundle.getString("deviceId")
            } else {
                null
            }
            val setupType: SetupType
            if (bundle.containsKey("setupType")) {
                // toBundle silently drops setupType when SetupType is neither Parcelable nor
                // Serializable, but here a present key in that case throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java) || Serializable::class.java.isAssignableFrom(
                        SetupType::class.java
                    )
                ) {
                    // The untyped get returns the stored object, and a null stored under the key
                    // throws instead of falling back to the default.
                    setupType = bundle["setupType"] as SetupType?
                        ?: throw IllegalArgumentException("Argument \"setupType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(SetupType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                setupType = SetupType.SETUP_ELVORO
            }
            val cameraNum: Int = if (bundle.containsKey("cameraNum")) {
                // getInt already returns 0 for a missing or null value, so the explicit branch
                // only mirrors the constructor default.
                bundle.getInt("cameraNum")
            } else {
                0
            }
            return SetupGetStartFragmentArgs(deviceId, setupType, cameraNum)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupGetStartFragmentArgs {
            val deviceId: String? = if (savedStateHandle.contains("deviceId")) {
                savedStateHandle.get<String?>("deviceId")
            } else {
                null
            }
            val setupType: SetupType
            if (savedStateHandle.contains("setupType")) {
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java) || Serializable::class.java.isAssignableFrom(
                        SetupType::class.java
                    )
                ) {
                    // An absent key gives SETUP_ELVORO, but a present null throws
                    // IllegalArgumentException.
                    setupType = savedStateHandle.get<SetupType?>("setupType") ?: throw IllegalArgumentException(
                            "Argument \"setupType\" is marked as non-null but was passed a null value"
                        )
                } else {
                    throw UnsupportedOperationException(SetupType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                setupType = SetupType.SETUP_ELVORO
            }
            val cameraNum: Int
            if (savedStateHandle.contains("cameraNum")) {
                // fromBundle uses getInt and would read a null here as 0, but this method throws
                // for a present key that holds null.
                cameraNum = savedStateHandle.get<Int?>("cameraNum") ?: throw IllegalArgumentException(
                        "Argument \"cameraNum\" of type integer does not support null values"
                    )
            } else {
                cameraNum = 0
            }
            return SetupGetStartFragmentArgs(deviceId, setupType, cameraNum)
        }
    }
}
