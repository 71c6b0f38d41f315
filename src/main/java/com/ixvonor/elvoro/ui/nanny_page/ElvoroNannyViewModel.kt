/*
 * Builds the nanny page's title, button text and button action from the account's licence state,
 * keeps them in a StateFlow, and runs what the button starts. initData must run first; until then
 * the state holds the dog page with empty texts. The free-day and resume calls go to the backend
 * through AccountApiHelper, and their outcome is mapped to an ApiResponse one-shot event. The web
 * pages and the activation dialog are requested as deep link navigation events. Views, scrolls,
 * button clicks and closes are logged with the page's pet type.
 */
package com.ixvonor.elvoro.ui.nanny_page

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.AccountApiHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroAccountManager.UserLicenseStatus
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebUrls
import com.ixvonor.elvoro.activateFreeDays
import com.ixvonor.elvoro.resumeSubscription
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import com.ixvonor.elvoro.util.PetTypeHelper
import app.media.SingleLiveEvent
import eventlog.EventLogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The nanny plan pages (dog, cat and pet nanny): the title and the one button that the account's
 * licence state gives, and the backend calls behind that button.
 */
class ElvoroNannyViewModel(
    private val accountManager: ElvoroAccountManager,
    private val deepLinkManager: DeepLinkManager,
    private val accountApiHelper: AccountApiHelper,
) : BaseViewModel() {
    override val tag: String = "ElvoroNannyViewModel"

    /**
     * Each page series names the pet type that the web plan page is opened with: dog only, cat
     * only, or generic.
     */
    enum class NannyValuePage(val webPetType: PetTypeHelper.WebPetTypeParameter) {
        FDN_SERIES(PetTypeHelper.WebPetTypeParameter.DOG_ONLY),
        FCN_SERIES(PetTypeHelper.WebPetTypeParameter.CAT_ONLY),
        FPN_SERIES(PetTypeHelper.WebPetTypeParameter.GENERIC),
    }

    enum class NannyPageBtnAction {
        CLAIM_FREE_DAY, CLAIM_INTRO_OFFER, TO_WEB_VALUE_PAGE, AUTO_RENEW, UPDATE_PAYMENT, ACTIVATE_PSP, TO_WEB_SAVE_LIFE
    }

    enum class ApiResponse {
        SUCCESS, RESUME_NEED_RESIGN, SUCCESS_RESUME, TRIAL_ACTIVATE_ERROR_DIALOG, NO_NETWORK, SOMETHING_WRONG, NONE
    }

    /**
     * The fields are private and read only through the getters, so every change replaces the whole
     * instance.
     */
    class NannyPageUiState(
        private val valuePage: NannyValuePage,
        private val titleText: String = "",
        private val buttonText: String = "",
        private val btnAction: NannyPageBtnAction = NannyPageBtnAction.TO_WEB_VALUE_PAGE,
    ) {
        fun getValuePage() = valuePage
        fun getTitleText() = titleText
        fun getButtonText() = buttonText
        fun getBtnAction() = btnAction
    }

    /**
     * Starts as the dog page with empty texts and the value-page action until initData replaces
     * it.
     */
    private val uiState = MutableStateFlow(NannyPageUiState(NannyValuePage.FDN_SERIES))
    private val apiResponse = SingleLiveEvent<ApiResponse>()
    private var deviceId: String? = null

    fun getAccountManager(): ElvoroAccountManager = accountManager
    fun getDeepLinkManager(): DeepLinkManager = deepLinkManager
    fun getUiStateFlow(): StateFlow<NannyPageUiState> = uiState
    fun getApiResponse(): LiveData<ApiResponse> = apiResponse

    /** The button follows the licence: before the trial the free days, then the plan's own state. */
    fun initData(context: Context, deviceId: String?, petType: NannyValuePage) {
        this.deviceId = deviceId
        val status = accountManager.getUserLicenseStatus()
        // The first branch that matches wins. For example, a before-trial account with no trial
        // product id falls through to the later checks. An account that matches none of them (not
        // intro, grace period, cancelled trial or subscribed) gets the expired text with the
        // value-page button.
        val (title, button, action) = when {
            status == UserLicenseStatus.BEFORE_TRIAL && accountManager.trialProductId != null ->
                Triple(R.string.fdn_license_content_before_trail, R.string.fdn_license_action_start_trail, NannyPageBtnAction.CLAIM_FREE_DAY)
            accountManager.isIntroPlanActive ->
                Triple(R.string.fdn_license_type_before_trial, R.string.fdn_license_action_learn_more, NannyPageBtnAction.CLAIM_INTRO_OFFER)
            status == UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD ->
                Triple(R.string.fdn_license_plan_past_due, R.string.menu_update_payment_cta_text, NannyPageBtnAction.UPDATE_PAYMENT)
            status == UserLicenseStatus.TRIAL_CANCELLED ->
                Triple(R.string.fdn_license_service_reactivate_hint, R.string.fdn_license_action_learn_more, NannyPageBtnAction.AUTO_RENEW)
            accountManager.isSubscribed() ->
                Triple(R.string.fdn_license_type_subscription, R.string.fdn_license_action_learn_more, NannyPageBtnAction.TO_WEB_SAVE_LIFE)
            else ->
                Triple(R.string.fdn_license_plan_expired, R.string.fdn_license_action_learn_more, NannyPageBtnAction.TO_WEB_VALUE_PAGE)
        }
        // The resource ids become text here, using the context that was passed in.
        uiState.value = NannyPageUiState(petType, context.getString(title), context.getString(button), action)
    }

    fun onPageShown(petType: NannyValuePage) = log("Nanny Page Viewed", petType)

    fun onPageScrolled(petType: NannyValuePage, newIndex: Int, lastIndex: Int) =
        EventLogManager.logEventWithThreeProperties("Nanny Page Scrolled", "Pet Type", petType.name, "Page", newIndex + 1, "Last Page", lastIndex + 1)

    fun onButtonClicked(petType: NannyValuePage) = log("Nanny Page Button Clicked", petType)

    fun onCloseClicked(petType: NannyValuePage) = log("Nanny Page Closed", petType)

    fun onViewDestroyed() {
        // Leaves NONE as the last response once the view goes away, instead of the previous call's
        // result.
        apiResponse.value = ApiResponse.NONE
    }

    private fun log(event: String, petType: NannyValuePage) =
        EventLogManager.logEventWithOneProperty(event, "Pet Type", petType.name)

    fun claimFreeDay() {
        viewModelScope.launch {
            // Activates the free days for the account's trial product, with nanny_page as the
            // source and the account's current state.
            val result = accountApiHelper.activateFreeDays(accountManager.trialProductId, null, null, "nanny_page", accountManager.currentState)
            // Both permission failures show the trial error dialog and a network error shows the
            // no-network message. Any other failure becomes SOMETHING_WRONG.
            apiResponse.value = when (result) {
                is AccountApiHelper.ActivateResult.Success -> ApiResponse.SUCCESS
                AccountApiHelper.ActivateResult.NoPermission,
                AccountApiHelper.ActivateResult.PermissionDenied -> ApiResponse.TRIAL_ACTIVATE_ERROR_DIALOG
                AccountApiHelper.ActivateResult.NetworkError -> ApiResponse.NO_NETWORK
                else -> ApiResponse.SOMETHING_WRONG
            }
        }
    }

    fun autoRenew() {
        viewModelScope.launch {
            // A resume that needs the plan signed again maps to RESUME_NEED_RESIGN. Failures other
            // than that and the network one become SOMETHING_WRONG.
            apiResponse.value = when (accountApiHelper.resumeSubscription(null)) {
                is AccountApiHelper.ResumeResult.Success -> ApiResponse.SUCCESS_RESUME
                AccountApiHelper.ResumeResult.ResignError -> ApiResponse.RESUME_NEED_RESIGN
                AccountApiHelper.ResumeResult.NetworkFail -> ApiResponse.NO_NETWORK
                else -> ApiResponse.SOMETHING_WRONG
            }
        }
    }

    fun claimIntroOffer() = openBrowser(WebUrls.subscriptionUrl())

    fun openWebValuePage(petType: NannyValuePage) {
        // The pet type is stored in PetTypeHelper before the browser opens and is also sent as the
        // pet_type query parameter; for example, the cat series sends the value of CAT_ONLY.
        PetTypeHelper.setWebPetTypeParameter(petType.webPetType)
        deepLinkManager.navigationEvents.value =
            DeepLinkEvent.OpenExternalBrowser(ElvoroConfigManager.planUrl, queryParams = mapOf("pet_type" to petType.webPetType.value))
    }

    fun updatePayment() = openBrowser(WebUrls.updateCardUrl())

    fun activatePsp() {
        // Unlike the other actions, this one asks for the plan activation dialog rather than a web
        // page.
        deepLinkManager.navigationEvents.value = DeepLinkEvent.ShowActivatePspDialog
    }

    fun openWebSaveLife() = openBrowser(ElvoroConfigManager.nannyBundleUrl)

    private fun openBrowser(url: String) {
        // Each browser destination here goes out as an OpenExternalBrowser event on the deep link
        // manager's navigation events.
        deepLinkManager.navigationEvents.value = DeepLinkEvent.OpenExternalBrowser(url)
    }
}
