/*
 * Backs a setup screen with two actions, logging out and restarting setup. Logout shows a loading
 * indicator, then runs on the IO dispatcher. It posts the result as a one-shot event and
 * afterwards dismisses the indicator. Bluetooth callbacks inherited from the base class are
 * ignored.
 */
package setup

import androidx.lifecycle.viewModelScope
import app.media.LogoutHelper
import app.media.SingleLiveEvent
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupAlreadyBoundViewModel(
        val deviceManager: DeviceManager,
        val deepLinkManager: DeepLinkManager,
        btManager: BtManager,
        private val logoutHelper: LogoutHelper
) : BaseSetupViewModel(btManager) {

    override val tag = "SetupAlreadyBoundViewModel"

    val logoutResult = SingleLiveEvent<Boolean>()

    fun logout() {
        // Uses value, so logout must be called on the main thread; updates inside the IO coroutine
        // use postValue instead.
        loadingStatus.value = BaseViewModel.LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            // await suspends until logout finishes, so the result is posted before the loader is
            // dismissed.
            val result = logoutHelper.logoutAsync(this).await()
            logoutResult.postValue(result)
            loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
        }
    }

    fun resetSetup() {
        // Clears the setup flag before asking the device manager to connect everything again.
        deviceManager.isSetup = false
        deviceManager.connectAll()
    }

    /**
     * Intentionally empty: disconnects and status changes need no handling on this screen.
     */
    override fun onBtDisconnected() {
    }

    override fun onBtStatusChanged(setupStep: SetupStep, status: SetupStatus, error: String) {
    }
}
