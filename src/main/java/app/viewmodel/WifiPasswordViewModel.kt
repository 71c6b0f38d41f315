package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel

/** The Wi-Fi password page's view model: whether the password shows and whether it is long enough to go on. */
class WifiPasswordViewModel(btManager: BtManager) : BaseSetupViewModel(btManager) {
    override val tag = "WifiPasswordViewModel"

    val isVisible = MutableLiveData(false)
    val isGoToSetWifi = MutableLiveData(false)

    override fun onBtStatusChanged(step: SetupStep, status: SetupStatus, message: String) = Unit

    override fun onBtDisconnected() = Unit
}
