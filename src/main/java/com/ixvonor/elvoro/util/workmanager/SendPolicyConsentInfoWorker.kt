package com.ixvonor.elvoro.util.workmanager

import logging.Logger
import org.koin.core.component.KoinComponent
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import org.koin.core.component.get
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_object.Agreement
import com.ixvonor.elvoro.data.data_object.PolicyConsentInfo
import com.ixvonor.elvoro.data.data_object.getAgreementListType
import app.prefs.PreferenceHelper
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import repository.AgreementRepository
import app.repository.Result as DownloadResult

class SendPolicyConsentInfoWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val repository: AgreementRepository,
    private val preference: PreferenceHelper,
) : CoroutineWorker(context, workerParameters), KoinComponent {

    companion object {
        const val TAG = "SendConsentPolicyInfoWorker"
        const val AGREEMENTS_KEY = "work_data_agreements"
        const val MAX_ATTEMPTS = 4
    }

    override suspend fun doWork(): Result {

        // Missing input fails at once without touching the stored sync status.
        val jsonString = inputData.getString(AGREEMENTS_KEY) ?: return Result.failure()
        // runAttemptCount is 0 on the first run, so runs 0 to 3 may retry and a fifth run (count
        // 4) is final.
        val canRetry = runAttemptCount < MAX_ATTEMPTS

        Logger.tag(TAG).debug("[doWork] jsonString: $jsonString, runAttemptCount: $runAttemptCount")

        try {
            // A malformed agreements string throws a non-IO exception, so it fails without retry.
            val agreementsList = Gson().fromJson<List<Agreement>>(jsonString, getAgreementListType())
            val repoResult = repository.addPolicyAgreements(agreementsList)
            Logger.tag(TAG).debug("[doWork] repoResult: $repoResult")

            return when (repoResult) {
                is DownloadResult.Success -> {
                    // success
                    updateConsentSyncStatus(true)
                    Result.success()
                }
                is DownloadResult.Error -> {
                    // failure: the error code decides between retry and failure
                    resolveApiError(repoResult.message, canRetry)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logger.tag(TAG).debug("[doWork] Exception: $e")
            // A retry leaves the sync status unchanged; it is written only on the final outcome.
            if (e is IOException && canRetry) return Result.retry()
            // failure:
            // any other exception, or an IO error with no attempts left
            updateConsentSyncStatus(false)
            return Result.failure()
        }
    }

    /**
     * Resolve API error based on error code and run attempt count and return appropriate result.
     * @param jsonResult The JSON result string from API response
     * @param canRetry Whether to perform a retry of the task
     * @return Result indicating failure or retry based on error code and attempt count
     */
    fun resolveApiError(jsonResult: String?, canRetry: Boolean): Result {
        // A null, non-JSON or Code-less body throws here; doWork catches it as a non-IO exception
        // and fails.
        val errorCode = JSONObject(jsonResult ?: "").getInt("Code")
        Logger.tag(TAG).debug("[resolveApiError] errorCode: $errorCode, hasMoreAttempts: $canRetry")
        // only these error codes may be retried
        return when (errorCode) {
            10001, 12002 -> {
                if (canRetry) Result.retry() else {
                    updateConsentSyncStatus(false)
                    Result.failure()
                }
            }

            else -> {
                updateConsentSyncStatus(false)
                Result.failure()
            }
        }
    }

    fun updateConsentSyncStatus(isDone: Boolean) {
        try {
            // The map is copied, edited and assigned back whole, so the preference only changes
            // through that assignment.
            val newMap: MutableMap<String, PolicyConsentInfo> = preference.policyConsentInfo.toMutableMap()
            val target = newMap[preference.accountId]
            // With no entry for the current account this throws, the catch below logs it, and
            // nothing is written.
            val info = target!!.copy(consentSynced = isDone)
            newMap[preference.accountId] = info
            preference.policyConsentInfo = newMap

            Logger.tag(TAG).debug("[updateConsentSyncStatus] consentInfo: ${preference.policyConsentInfo}")
        } catch (e: Exception) {
            Logger.tag(TAG).debug("[updateConsentSyncStatus] Exception: $e")
        }
    }
}

/**
 * WorkManager's factory for the app's workers: this worker gets its repository and preferences from
 * Koin; the others (no-argument constructors past the context) are left to the default factory.
 */
class ElvoroWorkerFactory : WorkerFactory(), KoinComponent {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        SendPolicyConsentInfoWorker::class.java.name ->
            SendPolicyConsentInfoWorker(appContext, workerParameters, get(), get())
        else -> null
    }
}
