/*
 * Holds the player destination's two string arguments and turns them into, or rebuilds them from,
 * a Bundle or a SavedStateHandle under the keys "mediaUrl" and "eventContent". The from- methods
 * undo the to- methods. A key that is present is read back as stored, including a stored null. A
 * key that is absent falls back to the text "null", the same default the constructor uses.
 */
package media3player

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class Media3PlayerFragmentArgs(
    val mediaUrl: String? = "null",
    val eventContent: String? = "null"
) : NavArgs {
    // The names that the destination reads these arguments under.
    val mediaUrlValue get() = mediaUrl
    val eventContentValue get() = eventContent

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("mediaUrl", this.mediaUrl)
        result.putString("eventContent", this.eventContent)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("mediaUrl", this.mediaUrl)
        result.set("eventContent", this.eventContent)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Media3PlayerFragmentArgs {
            // The class loader is set on the bundle before anything is read from it.
            bundle.classLoader = Media3PlayerFragmentArgs::class.java.classLoader
            val _mediaUrl : String?
            if (bundle.containsKey("mediaUrl")) {
                // If the key was stored with a null value, this yields null and that null is kept;
                // the "null" text is used only when the key is absent.
                _mediaUrl = bundle.getString("mediaUrl")
            } else {
                _mediaUrl = "null"
            }
            val _eventContent : String?
            if (bundle.containsKey("eventContent")) {
                _eventContent = bundle.getString("eventContent")
            } else {
                _eventContent = "null"
            }
            return Media3PlayerFragmentArgs(_mediaUrl, _eventContent)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Media3PlayerFragmentArgs {
            val _mediaUrl : String?
            if (savedStateHandle.contains("mediaUrl")) {
                // The String? type of the local variable decides what type this untyped read
                // returns.
                _mediaUrl = savedStateHandle["mediaUrl"]
            } else {
                _mediaUrl = "null"
            }
            val _eventContent : String?
            if (savedStateHandle.contains("eventContent")) {
                _eventContent = savedStateHandle["eventContent"]
            } else {
                _eventContent = "null"
            }
            return Media3PlayerFragmentArgs(_mediaUrl, _eventContent)
        }
    }
}
