/*
 * Supplies each typed preference delegate with the private "app_prefs" SharedPreferences file,
 * opened from the application context when first used.
 */
package delegate

import android.content.Context
import android.content.SharedPreferences

import com.ixvonor.elvoro.ElvoroApp

import kotlin.properties.ReadWriteProperty

/**
 * Base class for delegates handling preferences storage.
 *
 */
abstract class PreferenceBase<T> : ReadWriteProperty<Any, T> {
    /**
     * Lazy, so ElvoroApp.appContext only needs to be ready at the delegate's first read or write,
     * not when the delegate is constructed.
     */
    val prefs: SharedPreferences by lazy {
        ElvoroApp.appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }
}
