/*
 * Logs the user out by asking the backend to deactivate push notifications and then wiping local
 * state, whatever the server answers. logoutAsync starts a coroutine on the IO dispatcher in the
 * caller's scope and awaits deactivatePushAsync, which starts a second coroutine in the same scope
 * that calls repo.deactivatePush. Both the Success and Error branches call clearData, so the
 * resulting Boolean only reports whether the server call succeeded. clearData resets background
 * work, Firebase registration, files, preferences, device, analytics, config and session state.
 */
package app.media

import androidx.work.WorkManager
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRedDotManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import logging.Logger

class LogoutHelper(
    private val preferences: PreferenceHelper,
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val fileManager: FileManager,
    private val repo: ElvoroApiService,
    private val deepLinkManager: DeepLinkManager,
    private val zendeskHelper: ZendeskHelper,
    private val redDotManager: ElvoroRedDotManager
) {
    suspend fun clearData() {
        Logger.info("clearData")

        // Cancelling all WorkManager work comes before the stores below are cleared, so scheduled
        // jobs are stopped before their data is removed.
        WorkManager.getInstance(ElvoroApp.appContext).cancelAllWork()

        // The Firebase installation and messaging token are removed only when Firebase is enabled;
        // the returned tasks are not awaited, so deletion can finish after clearData returns.
        if (!ElvoroApp.isFirebaseDisabled) {
            FirebaseInstallations.getInstance().delete()
            FirebaseMessaging.getInstance().deleteToken()
        }

        deepLinkManager.clearPopups()
        fileManager.deleteLogFiles()
        redDotManager.clearRedDotState()
        preferences.setAutoLogin(false)
        preferences.clearMemberPrefs()
        deviceManager.reset()
        EventLogManager.logout2()
        ElvoroRemoteConfigManager.resetConfigFetched()
        accountManager.clearSession()
        zendeskHelper.resetSession()
    }

    private fun deactivatePushAsync(coroutineScope: CoroutineScope): Deferred<Boolean> {
        Logger.info("deactivatePushAsync")
        return coroutineScope.async(
            Dispatchers.IO
        ) {
            // For example, a Result.Error still clears all local data and then yields false, so a
            // failed server call does not leave the user logged in locally.
            return@async when (val result = repo.deactivatePush()) {
                is Result.Success -> {
                    Logger.debug("deactivateNotification Success ${result.valueOrNull()}")
                    clearData()
                    true
                }
                is Result.Error -> {
                    Logger.debug("deactivateNotification Error ${result.message}")
                    clearData()
                    false
                }
            }
        }
    }

    fun logoutAsync(coroutineScope: CoroutineScope): Deferred<Boolean> {
        Logger.info("logoutAsync()")
        return coroutineScope.async(
            Dispatchers.IO
        ) {
            // The outer Deferred completes with the inner one's Boolean; because both run in the
            // same scope, cancelling that scope cancels both.
            deactivatePushAsync(coroutineScope).await()
        }
    }
}
