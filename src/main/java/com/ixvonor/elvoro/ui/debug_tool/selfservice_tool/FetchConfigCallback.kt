/*
 * Handles the result of a Retrofit call whose body is a JsonArray. The first element's "content"
 * field is parsed into ElvoroRemoteConfigManager.unitView, and the requested key is then saved in
 * preferences as the last fetched config name. A network failure, or any exception while parsing,
 * posts a "Fetch config failed" toast through the main view model's navigation events.
 */
package com.ixvonor.elvoro.ui.debug_tool.selfservice_tool

import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import retrofit2.Call
import com.google.gson.JsonArray
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger

/**
 * Callback for the internal backstage config fetch.
 */
internal class FetchConfigCallback(
    private val model: SelfServiceTestViewModel,
    private val key: String,
) : ApiCallback<JsonArray> {
    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        Logger.debug("fetchInternalBackstageConfig error: " + t.cause)
        model.mainViewModel().navigationEvents.postValue(
            DeepLinkManager.DeepLinkEvent.Toast2("Fetch config failed"),
        )
    }

    override fun onResponse(call: Call<JsonArray>, response: ApiResponse<JsonArray>) {
        Logger.info("fetchInternalBackstageConfig success")
        try {
            val bodyData = response.body()
            // An empty array or a non-object first element throws and is caught below, but a null
            // body does nothing and shows no toast.
            bodyData?.get(0)?.asJsonObject?.let { jsonObject ->
                val content = jsonObject.get("content").toString()
                Logger.info("fetchInternalBackstageConfig content: $content")
                ElvoroRemoteConfigManager.apply {
                    unitView = parseConfigToSelfServiceUnitView(content)
                }
                // This runs only after parsing returns, so a failed parse keeps the previous name.
                model.preferences().selfServiceLastFetchConfigName = key
            }
        } catch (e1: Exception) {
            Logger.debug("fetchInternalBackstageConfig error2: $e1")
            model.mainViewModel().navigationEvents.postValue(
                DeepLinkManager.DeepLinkEvent.Toast2("Fetch config failed"),
            )
        }
    }
}
