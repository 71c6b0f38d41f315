/*
 * Bridges a Retrofit upload callback to a suspended coroutine, resuming it with true only for a
 * successful HTTP response.
 */
package com.ixvonor.elvoro.ui.home

import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class UploadFileCallback(
    private val continuation: CancellableContinuation<Boolean>
) : Callback<okhttp3.ResponseBody> {
    override fun onFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
        Logger.info("Upload File failed")
        // Network failures resume with false rather than an exception, so the waiter sees a plain
        // Boolean.
        continuation.resume(false)
    }

    override fun onResponse(
        call: Call<okhttp3.ResponseBody>,
        response: Response<okhttp3.ResponseBody>
    ) {
        // isSuccessful covers status codes 200 to 299; any other status resumes with false.
        when (response.isSuccessful) {
            true -> {
                // Handle successful response
                continuation.resume(true)
            }
            else -> {
                // Handle error response
                continuation.resume(false)
            }
        }
    }
}
