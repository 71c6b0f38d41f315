/*
 * Holds the navigation arguments of the connect-device setup screen, a device ID, a setup type and
 * a camera number, and converts them to and from a Bundle or a SavedStateHandle. Both directions
 * use the keys "deviceId", "setupType" and "cameraNum". On reading, an absent key falls back to
 * null, SETUP_ELVORO or 0, matching the constructor defaults.
 */
package setup2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.bt.SetupType
import java.io.Serializable

data class SetupConnectDeviceFragmentArgs(
    val deviceId: String? = null,
    val setupType: SetupType = SetupType.SETUP_ELVORO,
    val cameraNum: Int = 0
) : NavArgs {
    // The names that the destination reads these arguments under.
    val setupArgsType get() = deviceId
    val retryCount get() = cameraNum

    fun toBundle(): Bundle {
        val result = Bundle()
        // A null deviceId is still written under its key and reads back as null.
        result.putString("deviceId", this.deviceId)
        // The put method is chosen by SetupType's type. If it is neither Parcelable nor
        // Serializable the key is left out, and reading falls back to SETUP_ELVORO.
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
        result.set("deviceId", this.deviceId)
        // The same type check as in toBundle, so the handle stores setupType only when SetupType
        // is Parcelable or Serializable.
        if (Parcelable::class.java.isAssignableFrom(SetupType::class.java)) {
            result.set("setupType", this.setupType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
            result.set("setupType", this.setupType as Serializable)
        }
        result.set("cameraNum", this.cameraNum)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupConnectDeviceFragmentArgs {
            // The class loader is set before any read so a Parcelable setupType can be
            // unmarshalled with the app's classes.
            bundle.classLoader = SetupConnectDeviceFragmentArgs::class.java.classLoader
            var deviceId : String? = null
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getString("deviceId")
            }
            var setupType : SetupType
            // Only an absent key gives SETUP_ELVORO; a key that is present but holds null throws
            // instead.
            if (bundle.containsKey("setupType")) {
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
                    // The stored object is cast as it stands, so a value of another type fails the
                    // cast.
                    setupType = bundle.get("setupType") as SetupType? ?:
                    throw IllegalArgumentException("Argument \"setupType\" is marked as non-null " +
                            "but was passed a null value.")

                } else {
                    // Thrown only when the key is present and SetupType is neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(SetupType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

            } else {
                setupType = SetupType.SETUP_ELVORO
            }
            val cameraNum : Int
            if (bundle.containsKey("cameraNum")) {
                cameraNum = bundle.getInt("cameraNum")
            } else {
                cameraNum = 0
            }
            return SetupConnectDeviceFragmentArgs(deviceId, setupType, cameraNum)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupConnectDeviceFragmentArgs {
            var deviceId : String? = null
            if (savedStateHandle.contains("deviceId")) {
                deviceId = savedStateHandle.get<String?>("deviceId")
            }
            // setupType is replaced only when the key exists, and a null read throws first, so the
            // final non-null assertion holds.
            var setupType : SetupType? = SetupType.SETUP_ELVORO
            if (savedStateHandle.contains("setupType")) {
                if (Parcelable::class.java.isAssignableFrom(SetupType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SetupType::class.java)) {
                    setupType = savedStateHandle.get<SetupType?>("setupType")
                    if (setupType == null) {
                        throw IllegalArgumentException("Argument \"setupType\" is marked as non-null " +
                                "but was passed a null value")
                    }

                } else {
                    throw UnsupportedOperationException(SetupType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

            } else {
                setupType = SetupType.SETUP_ELVORO
            }
            val cameraNum : Int?
            if (savedStateHandle.contains("cameraNum")) {
                cameraNum = savedStateHandle.get<Int?>("cameraNum")
                if (cameraNum == null) {
                    throw IllegalArgumentException("Argument \"cameraNum\" of type integer " +
                            "does not support null values")
                }

            } else {
                cameraNum = 0
            }
            return SetupConnectDeviceFragmentArgs(deviceId, setupType!!, cameraNum)
        }
    }
}

/** The connect screen's arguments under the name that SetupConnectDeviceFragment uses. */
typealias SetupConnectArgs = SetupConnectDeviceFragmentArgs
