package com.ixvonor.elvoro

import android.content.ComponentName
import android.content.Intent
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Part of the Robolectric host (tests and the start command), not of the app: Robolectric runs this class in place of
 * the manifest's ElvoroApp. Android starts a manifest's content providers before Application.onCreate, Robolectric only
 * when one is first resolved; Firebase's start-up provider is started here first, as Android would. Robolectric binds
 * no service by itself: Firebase's session service, which Firebase binds to, is created here and handed to its binding.
 */
class TestElvoroApp : ElvoroApp() {
    override fun onCreate() {
        val sessions = Intent(this, SessionLifecycleService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, SessionLifecycleService::class.java),
            Robolectric.buildService(SessionLifecycleService::class.java, sessions).create().get().onBind(sessions)
        )
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$packageName.firebaseinitprovider")
        super.onCreate()
    }
}
