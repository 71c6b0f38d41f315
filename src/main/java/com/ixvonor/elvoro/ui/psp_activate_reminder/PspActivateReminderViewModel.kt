package com.ixvonor.elvoro.ui.psp_activate_reminder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.media.Utility
import app.repository.Result
import com.ixvonor.elvoro.AccountApiHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The reminder to activate the plan that came with a camera just set up. Continue activates it
 * (license/hardware-bundle, through the repository) and, once the licence read again runs, the
 * page goes back; a refusal shows the page's error dialog.
 */
class PspActivateReminderViewModel(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val apiHelper: AccountApiHelper,
) : BaseViewModel() {

    override val tag = "PspActivateReminderViewModel"

    enum class ReminderCta(val value: String) {
        CONTINUE_TO_ACTIVATE("Continue To Activate"),
        LEARN_MORE_ABOUT_ELVORO_NANNY("Learn More About Elvoro Nanny"),
        ACTIVATE_LATER("Activate Later"),
    }

    /** Where the setup goes from the reminder. */
    sealed class Destination {
        data object LiveSetupComplete : Destination()
        data class Onboarding(val uiType: OnboardingManager.OnboardingUiType) : Destination()
        data object SetupFlow : Destination()
    }

    private var deviceIndex = 0

    private val device: Device get() = deviceManager.getDevices()[deviceIndex]

    private var activating by mutableStateOf(false)

    private var postponed = false

    private val valuePage = MutableStateFlow(false)

    private val navigateBack = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun setDeviceIndex(index: Int) {
        deviceIndex = index
    }

    fun isActivationInProgress(): Boolean = activating

    fun continueButtonState(): Boolean = !activating

    /** An account that may still start its Nanny trial is shown what Nanny gives instead of "later". */
    fun isNannyPromoAvailable(): Boolean = accountManager.isBeforeTrial(accountManager.getUserLicenseStatus())

    /** Reads the licence again; a plan that runs already ends the reminder. */
    fun loadReminderState() {
        viewModelScope.launch { fetchActivateStatus() }
    }

    suspend fun fetchActivateStatus() {
        if (apiHelper.refreshLicenseStatusAsync().await() && accountManager.isActiveLicense()) {
            navigateBack.emit(Unit)
        }
    }

    fun navigateBackEvent(): Flow<Unit> = navigateBack

    fun startActivation() {
        activating = true
        viewModelScope.launch {
            when (val result = apiHelper.accountRepository().activateFaasLicense()) {
                is Result.Success -> fetchActivateStatus()
                is Result.Error -> {
                    Logger.error("$tag activation refused: ${result.message}")
                    errorFlag.value = true
                }
            }
            activating = false
        }
    }

    /** Back on the page while an activation ran: a plan that now runs ends the reminder. */
    fun checkActivation(onActivated: () -> Unit) {
        if (accountManager.isActiveLicense()) onActivated()
    }

    fun postponeActivation() {
        postponed = true
    }

    /** A running plan goes to the live page; a postponed one on with the setup; else to the plans. */
    fun nextDestination(): Destination = when {
        accountManager.isActiveLicense() -> Destination.LiveSetupComplete
        postponed -> Destination.SetupFlow
        else -> Destination.Onboarding(
            when (device.elvoroType) {
                Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35_CAT -> OnboardingManager.OnboardingUiType.CAT_LIKE
                else -> OnboardingManager.OnboardingUiType.DOG_LIKE
            }
        )
    }

    fun valuePageVisible(): StateFlow<Boolean> = valuePage

    fun showNannyLearnMore() {
        valuePage.value = true
    }

    fun dismissValuePage() {
        valuePage.value = false
    }

    /** The days since the camera was bound, 0 when its binding time can't be read. */
    fun valuePageParams(): Int {
        val since = runCatching { Utility.createDateTimeFormat(true).parse(device.bindingCreatedTime)?.time }.getOrNull() ?: return 0
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - since).toInt()
    }

    fun trackReminderShown() = EventLogManager.logPopupShowed(REMINDER)

    fun trackCtaClick(cta: ReminderCta) = EventLogManager.logPopupClicked(REMINDER, cta.value)

    companion object {
        const val REMINDER = "Activation Reminder"
    }
}
