package com.ixvonor.elvoro

import com.google.firebase.provider.FirebaseInitProvider
import android.content.ComponentName
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Part of the Robolectric host (tests and the start command), not of the app: Robolectric runs this class in place of
 * the manifest's ElvoroApp. Android starts a manifest's content providers before Application.onCreate, Robolectric only
 * when one is first resolved; Firebase's start-up provider is started here first, as Android would.
 */
class TestElvoroApp : ElvoroApp() {
    override fun onCreate() {
        // Firebase's session service is a library's, not in the manifest: Robolectric would bind it with no binder.
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        super.onCreate()
    }
}
