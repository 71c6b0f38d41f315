/*
 * Carries three navigation arguments for a destination and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "isResetWifi", "fromSetUp" and "deviceIndex". Both readers fall
 * back to false, false and 0 for a missing key, matching the constructor defaults, so an empty
 * source yields NameFragmentArgs(false, false, 0). The writers always store all three keys, so a
 * round trip through either form returns equal values.
 */
package app.setup3

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class NameFragmentArgs(
    val isResetWifi: Boolean = false,
    val fromSetUp: Boolean = false,
    val deviceIndex: Int = 0
) : NavArgs {
    // The names that the destination reads these arguments under.
    val deviceIndexValue get() = deviceIndex
    val isFromSetUp get() = fromSetUp

    /**
     * These keys must match the ones read in fromBundle and fromSavedStateHandle. If only one side
     * is renamed, reading gives the default value without any error.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("isResetWifi", this.isResetWifi)
        bundle.putBoolean("fromSetUp", this.fromSetUp)
        bundle.putInt("deviceIndex", this.deviceIndex)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        savedStateHandle.set("isResetWifi", this.isResetWifi)
        savedStateHandle.set("fromSetUp", this.fromSetUp)
        savedStateHandle.set("deviceIndex", this.deviceIndex)
        return savedStateHandle
    }

    override fun toString(): String {
        return "NameFragmentArgs(isResetWifi=" + this.isResetWifi + ", fromSetUp=" + this.fromSetUp + ", deviceIndex=" + this.deviceIndex + ")"
    }

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NameFragmentArgs {
            val isResetWifi: Boolean
            val deviceIndex: Int
            val fromSetUp: Boolean
            bundle.setClassLoader(NameFragmentArgs::class.java.classLoader)
            // Bundle.getBoolean and getInt already return false and 0 for a missing key. The
            // containsKey checks make those defaults explicit.
            if (bundle.containsKey("isResetWifi")) {
                isResetWifi = bundle.getBoolean("isResetWifi")
            } else {
                isResetWifi = false
            }
            if (bundle.containsKey("fromSetUp")) {
                fromSetUp = bundle.getBoolean("fromSetUp")
            } else {
                fromSetUp = false
            }
            if (bundle.containsKey("deviceIndex")) {
                deviceIndex = bundle.getInt("deviceIndex")
            } else {
                deviceIndex = 0
            }
            return NameFragmentArgs(isResetWifi, fromSetUp, deviceIndex)
        }

        /**
         * Unlike fromBundle, a key that is present but holds null throws IllegalArgumentException
         * instead of taking the default. A missing key still yields false or 0.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NameFragmentArgs {
            val fromSetUp: Boolean
            val deviceIndex: Int
            val isResetWifi = if (savedStateHandle.contains("isResetWifi")) {
                val value = savedStateHandle.get<Boolean>("isResetWifi")
                    ?: throw IllegalArgumentException("Argument \"isResetWifi\" of type boolean does not support null values")
                value
            } else {
                false
            }

            if (savedStateHandle.contains("fromSetUp")) {
                val value = savedStateHandle.get<Boolean>("fromSetUp")
                    ?: throw IllegalArgumentException("Argument \"fromSetUp\" of type boolean does not support null values")
                fromSetUp = value
            } else {
                fromSetUp = false
            }

            if (savedStateHandle.contains("deviceIndex")) {
                val value = savedStateHandle.get<Int>("deviceIndex")
                    ?: throw IllegalArgumentException("Argument \"deviceIndex\" of type integer does not support null values")
                deviceIndex = value
            } else {
                deviceIndex = 0
            }

            return NameFragmentArgs(isResetWifi, fromSetUp, deviceIndex)
        }
    }
}
