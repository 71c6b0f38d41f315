/*
 * Backs a self-service config editor. loadConfig looks up a unit view by name in one of three
 * config sets on the shared remote-config manager, then stores both the name and the result.
 * exportConfig later turns that stored unit into JSON and writes it to a file through FileManager,
 * using the stored name. Export therefore depends on loadConfig having run. setScreenState uses
 * setValue, so it must be called on the main thread.
 */
package app.selfservice2

import androidx.lifecycle.MutableLiveData

import app.media.FileManager
import app.prefs.PreferenceHelper

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseCountDownViewModel
import com.ixvonor.elvoro.ui.debug_tool.selfservice_editor.ScreenState
import com.ixvonor.elvoro.ui.debug_tool.selfservice_tool.SelfServiceTestViewModel.ConfigResource
import com.ixvonor.elvoro.util.DeepLinkManager

import logging.Logger

class SelfServiceEditViewModel(
    override val preferences: PreferenceHelper,
    override val deepLinkManager: DeepLinkManager,
    override val deviceManager: DeviceManager,
    override val accountManager: ElvoroAccountManager,
    private val fileManager: FileManager
) : BaseCountDownViewModel(preferences, deepLinkManager, deviceManager, accountManager) {

    override val tag = "SelfServiceEditViewModel"

    /**
     * Overwritten by loadConfig and used by exportConfig as the export file name.
     */
    var viewName = "Null"
    val screenState = MutableLiveData<ScreenState>()
    val unitView = MutableLiveData<SelfServiceUnitView?>()

    // Writes the current unit view as a JSON config file named after the view.
    fun exportConfig() {
        // Nothing is exported while unitView is null. That happens before any load, or after a
        // lookup that missed.
        unitView.value?.let {
            Logger.debug("$tag exportAppSsConfig(), fileName: $viewName, unitView: $it")
            val json = ElvoroRemoteConfigManager.instance.convertUnitViewToJsonConfig(it)
            val uri = fileManager.exportAppSsConfig3(viewName, json)

            // FileManager returning a null uri counts as failure. The outcome is only logged and
            // is not reported to the caller.
            if (uri != null) {
                Logger.info("$tag export config success, uri: $uri")
            }
            else Logger.error("$tag export config failed")
        }
    }

    fun setScreenState(screenState: ScreenState) = this.screenState.setValue(screenState)

    fun loadConfig(viewName: String, source: ConfigResource) {
        this.viewName = viewName
        // An unknown name makes the map lookup return null, which clears unitView instead of
        // keeping the previous unit. viewName is updated either way.
        unitView.value = when (source) {
            ConfigResource.EXP -> ElvoroRemoteConfigManager.instance.getTestUnitViews()[viewName]
            ConfigResource.PROD -> ElvoroRemoteConfigManager.instance.unitViews[viewName]
            ConfigResource.LOCAL -> ElvoroRemoteConfigManager.instance.getPresetUnitViews()[viewName]
        }
    }
}
