/*
 * Setup view model holding two LiveData flags, both starting false, for other-Wi-Fi loading and
 * result. Its Bluetooth status and disconnect callbacks have empty bodies, so those events change
 * nothing here.
 */
package app.setup2

import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.ui.base.BaseSetupViewModel

class SetupOtherWifiViewModel(val btManager: BtManager) : BaseSetupViewModel(btManager) {
    override val tag = "SetupOtherWifiViewModel"


    override fun onBtStatusChanged(setupStep: SetupStep, status: SetupStatus, error: String) {
    }
    override fun onBtDisconnected() {
    }

    val otherWifiLoading = MutableLiveData(false)
    val otherWifiResult = MutableLiveData(false)
}
