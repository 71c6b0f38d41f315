package com.ixvonor.elvoro.background

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.api.ApiServices
import app.prefs.PreferenceHelper
import app.repository.Result
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Agreement
import com.ixvonor.elvoro.data.data_object.PolicyConsentInfo
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.toJson
import com.ixvonor.elvoro.util.workmanager.SendPolicyConsentInfoWorker
import com.ixvonor.elvoro.worker_manager.PushWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.backend.BackendStandIn

/** The app's background work, run by WorkManager as the app configures it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private lateinit var backend: BackendStandIn
    private val app get() = ApplicationProvider.getApplicationContext<ElvoroApp>()
    private val preferences get() = GlobalContext.get().get<PreferenceHelper>()
    private val accountManager get() = GlobalContext.get().get<ElvoroAccountManager>()

    @Before
    fun start() {
        // The app runs in its main process, as on a phone (WorkManager schedules only there).
        app.applicationInfo.processName = app.packageName
        // WorkManager starts afresh on this test's application (an earlier test may have started it on its own,
        // and its instance, bound to that test's application, stays in WorkManagerImpl's static field).
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
    }

    @After
    fun stop() = backend.stop()

    /** Signs up and in at the backend, as the app's sign-in leaves the account. */
    private fun signIn(): User = runBlocking {
        ApiServices.alertApi.registerAccount("pet@owner.example", null, "secret123", null, "en_US")
        val login = ApiServices.alertApi.loginAccount("pet@owner.example", null, "secret123", null, "mobile", null)
        Gson().fromJson((login as Result.Success).value, User::class.java)
    }.also {
        accountManager.user = it
        preferences.accountId = it.AccountId
        preferences.policyConsentInfo = mapOf(it.AccountId to PolicyConsentInfo(listOf(Agreement("privacy", 1L))))
    }

    private fun runConsentWorker(agreements: String?): WorkInfo = run(
        OneTimeWorkRequestBuilder<SendPolicyConsentInfoWorker>()
            .setInputData(workDataOf(SendPolicyConsentInfoWorker.AGREEMENTS_KEY to agreements)).build()
    )

    private fun run(request: WorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request).result.get()
        val end = System.currentTimeMillis() + 10_000
        // Until the run ends, or WorkManager has put it back in the queue to try again.
        while (workManager.getWorkInfoById(request.id).get()!!.let { !it.state.isFinished && !(it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0) } &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return workManager.getWorkInfoById(request.id).get()!!
    }

    private fun consentSynced(user: User) = preferences.policyConsentInfo[user.AccountId]?.consentSynced

    @Test
    fun consentWorkerSendsTheAgreementsAndMarksThemSynced() {
        val user = signIn()
        val info = runConsentWorker(listOf(Agreement("privacy", 1L)).toJson())
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(true, consentSynced(user))
    }

    @Test
    fun consentWorkerFailsOrRetriesAsTheErrorAsks() {
        val user = signIn()
        // No input, or input that is no agreement list: final, and marked as not synced.
        assertEquals(WorkInfo.State.FAILED, runConsentWorker(null).state)
        assertEquals(WorkInfo.State.FAILED, runConsentWorker("{not a list").state)
        assertEquals(false, consentSynced(user))
        // An expired sign-in (code 12002) and a lost connection are tried again later.
        val agreements = listOf(Agreement("privacy", 1L)).toJson()
        backend.expireTokens()
        assertEquals(WorkInfo.State.ENQUEUED, runConsentWorker(agreements).state)
        backend.stop()
        assertEquals(WorkInfo.State.ENQUEUED, runConsentWorker(agreements).state)
    }

    @Test
    fun reminderWorkerShowsTheRecordingsReminder() {
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequestBuilder<PushWorker>().build()).state)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        val end = System.currentTimeMillis() + 10_000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val reminder = notifications.allNotifications.single().extras
        assertEquals(app.getString(R.string.notification_cr_reminder_title), reminder.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_cr_reminder_msg), reminder.getString(Notification.EXTRA_TEXT))
    }
}
