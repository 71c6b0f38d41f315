package app.media

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvonor.elvoro.ElvoroApp
import timber.log.Timber
import java.io.File

/**
 * A tree which logs important information for crash reporting and is integrated with Firebase
 * Crashlytics.
 */
class CrashlyticsTree(context: Context, isDebug: Boolean) : Timber.DebugTree() {

    companion object {
        const val TRACK_TIMER_TAG = "TrackTimer"
        const val ELVORO_DATA_PREFIX = "ELVORO_DATA_"

        /**
         * "x" becomes "ELVORO_DATA_x", a tag that p stores as a Crashlytics custom key.
         */
        fun prefixTag(tag: String): String {
            return "$ELVORO_DATA_PREFIX$tag"
        }
    }
    private val debug: Boolean
    private val logDirPath: String
    private var crashlytics: FirebaseCrashlytics? = null

    init {
        debug = isDebug
        logDirPath = context.filesDir.absolutePath + File.separator + "log"

        val dir = File(logDirPath)
        // Without GMS this stays null, so every Crashlytics call below does nothing.
        if (ElvoroApp.isDeviceSupportGMS) {
            crashlytics = Firebase.crashlytics
        }
        if (!dir.exists()) {
            dir.mkdir()
        }
    }

    /**
     * Verbose logs are dropped. All other priorities are handled.
     */
    override fun isLoggable(priority: Int): Boolean {
        return priority != Log.VERBOSE
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message.isNotEmpty()) {
            // substring(0..200) is inclusive, so a longer message keeps its first 201 characters.
            crashlytics?.log(
                if (message.length > 200)
                    message.substring(0..200)
                else
                    message
            )
        }

        if (tag != null) {
            if (tag.startsWith(TRACK_TIMER_TAG)) {
                crashlytics?.setCustomKey(tag, message)
            } else if (tag.startsWith(ELVORO_DATA_PREFIX)) {
                crashlytics?.setCustomKey(tag, message)
                // ELVORO_DATA_ tags only set a custom key. The throwable is not recorded and
                // super.p is skipped. TrackTimer tags continue.
                return
            }
        }

        if (t != null) {
            t.printStackTrace()
            crashlytics?.recordException(t)
        }

        super.log(priority, tag, message, t)
    }
}
