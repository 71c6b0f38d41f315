/*
 * Uploads each given Uri as a chat file and returns the resulting URLs. Every Uri is copied to a
 * temp file up front, then one async job per Uri asks elvoroApi for an upload url and pushes the
 * file there through viewModel.uploadFile. All jobs are awaited before the outcome is judged.
 */
package com.ixvonor.elvoro.ui.home

import android.net.Uri
import app.repository.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class CheckFileUploadAndUrlCoroutine(
    private val uris: List<Uri?>,
    private val viewModel: NannyChatViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<List<String>> {
        // An empty list succeeds with a null value, not an empty list.
        if (uris.isEmpty())  return Result.Success(null)
        val resultUrls = arrayListOf<String>()
        var errorCode = ""
        val uploadJobs = uris.map { uri ->
            val photo = viewModel.fileManager.copyUriToTempFile(uri)
            scope.async {
                when (val response = viewModel.elvoroApi.uploadChatFile()) {
                    is Result.Success -> {
                        val url = response.valueOrNull()?.url ?: return@async
                        val file = photo ?: run {
                            errorCode = "APP-99999"
                            return@async
                        }
                        when (viewModel.uploadFile(url, file)) {
                            // URLs are added in completion order, not in uris order.
                            true -> resultUrls.add(url)
                            else -> {
                                errorCode = "APP-99999"
                            }
                        }
                    }
                    is Result.Error -> {
                        try {
                            // A missing or non-JSON message falls back to BI-99999.
                            val jsonObject = JSONObject(response.message ?: "")
                            errorCode = jsonObject.getInt("Code").toString()
                        } catch (e: JSONException) {
                            errorCode = "BI-99999"
                            Logger.error(e)
                        }
                    }
                }
            }
        }
        uploadJobs.awaitAll()
        // Every Uri must add a URL: with 3 Uris and 2 successful uploads, 2 != 3 yields Error with
        // the last errorCode written.
        return if (resultUrls.size == uris.size) Result.Success(resultUrls)
        else
            return Result.Error(0, errorCode, null)
    }
}
