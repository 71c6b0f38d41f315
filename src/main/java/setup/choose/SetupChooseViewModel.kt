/*
 * Backs the setup-choose screen by passing through the enabled setup device types from preferences
 * and which account kinds the account manager has on. logout shows the loading state, then on an
 * IO coroutine awaits the logout helper and posts its Boolean to finishResult before dismissing
 * loading. finishResult is a single event, so an observer gets each logout outcome once.
 */
package setup.choose

import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import app.media.LogoutHelper
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupChooseViewModel(
    val accountManager: ElvoroAccountManager,
    val preference: PreferenceHelper,
    val repo: ElvoroApiService,
    val deviceManager: DeviceManager,
    val onboardingManager: OnboardingManager,
    val deepLinkManager: DeepLinkManager,
    private val logoutHelper: LogoutHelper
) : BaseViewModel() {

    override var tag: String = "SetupChooseViewModel"

    val finishResult = SingleLiveEvent<Boolean>()

    fun getPreferenceEntries(): List<String> {
        return preference.getEnableSetupDeviceTypes()
    }

    fun isPrimaryAccountActive(): Boolean {
        return accountManager.isElvoro3Enabled
    }

    fun isSecondaryAccountActive(): Boolean {
        return accountManager.isMinicamEnabled
    }

    // Logs out on the IO dispatcher and posts the result to finishResult.
    fun logout() {
        // This is set with value before the launch, while the two later updates run inside the IO
        // coroutine and so use postValue.
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            // The Deferred is awaited, so finishResult is posted only once logoutAsync has
            // produced its result, and loading is dismissed after that.
            finishResult.postValue(logoutHelper.logoutAsync(this).await())
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
        }
    }
}
