package com.ixvonor.elvoro.util

import com.ixvonor.elvoro.data.data_object.Device
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger

/**
 * Which pets the account's cameras watch: the nanny state the app shows, the matching device
 * state, and the pet_type parameter last handed to the plan web pages.
 */
object PetTypeHelper {

    enum class SingleNannyState {
        DOG_NANNY,
        CAT_NANNY
    }

    enum class MultiNannyState {
        DOG_NANNY,
        CAT_NANNY,
        GENERIC
    }

    enum class MultiDeviceState {
        DOG_ONLY,
        CAT_ONLY,
        MIXED
    }

    enum class WebPetTypeParameter(val value: String) {
        DOG_ONLY("dog_only"),
        CAT_ONLY("cat_only"),
        GENERIC("generic")
    }

    /**
     * Null until a state is set; readers treat null as the dog nanny.
     */
    val multiNannyState = MutableStateFlow<MultiNannyState?>(null)

    private val multiDeviceState = MutableStateFlow<MultiDeviceState?>(null)

    private var webPetTypeParameter: WebPetTypeParameter? = null

    fun getMultiDeviceState(): StateFlow<MultiDeviceState?> = multiDeviceState

    fun getWebPetTypeParameter(): WebPetTypeParameter? = webPetTypeParameter

    fun setWebPetTypeParameter(parameter: WebPetTypeParameter?) {
        webPetTypeParameter = parameter
    }

    /**
     * Sets the nanny state, and the device state that follows from it, for the given camera.
     */
    fun updateNannyState(state: MultiNannyState?, device: Device?) {
        Logger.info("PetTypeHelper updateNannyState($state), device: ${device?.deviceId}")
        multiNannyState.value = state
        multiDeviceState.value = when (state) {
            MultiNannyState.DOG_NANNY -> MultiDeviceState.DOG_ONLY
            MultiNannyState.CAT_NANNY -> MultiDeviceState.CAT_ONLY
            MultiNannyState.GENERIC -> MultiDeviceState.MIXED
            null -> null
        }
    }
}
