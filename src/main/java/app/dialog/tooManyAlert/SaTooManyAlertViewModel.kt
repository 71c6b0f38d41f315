/*
 * Holds the tutorial dialog's state as LiveData and delegates each step change to a
 * TooManyAlertActions handler. initOnboardingData must run first: before it, stepHandler is null,
 * so nextStep would publish null. Every nextStep call recomputes selectedDeviceIndex from the
 * device list and passes it on, and getSelectedDevice reads that same index.
 */
package app.dialog.tooManyAlert

import androidx.lifecycle.MutableLiveData

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.util.DeepLinkManager

import logging.Logger

import app.prefs.PreferenceHelper

class SaTooManyAlertViewModel(
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val preference: PreferenceHelper,
    val deviceManager: DeviceManager
) : BaseViewModel() {

    private val logTag = "SaTooManyAlertViewModel"
    override val tag get() = logTag

    var stepHandler: TooManyAlertActions? = null

    /**
     * Starts at STEP_0_INIT and is replaced by the handler's result on init and on each step.
     */
    val stepLiveData = MutableLiveData(TooManyAlertStep.STEP_0_INIT)
    /**
     * Starts visible; nothing in this class changes it.
     */
    val dialogVisible = MutableLiveData(true)

    private var selectedDeviceIndex = -1

    /**
     * Returns the position of the first device whose status equals "online", ignoring case, and
     * that isNotMini, or -1 when none matches.
     */
    fun findFirstReadyDeviceIndex(): Int {
        return deviceManager.getDevices().indexOfFirst {
            it.deviceStatus.equals("online", true) && it.isNotMini()
        }
    }

    fun getSelectedDevice(): Device? {
        // A value of -1, whether unset or no ready device, falls back to index 0; getOrNull
        // returns null when the list is empty.
        val deviceIndex = if(selectedDeviceIndex == -1) 0 else selectedDeviceIndex
        return deviceManager.getDevices().getOrNull(deviceIndex)
    }

    fun initOnboardingData(type: OnboardingManager.OnboardingUiType) {
        // The handler is created once and reused, so a second call restarts the same object.
        if (stepHandler == null) {
            stepHandler = createOnboardingStep(type)
        }
        stepHandler?.onHidden()
        Logger.debug(logTag + " initOnboardingData() ${stepHandler?.nextStep2()}")
        stepLiveData.value = stepHandler?.nextStep2()
    }

    /**
     * The type argument is ignored, and a GenericTooManyAlertIntro is always returned.
     */
    private fun createOnboardingStep(type: OnboardingManager.OnboardingUiType): TooManyAlertActions {
        return GenericTooManyAlertIntro(deepLinkManager, preference)
    }

    fun nextStep() {
        selectedDeviceIndex = findFirstReadyDeviceIndex()
        // The step argument is omitted, so the handler advances from its own current step.
        stepLiveData.value = stepHandler?.onStepDone(deviceIndex = selectedDeviceIndex)
        Logger.debug(logTag + " nextStep() ${stepLiveData.value}")
    }

    fun refreshStep() {
        // Assigning the same value again still notifies observers, which makes them redraw the
        // current step.
        stepLiveData.value = stepLiveData.value
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug(logTag + " onCleared() ")
    }
}
