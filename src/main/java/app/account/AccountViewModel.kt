package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.LogoutHelper
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.launch

/**
 * The account page: the signed-in account, the two-step entry and logging out.
 */
class AccountViewModel(
    val preferences: PreferenceHelper,
    val deepLinkManager: DeepLinkManager,
    val accountManager: ElvoroAccountManager,
    private val logoutHelper: LogoutHelper,
) : BaseViewModel() {
    override val tag = "AccountViewModel"

    val account = MutableLiveData(accountManager.user?.let { if (ElvoroApp.isPhoneLogin()) it.Phone else it.Email } ?: "")

    /** True once the backend took the log-out, false when only this phone's data was cleared. */
    val logoutResultLiveData = SingleLiveEvent<Boolean>()

    fun onLogout() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch {
            logoutResultLiveData.value = logoutHelper.logoutAsync(this).await()
            loadingStatus.value = LoadingProgressStatus.DISMISS
        }
    }
}
