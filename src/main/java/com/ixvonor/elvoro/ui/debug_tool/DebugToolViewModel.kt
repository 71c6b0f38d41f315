/*
 * Collects the app's log files, uploads them to a URL fetched from the server, and reports each
 * outcome through uploadLogLiveData and the inherited loadingStatus. getUploadPath starts the flow
 * on the main thread and asks repo.getLogFile for the target URL. uploadLog then gets a zip path
 * from fileManager and enqueues a Retrofit upload, and UploadLogCallback finishes the flow. Every
 * exit path dismisses the loading state. Only a successful upload notifies each device and deletes
 * the local log files.
 */
package com.ixvonor.elvoro.ui.debug_tool

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.data.data_object.GetLogFileResponse
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import app.repository.ElvoroApiService
import app.repository.Result
import app.prefs.PreferenceHelper as AppPreferences
import app.media.FileManager
import app.media.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class DebugToolViewModel(
    val preferences: AppPreferences,
    val fileManager: FileManager,
    private val deviceManager: DeviceManager,
    private val repo: ElvoroApiService
) : BaseViewModel() {

    override var tag: String = "DebugToolViewModel"
    /**
     * Private, so only this class and its nested callback post statuses; views read the LiveData
     * below.
     */
    private val uploadLogStatus = SingleLiveEvent<UploadLogStatus>()
    val uploadLogLiveData: LiveData<UploadLogStatus> = uploadLogStatus
    val uploadProgress = SingleLiveEvent<Int>()

    /** The decoder the players use: 1 hardware, 2 software, as the preference stores it. */
    val decodeMode = MutableLiveData<Int>()

    /**
     * Called only from getUploadPath, with a non-null URL. A null URL still clears the spinner but
     * posts no status. A null path from fileManager.getUploadPath is reported as ZIP_LOG_FAIL.
     */
    private suspend fun uploadLog(url: String?) {
        if (url == null) {
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            return
        }
        val path = fileManager.getUploadPath()
        if (path == null) {
            Logger.info("Zip log files failed")
            uploadLogStatus.postValue(UploadLogStatus.ZIP_LOG_FAIL)
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            return
        }
        Logger.info("Zip log files success")
        // enqueue returns at once; the flow continues in UploadLogCallback when Retrofit answers.
        val call = repo.uploadLogFile(url, File(path))
        call.enqueue(UploadLogCallback(this))
    }

    /**
     * Nested rather than inner, so it reaches the view model only through the model reference it
     * is given.
     */
    class UploadLogCallback(private val model: DebugToolViewModel) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Logger.info("Upload Log failed")
            model.uploadLogStatus.postValue(UploadLogStatus.UPLOAD_FAIL)
            model.loadingStatus.postValue(LoadingProgressStatus.DISMISS)
        }

        override fun onResponse(
            call: Call<ResponseBody>,
            response: Response<ResponseBody>
        ) {
            // An HTTP reply outside the 2xx range counts as a failure, like a transport error, and
            // the log files are left in place.
            if (!response.isSuccessful) {
                Logger.info("Upload Log failed, code ${response.code()}")
                model.uploadLogStatus.postValue(UploadLogStatus.UPLOAD_FAIL)
                model.loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                return
            }
            Logger.info("Upload Log success")
            // Each device index from 0 to deviceCount - 1 gets notifyUploadLog. With 0 devices the
            // loop is skipped and the upload still counts as a success.
            val amount = model.deviceManager.deviceCount
            for (i in 0 until amount) {
                model.deviceManager.getElvoroP2P(i).cmd.notifyUploadLog()
            }
            model.uploadLogStatus.postValue(UploadLogStatus.SUCCESS)
            // Success uses DISMISS_WITH_CHECK instead of DISMISS, and the files are deleted only
            // after both statuses are posted.
            model.loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
            model.fileManager.deleteLogFiles()
        }
    }

    enum class UploadLogStatus {
        EMPTY_RESPONSE_URL, INVALID_INPUT, ACCOUNT_NOT_EXIST, NETWORK_ERROR, UNKNOWN_ERROR, ZIP_LOG_FAIL, UPLOAD_FAIL, SUCCESS
    }

    /**
     * Call Upload Log API
     */
    fun getUploadPath() {
        // Uses setValue, not postValue, so this must be called on the main thread. The log
        // directory is emptied before the server is asked for a URL.
        loadingStatus.value = LoadingProgressStatus.SHOW
        fileManager.clearLogDirectory()
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = repo.getLogFile()) {
                is Result.Success -> {
                    Logger.info("getLogFile success -> ${result.data}")
                    // A null response body and a null url both end as EMPTY_RESPONSE_URL.
                    val res = result.data as GetLogFileResponse?
                    if (res?.url != null) {
                        uploadLog(res.url)
                    } else {
                        uploadLogStatus.postValue(UploadLogStatus.EMPTY_RESPONSE_URL)
                        loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    }
                }
                is Result.Error -> {
                    Logger.info("getLogFile, error -> ${result.message}")
                    // The error text is first checked for the network marker. Otherwise it is
                    // parsed as JSON with an integer "Code"; for example, {"Code":20001} gives
                    // ACCOUNT_NOT_EXIST.
                    if (result.message?.contains("Network Error") == true) {
                        uploadLogStatus.postValue(UploadLogStatus.NETWORK_ERROR)
                    } else {
                        try {
                            val jsonObject = JSONObject(result.message ?: "")
                            when (jsonObject.getInt("Code")) {
                                12001 -> uploadLogStatus.postValue(UploadLogStatus.INVALID_INPUT)
                                20001 -> uploadLogStatus.postValue(UploadLogStatus.ACCOUNT_NOT_EXIST)
                                else -> uploadLogStatus.postValue(UploadLogStatus.UNKNOWN_ERROR)
                            }
                        } catch (e: JSONException) {
                            // A null message turns into "", and both that and a missing "Code" key
                            // throw JSONException, so they land here as UNKNOWN_ERROR.
                            uploadLogStatus.postValue(UploadLogStatus.UNKNOWN_ERROR)
                            Logger.error(e)
                        }
                    }
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /** Turns the debug tool off; the page leaves and the panel button stays hidden from then on. */
    fun hideDebugTool() {
        preferences.setDebugEnable(false)
    }

    /** Clears the stored nanny reports; preferences stay. */
    fun clearNannyReportDb() {
        // Runs on the IO dispatcher and posts nothing back, so callers get no completion signal.
        viewModelScope.launch(Dispatchers.IO) {
            repo.resetLocalData()
        }
    }

    /**
     * Empties the log directory and deletes the log files, the same calls the upload flow makes
     * before and after an upload.
     */
    fun clearLogFiles() {
        fileManager.clearLogDirectory()
        fileManager.deleteLogFiles()
    }

    override fun onCleared() {
        super.onCleared()
        Logger.info("onCleared()")
    }
}
