package com.ixvonor.elvoro.ui.nanny_page

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroAccountManager.UserLicenseStatus
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.PetTypeHelper
import app.media.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The nanny plan pages (dog, cat and pet nanny): the title and the one button that the account's
 * licence state gives, and the backend calls behind that button.
 */
class ElvoroNannyViewModel(
    private val accountManager: ElvoroAccountManager,
) : ViewModel() {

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

    private val uiState = MutableStateFlow(NannyPageUiState(NannyValuePage.FDN_SERIES))
    private val apiResponse = SingleLiveEvent<ApiResponse>()
    private var deviceId: String? = null

    fun getAccountManager(): ElvoroAccountManager = accountManager
    fun getUiStateFlow(): StateFlow<NannyPageUiState> = uiState
    fun getApiResponse(): LiveData<ApiResponse> = apiResponse

    /** The button follows the licence: before the trial the free days, then the plan's own state. */
    fun initData(context: Context, deviceId: String?, petType: NannyValuePage) {
        this.deviceId = deviceId
        val status = accountManager.getUserLicenseStatus()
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
        uiState.value = NannyPageUiState(petType, context.getString(title), context.getString(button), action)
    }

    fun onViewDestroyed() {
        apiResponse.value = ApiResponse.NONE
    }
}
