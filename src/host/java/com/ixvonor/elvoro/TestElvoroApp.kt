package com.ixvonor.elvoro

import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * Part of the Robolectric host (tests and the start command), not of the app: Robolectric runs this class in place of
 * the manifest's ElvoroApp. Android starts a manifest's content providers before Application.onCreate, Robolectric only
 * when one is first resolved; Firebase's start-up provider is started here first, as Android would.
 */
class TestElvoroApp : ElvoroApp() {
    override fun onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        super.onCreate()
    }
}
