package com.ixvonor.elvoro.ui.prepaid_activation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.AccountApiHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The prepaid popup of a camera whose plan was paid ahead. An account without a running plan has
 * it activated here (license/prepaid, through the repository); an account with one is told about
 * it in the popup's pages. Once the plan runs, closing shows the value page.
 */
class PrepaidPopupViewModel(
    private val deviceManager: DeviceManager,
    private val preferences: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val repo: ElvoroApiService,
    private val apiHelper: AccountApiHelper,
    val onboardingManager: OnboardingManager,
) : BaseViewModel() {

    override val tag = "PrepaidPopupViewModel"

    enum class RedeemStatus { SUCCESS, ERROR }

    enum class ActivationStep { ACTIVATING, ACTIVATED }

    /** Where the camera setup goes after the popup. */
    sealed class NextStep {
        data object Home : NextStep()
        data class Onboarding(val type: OnboardingManager.OnboardingUiType) : NextStep()
        data object SetupComplete : NextStep()
    }

    private var deviceIndex = 0

    val device: Device get() = deviceManager.getDevices()[deviceIndex]

    private val onboardingType: OnboardingManager.OnboardingUiType
        get() = when (device.elvoroType) {
            Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35_CAT -> OnboardingManager.OnboardingUiType.CAT_LIKE
            else -> OnboardingManager.OnboardingUiType.DOG_LIKE
        }

    /** The activation screen replaces the popup's pages while the plan is activated here. */
    var showActivationScreen by mutableStateOf(false)
        private set

    /** The plan runs: it ran already, or its activation here succeeded. */
    var isReady by mutableStateOf(false)
        private set

    private val _uiState = MutableStateFlow(OnboardingManager.OnboardingUiType.DOG_LIKE)

    /** Whose pages (the dog's or the cat's) the activation screen speaks of. */
    val uiState: StateFlow<OnboardingManager.OnboardingUiType> = _uiState

    private val _stepState = MutableStateFlow(ActivationStep.ACTIVATING)
    val stepState: StateFlow<ActivationStep> = _stepState

    private val _isValuePageVisible = MutableStateFlow(false)
    val isValuePageVisible: StateFlow<Boolean> = _isValuePageVisible

    /** The popup's page, from 0. */
    var page by mutableIntStateOf(0)
        private set

    val hasNextPage: Boolean get() = page < PAGE_COUNT - 1

    private val _doneEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val doneEvent: SharedFlow<Unit> = _doneEvent

    private val _redeemStatus = MutableLiveData<RedeemStatus?>()
    val redeemStatus: LiveData<RedeemStatus?> = _redeemStatus

    private var activation: Job? = null

    fun setDeviceIndex(index: Int) {
        deviceIndex = index
    }

    fun loadPrepaidInfo() {
        _uiState.value = onboardingType
        if (accountManager.isActiveLicense()) {
            isReady = true
            return
        }
        showActivationScreen = true
        activation = viewModelScope.launch {
            _stepState.value = ActivationStep.ACTIVATING
            when (val result = repo.activatePrepaidLicense()) {
                is Result.Success -> {
                    apiHelper.refreshLicenseStatusAsync().await()
                    _stepState.value = ActivationStep.ACTIVATED
                    isReady = true
                    _redeemStatus.value = RedeemStatus.SUCCESS
                }
                is Result.Error -> {
                    Logger.error("$tag activation refused: ${result.message}")
                    _redeemStatus.value = RedeemStatus.ERROR
                }
            }
        }
    }

    fun resetRedeemStatus() {
        _redeemStatus.value = null
    }

    fun nextPage() {
        page++
    }

    fun showValuePage() {
        _isValuePageVisible.value = true
    }

    fun hideValuePage() {
        _isValuePageVisible.value = false
    }

    /** Closed before the plan runs: an activation still under way is given up. */
    fun dismiss() {
        activation?.cancel()
    }

    /** The value page's register button: the popup is done. */
    fun onRegisterClick() {
        EventLogManager.logPopupClicked(POPUP, "Register")
        _doneEvent.tryEmit(Unit)
    }

    fun valuePageParams(): HashMap<String, Any?> =
        hashMapOf("Elvoro Type" to device.elvoroType.name, "Page" to page + 1)

    /**
     * Without a running plan the setup goes home; otherwise to the pet's setup onboarding until
     * it has been seen, then to the live page.
     */
    fun nextStep(): NextStep {
        val onboardingSeen = if (onboardingType == OnboardingManager.OnboardingUiType.CAT_LIKE) {
            preferences.isSetupOnboardingCat()
        } else {
            preferences.isSetupOnboarding()
        }
        return when {
            !isReady -> NextStep.Home
            !onboardingSeen -> NextStep.Onboarding(onboardingType)
            else -> NextStep.SetupComplete
        }
    }

    fun logPopupShown() = EventLogManager.logPopupShowed(POPUP, valuePageParams())

    fun trackCloseClick() = EventLogManager.logPopupClicked(POPUP, "Close")

    fun trackPopupDismiss() = EventLogManager.logPopupDismissed(POPUP)

    fun trackNextClick() = EventLogManager.logPopupClicked(POPUP, "Next")

    fun trackDoneClick() = EventLogManager.logPopupClicked(POPUP, "Done")

    companion object {
        const val POPUP = "Prepaid Popup"
        const val PAGE_COUNT = 2
    }
}
