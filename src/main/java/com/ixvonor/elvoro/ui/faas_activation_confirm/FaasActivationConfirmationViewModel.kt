/*
 * Sends one licence activation request and reports its outcome through faasActivateStatus, with
 * the loading view shown around the call. A success becomes SUCCESS and any error becomes ERROR.
 * clearFaasActivateEvent sets the status back to null, because LiveData hands its latest value to
 * each new observer and the same result would otherwise be handled twice.
 */
package com.ixvonor.elvoro.ui.faas_activation_confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Activates the licence that came with the camera (license/hardware-bundle); the page moves on
 * when it succeeds and shows its error dialog when it is refused.
 */
class FaasActivationConfirmationViewModel(private val repo: ElvoroApiService) : BaseViewModel() {

    override val tag = "FaasActivationConfirmationViewModel"

    enum class FaasActivateStatus { SUCCESS, ERROR }

    val faasActivateStatus = MutableLiveData<FaasActivateStatus?>()

    fun postActivationRequest() {
        // Set with value, so this must be called on the main thread. DISMISS is set after either
        // result.
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            faasActivateStatus.value = when (val result = repo.activateFaasLicense()) {
                is Result.Success -> FaasActivateStatus.SUCCESS
                is Result.Error -> {
                    Logger.error("$tag postActivationRequest() error: ${result.message}")
                    FaasActivateStatus.ERROR
                }
            }
            loadingStatus.value = LoadingProgressStatus.DISMISS
        }
    }

    fun clearFaasActivateEvent() {
        faasActivateStatus.value = null
    }
}
