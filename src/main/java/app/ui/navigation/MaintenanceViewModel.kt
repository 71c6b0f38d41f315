/*
 * Loads the Android config from the remote service on an IO coroutine and stores a successful
 * result in both ElvoroConfigManager and preferences. It then checks the config that
 * ElvoroConfigManager holds and posts true to a one-shot event when the maintenance version is
 * empty. Loading status is shown before the coroutine starts and dismissed after the fetch ends,
 * whatever its result.
 */
package app.ui.navigation

import androidx.lifecycle.viewModelScope

import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import logging.Logger

import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ui.base.BaseViewModel

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

class MaintenanceViewModel constructor(
    private val repo: ElvoroApiService,
    private val preferences: PreferenceHelper
) : BaseViewModel() {
    /**
     * This name is returned by the tag override, so calling setScreenName also changes the tag
     * that BaseViewModel reads.
     */
    private var screenName = "MaintenanceViewModel"
    override val tag get() = screenName
    fun getScreenName() = screenName
    fun setScreenName(value: String) {
        screenName = value
    }

    /**
     * Only true is ever posted here; a non-empty or null maintenance version posts nothing.
     */
    private val maintenanceRequired = SingleLiveEvent<Boolean>()
    fun getMaintenanceRequired() = maintenanceRequired

    fun fetchFwStateConfig() {
        loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
        // The network call and storage run off the main thread, so every value written from inside
        // this block uses postValue rather than setting value directly.
        viewModelScope.launch(Dispatchers.IO) {
            val result = repo.getAndroidConfig(ElvoroConfigManager.getAndroidConfigUrl())
            when (result) {
                is Result.Success -> {
                    Logger.info("getFwStateConfig success")
                    ElvoroConfigManager.setAndroidConfig(result.value)
                    preferences.setFwStateConfig(result.value)
                }
                is Result.Error -> {
                    Logger.error("getFwStateConfig error")
                }
            }
            // This runs after both the success and error branches, so the loading indicator is
            // dismissed even when the fetch fails.
            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
            // An empty maintenance version flags the app as under maintenance.
            ElvoroConfigManager.getAndroidConfig()?.let { config ->
                config.maintenanceVersionAppV3?.let { maintenanceVersion ->
                    if (maintenanceVersion.isEmpty()) {
                        maintenanceRequired.postValue(true)
                    }
                }
            }
        }
    }
}
