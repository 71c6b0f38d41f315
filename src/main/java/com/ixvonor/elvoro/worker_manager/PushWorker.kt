/*
 * When the work runs, this builds a fixed cloud-recording reminder payload and passes it to the
 * notification manager as if it were a received push, timestamped now.
 */
package com.ixvonor.elvoro.worker_manager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.notification.NotifyManager
import org.json.JSONObject

class PushWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        (JSONObject()).apply {
            put("title_id", "notification_cr_reminder_title")
            put("message_id", "notification_cr_reminder_msg")
            put("type", "CloudRecordingReminder")
        }.let {
            // If getInstance() returns null, nothing is posted, yet the work still reports
            // success.
            NotifyManager.getInstance()?.onPushReceived(ElvoroApp.appContext, it, System.currentTimeMillis(), "ElvoroApp")
        }

        return Result.success()
    }
}
