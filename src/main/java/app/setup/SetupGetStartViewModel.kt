package app.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager

internal class SetupGetStartViewModel(
    private val deviceManager: DeviceManager,
    val deepLinkManager: DeepLinkManager
) : BaseViewModel() {

    override var tag: String = "SetupGetStartViewModel"

    private val mutableStep = MutableLiveData(0)
    val step: LiveData<Int> = mutableStep

    /**
     * Cycles 0→1→2→3→0. A null or out-of-range value leaves the step unchanged.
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
        deviceManager.g0(true)
        deviceManager.k(11)
    }

    /**
     * Passes false to g0 to undo beginSetup's g0(true) when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        deviceManager.g0(false)
        deviceManager.j()
    }
}
