/*
 * Drives a debug screen that reloads remote configs, localized strings or one named backstage
 * config on request, keeping results in ElvoroRemoteConfigManager's shared state. Each refresh
 * first shows the loading indicator and lowers its refreshing flag on the caller's thread, then
 * works on Dispatchers.IO and posts outcomes back. refreshRemoteConfig polls the manager for up to
 * five seconds, refreshRemoteL10n rebuilds the string map from one JSON fetch, and
 * fetchInternalBackstageConfig hands its response to FetchConfigCallback. Results reach the user
 * as Toast2 events on deepLinkManager.navigationEvents.
 */
package app.debugtool

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.media.FileManager
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import app.util.formatL10nText
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ViewModel for a self-service test screen. It refreshes remote configs and localized terms on
 * demand and reports each outcome as a toast through deepLinkManager.navigationEvents.
 */
open class AppSelfServiceTestViewModel(
    val preferences: PreferenceHelper,
    val fileManager: FileManager,
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val repo: ElvoroApiService,
) :
    BaseViewModel() {

    override val tag = "AppSelfServiceTestViewModel"

    /**
     * Set false when refreshRemoteConfig starts and set true again only on a non-empty result, so
     * a failed refresh leaves it false.
     */
    val configRefreshing = MutableLiveData(true)
    /**
     * Same pattern for localized strings: false from the start of refreshRemoteL10n until a
     * Success result, and left false after an Error.
     */
    val l10nRefreshing = MutableLiveData(true)

    /**
     * One-shot signal raised by FetchConfigCallback once a backstage config has been parsed into
     * ElvoroRemoteConfigManager.unitView.
     */
    val configUpdated = SingleLiveEvent<Boolean>()



    fun fetchInternalBackstageConfig(configName: String) {
        Logger.debug(tag + " fetchInternalBackstageConfig(), configName: $configName")
        viewModelScope.launch(Dispatchers.IO) {
            val call = repo.updateConfigStatus(
                "YOUR_BACKSTAGE_PROJECT_ID",
                configName,
                "Activated",
            )
            call.enqueue(
                FetchConfigCallback(this@AppSelfServiceTestViewModel, configName)
            )

        }
    }

    fun refreshRemoteConfig() {
        Logger.debug(tag + " refreshRemoteConfig()")
        // Uses value rather than postValue, so this method must be called on the main thread;
        // refreshRemoteL10n has the same requirement.
        loadingStatus.value = LoadingProgressStatus.SHOW
        configRefreshing.value = false
        // Clears the fetched flag first, so the loop below waits for this forced fetch and does
        // not treat the previous fetch as done.
        ElvoroRemoteConfigManager.resetConfigFetched()
        ElvoroRemoteConfigManager.fetchConfigs(
            accountManager,
            viewModelScope,
            repo,
            forceUpdate = true
        )
        viewModelScope.launch(Dispatchers.IO) {
            // Wait at most 5 seconds for the configs to be fetched
            val lastTime = System.currentTimeMillis() + (5_000)

            // With a 20 ms delay per pass, this makes about 250 checks at most before the 5000 ms
            // deadline ends the wait.
            while (ElvoroRemoteConfigManager.isConfigFetched.not() && System.currentTimeMillis() < lastTime) {
                delay(20)
            }
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            // Success is judged by whether test unit views exist, not by the fetched flag, so
            // views that are present after a timeout still count as success.
            if (ElvoroRemoteConfigManager.getTestUnitViews().isNotEmpty()) {
                deepLinkManager.navigationEvents.postValue(DeepLinkManager.DeepLinkEvent.Toast2("Refresh configs success"))
                configRefreshing.postValue(true)
            } else {
                deepLinkManager.navigationEvents.postValue(DeepLinkManager.DeepLinkEvent.Toast2("Refresh configs fail"))
            }


        }

    }

    fun refreshRemoteL10n() {
        Logger.debug(tag + " refreshRemoteL10n()")
        loadingStatus.value = LoadingProgressStatus.SHOW
        l10nRefreshing.value = false
        val url = ElvoroConfigManager.getSelfServiceL10nUrl()
        Logger.info("$tag self service L10N url: $url")
        viewModelScope.launch(Dispatchers.IO) {
            val result = repo.fetchJson(url)
            when (result) {
                is Result.Success -> {
                    Logger.info("$tag refreshRemoteL10n success, data=${result.valueOrNull()} ")
                    // The map is cleared before it is refilled, so keys absent from the new JSON
                    // are dropped; a Success with a null value leaves the map empty but still
                    // reports success.
                    ElvoroRemoteConfigManager.getLocalStrings().clear()
                    result.valueOrNull()?.let { json ->
                        // Rebuild the terms map from every key of the fetched JSON
                        for (key in json.keySet()) {
                            try {
                                // Keys are trimmed, so keys that differ only in surrounding spaces
                                // collapse into one entry and the later one wins. A value that
                                // can't be read as a string throws, is logged and skipped without
                                // stopping the loop.
                                ElvoroRemoteConfigManager.getLocalStrings()[key.trim()] = formatL10nText(json.get(key).asString)
                            } catch (e: Exception) {
                                Logger.error("$tag $e")
                            }
                        }
                    }
                    Logger.info("$tag termsMap: ${ElvoroRemoteConfigManager.getLocalStrings()}")
                    l10nRefreshing.postValue(true)
                    deepLinkManager.navigationEvents.postValue(DeepLinkManager.DeepLinkEvent.Toast2("Refresh L10N success"))
                }

                is Result.Error -> {
                    Logger.error("$tag refreshRemoteL10n error: ${result.message}")
                    deepLinkManager.navigationEvents.postValue(DeepLinkManager.DeepLinkEvent.Toast2("Refresh L10N failed"))
                }
            }

            // Placed after both branches so the loading indicator is dismissed whatever the
            // result.
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)


        }

    }



    override fun onCleared() {
        super.onCleared()
        Logger.info("onCleared()")
    }
}
