/*
 * Holds the three arguments of the web page destination: a required url, an isNeedBackToHome flag
 * and a title. It moves them to and from a Bundle or a SavedStateHandle, using keys that match the
 * property names. Both writers store all three keys. Both readers check the keys in the same
 * order, url first, so a missing or null url fails before the others are looked at. Optional keys
 * that are absent fall back to false and the empty string.
 */
package nav.webpage

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class WebPageFragmentArgs(
    val url: String,
    val isNeedBackToHome: Boolean = false,
    val title: String = ""
) : NavArgs {
    // The names that the destination reads these arguments under.
    val urlValue get() = url
    val titleValue get() = title

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putBoolean("isNeedBackToHome", this.isNeedBackToHome)
        result.putString("title", this.title)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["url"] = this.url
        result["isNeedBackToHome"] = this.isNeedBackToHome
        result["title"] = this.title
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebPageFragmentArgs {
            // Fixed before the first read so the Bundle unparcels its values with this class's
            // loader.
            bundle.classLoader = WebPageFragmentArgs::class.java.classLoader
            val url: String?
            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
                // A url key holding null is rejected just like a missing one, but with its own
                // message.
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getBoolean returns false for a key whose value is not a Boolean, so only a
            // stored Boolean true sets the flag.
            val isNeedBackToHome: Boolean = if (bundle.containsKey("isNeedBackToHome")) {
                bundle.getBoolean("isNeedBackToHome")
            } else {
                false
            }
            val title: String?
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Example: a Bundle holding only url = "a" yields WebPageFragmentArgs("a", false,
                // "").
                title = ""
            }
            return WebPageFragmentArgs(
                url,
                isNeedBackToHome,
                title
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebPageFragmentArgs {
            val url: String?
            if (savedStateHandle.contains("url")) {
                url = savedStateHandle["url"]
                if (url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val isNeedBackToHome: Boolean = if (savedStateHandle.contains("isNeedBackToHome")) {
                // Unlike the Bundle path, a stored null for the flag is an error here instead of
                // being read as false.
                savedStateHandle.get<Boolean>("isNeedBackToHome")
                    ?: throw IllegalArgumentException("Argument \"isNeedBackToHome\" of type boolean does not support null values")
            } else {
                false
            }
            val title: String?
            if (savedStateHandle.contains("title")) {
                title = savedStateHandle["title"]
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                // An absent title becomes the empty string; a stored null throws instead.
                title = ""
            }
            return WebPageFragmentArgs(
                url,
                isNeedBackToHome,
                title
            )
        }
    }
}
