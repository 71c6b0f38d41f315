/*
 * Handles the Retrofit reply for fetchInternalBackstageConfig. It parses the first array element's
 * content into ElvoroRemoteConfigManager.unitView, signals the view model and saves the config
 * name. Network failures and parse errors both end in a "Fetch config failed" toast.
 */
package app.debugtool

import logging.Logger
import com.google.gson.JsonArray
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.util.DeepLinkManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchConfigCallback(
    val viewModel: AppSelfServiceTestViewModel,
    private val configName: String,
) : Callback<JsonArray> {
    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        Logger.error("fetchInternalBackstageConfig error: ${t.cause}")
        viewModel.deepLinkManager.navigationEvents.postValue(DeepLinkManager.DeepLinkEvent.Toast2("Fetch config failed"))
    }

    override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
        Logger.info("fetchInternalBackstageConfig success")
        try {
            // A null body skips everything silently and shows no toast, while an empty array
            // throws in get(0) and ends up in the catch below.
            response.body()?.get(0)?.asJsonObject?.let {
                // toString keeps the JSON form of content, so a string value still carries its
                // surrounding quotes when it is passed to the parser.
                val content = it.get("content").toString()
                Logger.info("fetchInternalBackstageConfig content: $content")
                ElvoroRemoteConfigManager.unitView =
                    ElvoroRemoteConfigManager.parseConfigToSelfServiceUnitView(content)
                viewModel.configUpdated.postValue(true)
                // The name is saved only after parsing succeeds, so a failed parse leaves the
                // previously saved name in place.
                viewModel.preferences.selfServiceLastFetchConfigName = configName
            }

        } catch ( e: Exception) {
            Logger.error("fetchInternalBackstageConfig error2: $e")
            viewModel.deepLinkManager.navigationEvents.postValue(DeepLinkManager.DeepLinkEvent.Toast2("Fetch config failed"))
        }

    }
}
