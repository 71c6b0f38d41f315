/*
 * Keeps the menu page's state for its view: StateFlows for the plan card and the entry lists,
 * LiveData for the account name, and one-shot events for camera update flags, errors and licence
 * results. The plan card is rebuilt by coroutine objects that are handed this view model, started
 * from updateSubscriptionUi or reloadLicense. The trial and resume actions go through licenseCall,
 * which shows the loading state, runs the call on the IO dispatcher and reports back by posting to
 * resumeLicenseStatus and errorUiEvent.
 */
package com.ixvonor.elvoro.ui.menu

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import app.elvoro.di.ToolbarMarker
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The menu page: the plan card (built by UpdateMenuUiStatusCoroutine from the licence state), the
 * entries and help rows, the cameras, and the plan actions that the card's button starts.
 */
class MenuViewModel(
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val deviceManager: DeviceManager,
    val preferences: PreferenceHelper,
    private val repo: ElvoroApiService,
) : BaseViewModel() {
    override val tag = "MenuViewModel"

    data class MenuUiState(
        val showYearPrice: Boolean = false,
        val title: String? = null,
        val planDescription: CharSequence? = null,
        val planInteractiveDescription: CharSequence? = null,
        val planFrontDomainHintDescription: String? = null,
        val planFrontDomainHintDescriptionVisibility: Boolean = false,
        val actionText: String? = null,
        val actionType: MenuActionType? = null,
    ) {
        /**
         * Declared in the class body rather than the constructor, so equals, hashCode and toString
         * ignore it, and a copy() starts with a null icon.
         */
        var icon: Drawable? = null
    }

    /**
     * The card button's action. Each is a data object, so its toString is its plain name (for
     * example "Subscribe"), which logActionClick sends as the event action.
     */
    sealed class MenuActionType {
        data object Subscribe : MenuActionType()
        data object StartTrial : MenuActionType()
        data object LearnMore : MenuActionType()
        data object Reactivate : MenuActionType()
        data object UpdatePayment : MenuActionType()
        data object Churn : MenuActionType()
    }

    enum class MenuEntryItem { ELVORO_STORE, REFERRAL_ENTRY }

    enum class MenuHelpItem { HELP_ENTRY, DEBUG_TOOL_ENTRY }

    enum class ErrorUiType { SNACK, TRIAL_ACTIVATE_ERROR_DIALOG, SOMETHING_WRONG, NO_NETWORK }

    enum class ResumeLicenseStatus { FAIL, SUCCESS, RE_SIGN }

    val uiStateFlow = MutableStateFlow(MenuUiState())
    val menuEntryItem = MutableStateFlow<List<MenuEntryItem>>(emptyList())
    val menuHelpItem = MutableStateFlow<List<MenuHelpItem>>(emptyList())
    /**
     * Pairs a camera index with whether that camera needs a firmware update.
     */
    val deviceFwUpdateEvent = SingleLiveEvent<Pair<Int, Boolean>>()
    /**
     * Pairs the kind of error with its message, which is an empty string where there is none.
     */
    val errorUiEvent = SingleLiveEvent<Pair<ErrorUiType, String>>()
    val resumeLicenseStatus = SingleLiveEvent<ResumeLicenseStatus>()
    val account = MutableLiveData<String>()

    fun initData() {
        val user = accountManager.user
        // A phone login shows the user's phone and any other login shows the email. No user or no
        // value gives an empty string.
        account.value = (if (ElvoroApp.isPhoneLogin()) user?.Phone else user?.Email) ?: ""
    }

    /** The entries that this account has: the store always, the referral page when it is on. */
    fun refreshMenu() {
        // takeIf gives null when referral is off, and listOfNotNull drops that null. So the store
        // always comes first and the list has one or two items.
        menuEntryItem.value = listOfNotNull(
            MenuEntryItem.ELVORO_STORE,
            MenuEntryItem.REFERRAL_ENTRY.takeIf { accountManager.isReferralEnabled },
        )
        // The same applies to help: the debug tool is listed only while debugging is enabled in
        // preferences.
        menuHelpItem.value = listOfNotNull(
            MenuHelpItem.HELP_ENTRY,
            MenuHelpItem.DEBUG_TOOL_ENTRY.takeIf { preferences.isDebugEnable() },
        )
    }

    fun updateSubscriptionUi(context: Context, state: BaseLicenseState, isElvoroOwner: Boolean, isPrimaryAccount: Boolean) {
        viewModelScope.launch {
            // The state must also be a ToolbarMarker, or the cast throws. The last argument is
            // true only for an owner on the primary account whose licence is still before the
            // trial.
            UpdateMenuUiStatusCoroutine(
                state as ToolbarMarker,
                accountManager.isSubscribed(),
                context,
                this@MenuViewModel,
                isElvoroOwner && isPrimaryAccount && accountManager.isBeforeTrial(accountManager.licenseStatus),
            ).invoke()
        }
    }

    /** The plan name for the card's title, with the number of cameras that it covers. */
    fun describeLicense(deviceLimit: Int, context: Context): String =
        context.getString(R.string.fdn_license_type_subscription) + if (deviceLimit > 0) " ($deviceLimit)" else ""

    /**
     * Logs one event with two properties: the item that was clicked and whether it showed a red
     * dot.
     */
    fun logMenuClick(item: String, hasRedDot: Boolean) {
        EventLogManager.logEventWithTwoProperties("Menu Clicked", "Event Action", item, "Red Dot", hasRedDot)
    }

    fun logActionClick(action: MenuActionType, hasRedDot: Boolean) = logMenuClick(action.toString(), hasRedDot)

    fun hasHelpRedDot() = false

    fun hasDeviceRedDot(index: Int) = false

    /** Each camera reports whether its firmware needs an update, as the settings' red dot. */
    fun requestDeviceUpdateStatus(index: Int) {
        // An index outside the device list emits nothing.
        val device = deviceManager.deviceList.getOrNull(index) ?: return
        // The flag is true when any stored upgrade entry with this camera's id is not the latest
        // version. A camera with no entry gives false.
        deviceFwUpdateEvent.value = index to preferences.getFwUpgradeInfoList().any { it.deviceId == device.deviceId && !it.isLatestVersion }
    }

    fun activateTrial() = licenseCall {
        // Starts the trial of the account's trial product, with the three other arguments passed
        // as null.
        repo.activateTrial(accountManager.trialProductId, null, null, null)
    }

    fun resumeLicense() = licenseCall { repo.resumeSubscription(null) }

    /** Builds the plan card again from the account's licence. */
    fun reloadLicense() {
        accountManager.user = accountManager.user
        viewModelScope.launch { UpdateAccountLicenseToHomeCoroutine(true, this@MenuViewModel)() }
    }

    /** A plan that can't be resumed in the app is signed again on the web. */
    fun reSign() {
        resumeLicenseStatus.value = ResumeLicenseStatus.RE_SIGN
    }

    /**
     * The loading state is set directly on the calling thread before the launch. Everything after
     * the call runs on the IO dispatcher, so each result is sent with postValue.
     */
    private fun <T> licenseCall(call: suspend () -> Result<T>) {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            val result = call()
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            // A network error only raises NO_NETWORK and posts no licence status. Any other error
            // raises a snackbar with its message, or an empty one, and posts FAIL. A result that
            // is neither Success nor Error only dismisses the loading state.
            when {
                result is Result.Success -> resumeLicenseStatus.postValue(ResumeLicenseStatus.SUCCESS)
                result is Result.Error && result.message == Result.NETWORK_ERROR_MESSAGE ->
                    errorUiEvent.postValue(ErrorUiType.NO_NETWORK to "")
                result is Result.Error -> {
                    errorUiEvent.postValue(ErrorUiType.SNACK to (result.message ?: ""))
                    resumeLicenseStatus.postValue(ResumeLicenseStatus.FAIL)
                }
            }
        }
    }
}
