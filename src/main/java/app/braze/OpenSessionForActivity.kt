/*
 * Opens or refreshes the current session when an activity starts. It only logs a warning for a
 * null activity or when the stored disabled flag is set. Otherwise it acts only for the configured
 * session activity class, or for any activity when no class is configured. While holding the
 * session manager's lock, it ensures a session exists, stamps the session's end time, and saves
 * it. It then restarts the timeout job, refreshes the session state and publishes a refreshed
 * event.
 */
package app.braze

import android.app.Activity
import com.braze.Braze
import com.braze.coroutine.BrazeCoroutineScope
import com.braze.support.BrazeLogger
import com.braze.support.DateTimeUtils
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.launch

class OpenSessionForActivity(val activity: Activity?, val braze: Braze) : Function0<Unit> {
    override fun invoke() {
        if (activity == null) {
            BrazeLogger.brazelog(braze, BrazeLogger.Priority.W) { NullActivityMessage() }
        } else {
            val manager = (braze.udm as UdmHolder).coreManager
            // The flag defaults to false, so a missing key leaves the SDK enabled.
            if (manager.sdkEnablement.preferences.getBoolean("appboy_sdk_disabled", false)) {
                BrazeLogger.brazelog(manager, BrazeLogger.Priority.W) { SdkDisabledMessage() }
            } else if (manager.sessionActivityClass == null || activity.javaClass == manager.sessionActivityClass) {
                // Only the configured session activity, if any, may open a session
                manager.startupHandler.handle()
                BrazeLogger.brazelog(manager, BrazeLogger.Priority.V) { OpenSessionMessage(activity)() }
                val sessionManager = manager.sessionManager
                val lock: ReentrantLock = sessionManager.lock
                // The lock keeps session creation, saving and job replacement from interleaving
                // with other code holding the same lock.
                lock.lock()
                try {
                    sessionManager.ensureSession()
                    val session = sessionManager.currentSession
                    if (session != null) {
                        session.endTime = DateTimeUtils.nowInSecondsPrecise()
                        sessionManager.sessionStorage.save(session)
                        // Restart the session's background job
                        sessionManager.sessionJob.cancel()
                        sessionManager.sessionJob = BrazeCoroutineScope.launch(block = SessionTimeoutTask(sessionManager))
                        sessionManager.refreshSessionState()
                        (sessionManager.eventPublisher as EventMessenger).publish(SessionRefreshedEvent::class.java, SessionRefreshedEvent)
                        BrazeLogger.brazelog(sessionManager) { SessionRefreshedMessage(session)() }
                    }
                } finally {
                    // Unlocking in finally releases the lock even if saving, launching or
                    // publishing throws.
                    lock.unlock()
                }
            }
        }
    }
}
