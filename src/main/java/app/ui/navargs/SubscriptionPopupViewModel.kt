/*
 * Keeps the current popup page as a string the UI can observe, on top of the shared count-down
 * base view model, which receives the preferences, deep-link, device and account collaborators
 * unchanged. The page is written only through setPopupPage and read through popupPage. The
 * companion holds fixed string keys.
 */
package app.ui.navargs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.FileManager
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.IElvoroAccount
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseCountDownViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger

class SubscriptionPopupViewModel(
    override val preferences: PreferenceHelper,
    override val deepLinkManager: DeepLinkManager,
    override val deviceManager: DeviceManager,
    override val accountManager: ElvoroAccountManager,
    private val fileManager: FileManager,
    private val repo: ElvoroApiService,
    val onBoardingManager: OnboardingManager,
): BaseCountDownViewModel(preferences, deepLinkManager, deviceManager, accountManager), IElvoroAccount {
    /**
     * Prefix used in this view model's debug log lines.
     */
    override val tag = "GeneralPopupViewModel"

    /**
     * Kept private so that only setPopupPage can change the page, while popupPage exposes the same
     * data read-only.
     */
    private val popupPageLiveData = MutableLiveData<String>()
    val popupPage: LiveData<String> = popupPageLiveData


    companion object {
        const val EXPIRED_LAYER1_CONFIG = "sub6324_md_expired_layer1_config"
        const val EXPIRED_LAYER2_CONFIG = "sub6324_md_expired_layer2_config"
        const val TRIAL_EXTENSION_POPUP = "sub6324_md_trial_extension_popup"
        const val TRIAL_ACTIVATE_SUCCESS_EXPIRED = "sub6324_md_trial_activate_success_expired"
        const val NEW_USER_LAYER1_CONFIG = "sub6324_md_new_user_layer1_config"
        const val NEW_USER_LAYER2_CONFIG = "sub6324_md_new_user_layer2_config"
        const val SUB_EXPIRED_LAYER1_CONFIG = "sub6324_md_sub_expired_layer1_config"
        const val SUB_EXPIRED_LAYER2_CONFIG = "sub6324_md_sub_expired_layer2_config"
        const val SUB_EXPIRED_ACTIVATE_SUCCESS_CONFIG = "sub6324_md_sub_expired_activate_success_config"

        const val REACTIVATION_SUCCESS_CONFIG = "sub_7177_reactivation_success_config"


        const val FORCE_ON_CONFIG = "md_force_on_config"
    }



    /**
     * Logs the page, then assigns it with LiveData's value setter, so it must be called on the
     * main thread. Active observers are notified even when the page equals the previous one.
     */
    fun setPopupPage(page: String) {
        Logger.debug("$tag setPopupPage: $page")
        popupPageLiveData.value = page
    }
}
