/*
 * Single-request form of the retrying fetch. It checks the key, fetches with it, and passes a
 * success to onSuccess or an error code to onError. It retries after the server's TimeWait seconds
 * while the elapsed time stays within timeoutMillis.
 */
package com.ixvonor.elvoro.ui.calendar

import kotlinx.coroutines.delay
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import app.repository.Result

internal class FetchAndHandleCalendarDataFunction(
    private val checkFunction: suspend (String) -> Boolean,
    private val key: String,
    private val fetchFunction: suspend (String) -> Result<*>,
    private val onSuccess: (Result.Success<*>) -> Unit,
    private val viewModel: CalendarViewModel,
    private val requestName: String,
    private val onError: ((Int?) -> Unit),
    private val timeoutMillis: Long
) {
    suspend operator fun invoke() {
        if (checkFunction(key)) return
        val startTime = System.currentTimeMillis()
        var timeWait = 0L
        var result = fetchFunction(key)
        while (true) {
            // A success leaves timeWait at 0, so the loop ends right after onSuccess.
            when (val apiResult = result) {
                is Result.Success<*> -> {
                    onSuccess(apiResult)
                }
                is Result.Error -> {
                    Logger.error("${viewModel.logTag()} $requestName Error" + apiResult.code + " " + apiResult.message)
                    var errorCode: Int? = null
                    try {
                        val errorJson = JSONObject(apiResult.message ?: "")
                        // The wait comes from this single error rather than from the largest of
                        // several.
                        timeWait = errorJson.optLong("TimeWait")
                        errorCode = errorJson.getInt("Code")
                    } catch (e: JSONException) {
                        errorCode = apiResult.code
                        Logger.error(e)
                    } finally {
                        // Runs once per error, with the parsed Code or else the result's own code.
                        onError(errorCode)
                    }

                }
            }
            if (timeWait != 0L && (System.currentTimeMillis()-startTime) <= timeoutMillis) {
                delay(timeWait * 1000)
                result = fetchFunction(key)
                timeWait = 0L
            } else {
                break
            }
        }

    }
}
