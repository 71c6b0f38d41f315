/*
 * Keeps the pet chosen for the camera at deviceIndex and saves it to the backend. selectPetType
 * only changes the local StateFlow that the page reads; confirmPetType looks the camera up by
 * index and sends the pet's backend number through updatePetType. The result is posted once as
 * SUCCESS or ERROR on petTypeUpdateState. setDeviceIndex has to be called before confirming,
 * otherwise index 0 is used.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_device_type

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The pet-type page's view model: which pet the newly set-up camera watches, saved on the backend. */
class SetupSetDeviceTypeViewModel(
    private val deviceManager: DeviceManager,
    private val repo: ElvoroApiService,
) : BaseViewModel() {

    /** The pet, with the value the backend keeps for it. */
    enum class PetType(val value: Int) { NONE(0), DOG(1), CAT(2) }

    enum class SetPetTypeState { SUCCESS, ERROR }

    override val tag = "SetupSetDeviceTypeViewModel"

    private var deviceIndex = 0
    private val petType = MutableStateFlow(PetType.NONE)
    private val updateState = SingleLiveEvent<SetPetTypeState>()

    fun setDeviceIndex(index: Int) {
        deviceIndex = index
    }

    fun selectedPetType(): StateFlow<PetType> = petType

    fun petTypeUpdateState(): LiveData<SetPetTypeState> = updateState

    fun stateSummary() = "device=$deviceIndex pet=${petType.value}"

    fun selectPetType(type: PetType) {
        petType.value = type
    }

    /** Saves the chosen pet for the camera. */
    fun confirmPetType() {
        // An index past the device list ends the call quietly, with no loading shown and no state
        // posted.
        val deviceId = deviceManager.deviceList.getOrNull(deviceIndex)?.deviceId ?: return
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            // The backend gets the enum's number, not its name: CAT sends 2 and DOG sends 1.
            updateState.value = when (repo.updatePetType(deviceId, petType.value.value)) {
                is Result.Success -> SetPetTypeState.SUCCESS
                is Result.Error -> SetPetTypeState.ERROR
            }
        }
    }
}
