/*
 * Holds a step counter for the setup start screen and switches the device manager into and out of
 * setup mode. The counter starts at 0 and is exposed read-only through step. beginSetup marks
 * setup and disconnects all devices, and onCleared undoes both.
 */
package app.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager

class SetupGetStartViewModel(
    private val deviceManager: DeviceManager,
    val deepLinkManager: DeepLinkManager
) : BaseViewModel() {

    override var tag: String = "SetupGetStartViewModel"

    private val mutableStep = MutableLiveData(0)
    val step: LiveData<Int> = mutableStep

    /**
     * Steps run from 0 to 3 and wrap: for example, 2 goes to 3 and 3 goes back to 0. Any other
     * value, including null, leaves the counter unchanged.
     */
    fun advanceStep() {
        when (step.value) {
            0, 1, 2 -> {
                mutableStep.value = mutableStep.value?.plus(1)
            }
            3 -> {
                mutableStep.value = 0
            }
        }
    }

    fun resetStep() {
        mutableStep.value = 0
    }

    fun beginSetup() {
        deviceManager.isSetup = true
        deviceManager.disconnectAll()
    }

    /**
     * Ends the setup state that beginSetup started when the view model is cleared, and reconnects.
     */
    override fun onCleared() {
        super.onCleared()
        deviceManager.isSetup = false
        deviceManager.connectAll()
    }
}
