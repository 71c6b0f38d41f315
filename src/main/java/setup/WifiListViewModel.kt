package setup

import android.content.res.Configuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.WifiSelectType
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import eventlog.EventLogManager

/**
 * The Wi-Fi list page's view model: the networks that the camera reported over Bluetooth, a
 * rescan of them, and how the user picks one.
 */
class WifiListViewModel(private val btManager: BtManager) : BaseSetupViewModel(btManager) {
    override val tag = "WifiListViewModel"

    /** Each camera status as (status, message), for the page to react to a refreshed list. */
    val btStatus: LiveData<Pair<SetupStatus, String>> = statusLiveData.map { Pair(it.second, it.third) }

    /** The networks the camera sees, strongest first. */
    var wifiItems: List<WifiItem> = currentItems()
        private set

    var selectType: WifiSelectType
        get() = btManager.wifiSelectType
        set(value) {
            btManager.wifiSelectType = value
        }

    private fun currentItems() = btManager.controller?.serviceInfo?.data?.apList.orEmpty().sortedByDescending { it.signal }

    fun trackEvent(event: String) = EventLogManager.logEvent(event)

    /** A camera that has a list to scan again (not an Elvoro 2 on the first command set) offers the refresh. */
    fun shouldShowRefresh() = btManager.controller?.isHexCommand() == false

    fun getSourcePage() = if (isResetSetup()) "reset_wifi" else "setup"

    fun refreshWifiList() {
        setupStateChange(SetupStep.STEP_CMD_GET_WIFI, SetupStatus.REFRESH_WIFI_LIST)
        btManager.controller?.onWifiSetupDone()
    }

    fun markWifiListRefreshed() {
        wifiItems = currentItems()
    }

    fun isDarkMode() = ElvoroApp.appContext.resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun onScreenResumed() {
        wifiItems = currentItems()
    }

    override fun onBtStatusChanged(step: SetupStep, status: SetupStatus, message: String) = Unit

    override fun onBtDisconnected() = Unit
}
