package com.ixvonor.elvoro.ui.debug_tool.selfservice_tool

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.debugtool.AppSelfServiceTestViewModel
import app.media.FileManager
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.DeepLinkManager

/**
 * The self-service test screen: the configs of the three sources (the test components, the
 * production configs and the ones built into the app) in tabs, a search that fetches one
 * backstage config by name, and the refresh buttons of the app self-service test page.
 */
class SelfServiceTestViewModel(
    private val context: Context,
    preferences: PreferenceHelper,
    fileManager: FileManager,
    accountManager: ElvoroAccountManager,
    deepLinkManager: DeepLinkManager,
    repo: ElvoroApiService,
) : AppSelfServiceTestViewModel(preferences, fileManager, accountManager, deepLinkManager, repo) {

    /** Where a config comes from: the test components, production, or built into the app. */
    enum class ConfigResource { EXP, PROD, LOCAL }

    private val remoteTestConfigs = MutableLiveData<Map<String, SelfServiceUnitView>>()
    private val s3Configs = MutableLiveData<Map<String, SelfServiceUnitView>>()
    private val localConfigs = MutableLiveData<Map<String, SelfServiceUnitView>>()
    private val configResource = MutableLiveData(ConfigResource.EXP)
    private val searchText = MutableLiveData("")
    private val openEditor = MutableLiveData<Pair<ConfigResource, String>?>()

    init {
        loadConfigs()
    }

    fun mainViewModel(): DeepLinkManager = deepLinkManager

    fun preferences(): PreferenceHelper = preferences

    fun getContext(): Context = context

    fun getRemoteTestConfigs(): LiveData<Map<String, SelfServiceUnitView>> = remoteTestConfigs

    fun getS3Configs(): LiveData<Map<String, SelfServiceUnitView>> = s3Configs

    fun getLocalConfigs(): LiveData<Map<String, SelfServiceUnitView>> = localConfigs

    fun getConfigResource(): LiveData<ConfigResource> = configResource

    fun getConfigResources(): List<ConfigResource> = ConfigResource.entries

    fun getSearchText(): LiveData<String> = searchText

    fun openEditorEvent(): LiveData<Pair<ConfigResource, String>?> = openEditor

    fun selectConfigResource(resource: ConfigResource) {
        configResource.value = resource
        loadConfigs()
    }

    /** Opens the editor on the named config of the given source. */
    fun selectConfig(name: String, resource: ConfigResource) {
        openEditor.value = resource to name
    }

    fun onEditorOpened() {
        openEditor.value = null
    }

    fun updateSearchText(text: String) {
        searchText.value = text
    }

    fun searchConfig(name: String) {
        if (name.isNotEmpty()) fetchInternalBackstageConfig(name)
    }

    fun refreshConfigs() = runRefreshRemoteConfig(this)

    fun refreshL10n() = refreshRemoteL10n()

    fun reloadRemoteConfig() {
        refreshRemoteConfig()
        loadConfigs()
    }

    /** The lists show what the remote config manager holds now. */
    private fun loadConfigs() {
        remoteTestConfigs.value = ElvoroRemoteConfigManager.getTestUnitViews()
            .mapNotNull { (name, view) -> view?.let { name to it } }.toMap()
        s3Configs.value = ElvoroRemoteConfigManager.unitViews.toMap()
        localConfigs.value = ElvoroRemoteConfigManager.getPresetUnitViews().toMap()
    }
}
