package com.ixvonor.elvoro.background

import android.app.Notification
import android.app.NotificationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Agreement
import com.ixvonor.elvoro.data.data_object.PolicyConsentInfo
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.toJson
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.util.workmanager.SendPolicyConsentInfoWorker
import com.ixvonor.elvoro.worker_manager.PushWorker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's background work, run by WorkManager as the app configures it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest : AppFlowTest() {
    private val preferences get() = koin.get<PreferenceHelper>()

    @Before
    fun startWorkManager() {
        // The app runs in its main process, as on a phone (WorkManager schedules only there).
        app.applicationInfo.processName = app.packageName
        // WorkManager starts afresh on this test's application (an earlier test may have started it on its own,
        // and its instance, bound to that test's application, stays in WorkManagerImpl's static field).
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    /** Signed in, with the agreements that the user accepted at sign-up. */
    private fun signIn(): User = signedIn().also {
        preferences.policyConsentInfo = mapOf(it.AccountId to PolicyConsentInfo(listOf(Agreement("privacy", 1L))))
    }

    private fun runConsentWorker(agreements: String?): WorkInfo = run(
        OneTimeWorkRequestBuilder<SendPolicyConsentInfoWorker>()
            .setInputData(workDataOf(SendPolicyConsentInfoWorker.AGREEMENTS_KEY to agreements)).build()
    )

    private fun run(request: WorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request).result.get()
        fun info() = workManager.getWorkInfoById(request.id).get()!!
        // Until the run ends, or WorkManager has put it back in the queue to try again.
        waitUntil("the work's run") { info().let { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } }
        return info()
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
        waitUntil("the reminder") { notifications.allNotifications.isNotEmpty() }
        val reminder = notifications.allNotifications.single().extras
        assertEquals(app.getString(R.string.notification_cr_reminder_title), reminder.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_cr_reminder_msg), reminder.getString(Notification.EXTRA_TEXT))
    }
}
