/*
 * Carries the live destination's setup flag, device index and live entry under the keys
 * "fromSetUp", "deviceIndex" and "liveEntry". It converts them to and from a Bundle or a
 * SavedStateHandle. Writers put each property under its key. Readers restore each key on its own
 * and substitute false, -1 or LiveViewEntry.NONE when a key is absent, so an empty Bundle yields
 * the same object as the no-argument constructor. Whether liveEntry is stored as Parcelable or as
 * Serializable is decided by a runtime check on the LiveViewEntry class.
 */
package live

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.ixvonor.elvoro.ui.live.LiveViewEntry

import kotlin.jvm.JvmStatic

import java.io.Serializable

data class LiveFragmentArgs(
    val fromSetUp: Boolean = false,
    val deviceIndex: Int = -1,
    val liveEntry: LiveViewEntry = LiveViewEntry.NONE
) : NavArgs {
    // The names that the destination reads these arguments under.
    val fromSetup get() = fromSetUp
    val entryPoint get() = liveEntry

    /**
     * Builds a Bundle that fromBundle reads back into an equal object; for example,
     * LiveFragmentArgs(true, 3) gives fromSetUp=true, deviceIndex=3 and liveEntry=NONE.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("fromSetUp", this.fromSetUp)
        __result.putInt("deviceIndex", this.deviceIndex)
        // Parcelable is tested first, so a class implementing both is stored as Parcelable; if it
        // implements neither, no liveEntry key is written and readers fall back to NONE.
        if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
            __result.putParcelable("liveEntry", this.liveEntry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
            __result.putSerializable("liveEntry", this.liveEntry as Serializable)
        }
        return __result
    }

    /**
     * Uses the same keys and the same liveEntry choice as toBundle, so fromSavedStateHandle
     * restores an equal object.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["fromSetUp"] = this.fromSetUp
        __result["deviceIndex"] = this.deviceIndex
        if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
            __result["liveEntry"] = this.liveEntry as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
            __result["liveEntry"] = this.liveEntry as Serializable
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveFragmentArgs {
            // The class loader is set before any read so that a parcelled liveEntry can be rebuilt
            // with this app's classes.
            bundle.setClassLoader(LiveFragmentArgs::class.java.classLoader)
            val fromSetUp: Boolean
            if (bundle.containsKey("fromSetUp")) {
                fromSetUp = bundle.getBoolean("fromSetUp")
            } else {
                fromSetUp = false
            }
            val deviceIndex: Int
            if (bundle.containsKey("deviceIndex")) {
                deviceIndex = bundle.getInt("deviceIndex")
            } else {
                deviceIndex = -1
            }
            val liveEntry: LiveViewEntry
            if (bundle.containsKey("liveEntry")) {
                // This branch is reached only when the key exists, so a stored null throws instead
                // of falling back to NONE as an absent key would.
                if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    liveEntry = bundle.get("liveEntry") as LiveViewEntry?
                            ?: throw IllegalArgumentException("Argument \"liveEntry\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(LiveViewEntry::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                liveEntry = LiveViewEntry.NONE
            }
            return LiveFragmentArgs(fromSetUp, deviceIndex, liveEntry)
        }

        /**
         * Unlike fromBundle, a present key holding null also throws for fromSetUp and deviceIndex,
         * because the handle returns the null where Bundle's getBoolean and getInt would return
         * false or 0.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LiveFragmentArgs {
            val fromSetUp : Boolean
            if (savedStateHandle.contains("fromSetUp")) {
                fromSetUp = savedStateHandle["fromSetUp"] ?: throw
                        IllegalArgumentException("Argument \"fromSetUp\" of type " +
                        "boolean does not support null values")
            } else {
                fromSetUp = false
            }
            val deviceIndex : Int
            if (savedStateHandle.contains("deviceIndex")) {
                deviceIndex = savedStateHandle["deviceIndex"] ?: throw
                        IllegalArgumentException("Argument \"deviceIndex\" of type " +
                        "integer does not support null values")
            } else {
                deviceIndex = -1
            }
            val liveEntry : LiveViewEntry
            // The class check repeats fromBundle's, so both readers reject the same LiveViewEntry
            // types with UnsupportedOperationException.
            if (savedStateHandle.contains("liveEntry")) {
                if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java) ||
                    Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    liveEntry = savedStateHandle["liveEntry"] ?: throw
                            IllegalArgumentException("Argument \"liveEntry\" is marked as " +
                            "non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(LiveViewEntry::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                liveEntry = LiveViewEntry.NONE
            }
            return LiveFragmentArgs(fromSetUp, deviceIndex, liveEntry)
        }
    }
}
