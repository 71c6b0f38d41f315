/*
 * Activates a subscription with a mobile number, then refreshes the account's license and account
 * info, and reports a single outcome through activateStatus and the inherited loadingStatus.
 * activate runs on the main dispatcher: it calls the activation API, and on success saves the
 * activation time and starts both refresh jobs before awaiting either. On failure it sorts the
 * error message into a status. Every attempt is logged as an analytics event. The number that was
 * sent is kept as the activation token for later screens, and the stored pet profiles supply the
 * current pet.
 */
package com.ixvonor.elvoro.ui.faas

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import eventlog.EventLogManager as Analytics
import com.ixvonor.elvoro.data.data_object.FeatureSet
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.device.DeviceManager
import app.prefs.PreferenceHelper as AppPreferences2
import app.repository.ElvoroApiService
import app.repository.Result as ApiResult
import com.ixvonor.elvoro.ui.base.BaseViewModel
import app.media.Utility
import app.media.SingleLiveEvent
import app.media.ZendeskHelper as SupportChatHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class FaasViewModel(
    // Services
    val deviceManager: DeviceManager,
    val preferences: AppPreferences2,
    val zendeskHelper: SupportChatHelper,

    //  Managers & Repositories
    private val accountManager: ElvoroAccountManager,
    private val accountRepository: ElvoroApiService
) : BaseViewModel() {

    override var tag = "FaasViewModel"

    /**
     * Only activate posts to this; observers read it through activateStatus.
     */
    private val _activateStatus = SingleLiveEvent<ActivateStatus>()
    val activateStatus: LiveData<ActivateStatus> = _activateStatus

    // Sends the account info to the server; resolves to false only on an API failure
    private fun updateAccountInfoAsync(): Deferred<Boolean> {
        Logger.info("updateAccountInfoAsync()")
        return viewModelScope.async(Dispatchers.Main) {
            var ret = true
            // The cached user id goes into exactly one of userId and accountId. Phone logins send
            // it as userId; other logins send it as accountId, and the other field is null.
            val userId = when (ElvoroApp.isPhoneLogin()) {
                true -> ElvoroAccountManager.cachedUserId
                else -> null
            }
            val accountId = when (ElvoroApp.isPhoneLogin()) {
                true -> null
                else -> ElvoroAccountManager.cachedUserId
            }
            // The subscription id is sent in only one form. If RSA encryption gives a value, that
            // value goes as houseId and subscriptionId is null. If encryption gives null, the
            // plain id goes as subscriptionId instead.
            val houseId = accountManager.subscriptionId.let {
                Utility.encryptWithRsa(it)
            }
            val subscriptionId = accountManager.subscriptionId.takeIf {
                houseId == null
            }
            // ret stays true on Success, so only an Error result makes the Deferred resolve to
            // false.
            when (val result = accountRepository.updateAccountInfo(accountId, userId, subscriptionId, houseId)) {
                is ApiResult.Success -> {
                    Logger.info("updateAccountInfoAsync success, accountId: ${accountManager.user?.AccountId}")
                }
                is ApiResult.Error -> {
                    Logger.error("updateAccountInfoAsync error, msg: ${result.message}")
                    ret = false
                }
            }
            ret
        }
    }

    // Fetches the account license and stores the resulting feature set;
    // resolves to false only on an API failure
    private fun updateAccountLicenseAsync(): Deferred<Boolean> {
        Logger.info("updateAccountLicenseAsync()")
        return viewModelScope.async(Dispatchers.Main) {
            var ret = true
            // This runs before the fetch, whatever the fetch returns.
            deviceManager.notifyLicenseState()

            when (val result = accountRepository.getFeatureSet()) {
                is ApiResult.Success -> {
                    Logger.info("updateAccountLicenseAsync, success: ${result.data}")

                    // Back up the license data to preferences
                    preferences.setLicenseFeature(result.data.toString())
                    // The raw string is saved to preferences before it is parsed, so the stored
                    // copy is written even if parsing this data fails.
                    val featureSet = Gson().fromJson(result.data, FeatureSet::class.java)

                    // Update the in-memory feature set
                    accountManager.featureSet = featureSet
                }
                is ApiResult.Error -> {
                    Logger.error("updateAccountLicenseAsync, error: ${result.message}")
                    ret = false
                }
            }
            ret
        }
    }

    /**
     * The start event is logged as soon as the screen's model is created. A timestamp is marked
     * under the completion event's name, which trackVerificationCompleted later logs.
     */
    init {
        // Tracking event
        Analytics.logEvent("Mobile Number Verification Started")
        Analytics.markEventTimestamp("Mobile Number Verification Completed")
    }

    /**
     * Error codes used by activate: 0 means success, 1 means a server or parse error, and 2 means
     * a network error.
     */
    private fun trackVerificationCompleted(phoneNumber: String, result: String, errorCode: Int) {
        Analytics.logEvent(
            "Mobile Number Verification Completed",
            "Mobile Number", phoneNumber,
            "Result", result,
            "Error Code", errorCode
        )

        // The timestamp is marked again after each logged attempt, so a retry gets a fresh mark.
        Analytics.markEventTimestamp("Mobile Number Verification Completed")
    }

    fun activate(countryCode: String, phone: String) {
        Logger.info("activate(), countryCode: $countryCode, phone: $phone")

        // This uses .value, which sets it at once, so activate must be called on the main thread.
        // The later updates use postValue.
        loadingStatus.value = LoadingProgressStatus.SHOW

        viewModelScope.launch(Dispatchers.Main) {
            // Activate this account
            val mobileNumber = countryCode + phone
            // This is set before the request, so activationToken returns the number even when
            // activation fails.
            activatedNumber = mobileNumber
            when (val result = accountRepository.activateSubscriptionByToken(mobileNumber)) {
                is ApiResult.Success -> {
                    // If activate success, change activate status
                    Logger.info("activate success -> ${result.data}")
                    trackVerificationCompleted(mobileNumber, "Success", 0)

                    preferences.setActivateLicenseTime(System.currentTimeMillis())

                    // Both jobs start before either is awaited, so the two requests overlap. If
                    // the license update fails, the info job's result is never awaited. Failure of
                    // either job maps to UPDATE_LICENSE_FAIL, and only full success dismisses with
                    // DISMISS_WITH_CHECK.
                    val updateLicenseJob = updateAccountLicenseAsync()
                    val updateInfoJob = updateAccountInfoAsync()

                    if (updateLicenseJob.await()) {
                        // Wait for the account info update before dismissing the loading
                        if (updateInfoJob.await()) {
                            _activateStatus.postValue(ActivateStatus.SUCCESS)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                        } else {
                            _activateStatus.postValue(ActivateStatus.UPDATE_LICENSE_FAIL)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                        }
                    } else {
                        // Set activate status but dismiss loading
                        _activateStatus.postValue(ActivateStatus.UPDATE_LICENSE_FAIL)
                        loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    }
                }
                is ApiResult.Error -> {
                    Logger.info("activate, error -> ${result.message}")

                    // The network check runs before any JSON parsing. A message containing
                    // "Network Error" becomes NETWORK_ERROR and is logged with code 2. Any other
                    // message is logged with code 1 and then parsed.
                    when {
                        result.message?.contains("Network Error") == true -> {
                            trackVerificationCompleted(mobileNumber, "Fail", 2)
                            _activateStatus.postValue(ActivateStatus.NETWORK_ERROR)
                        }
                        else -> {
                            trackVerificationCompleted(mobileNumber, "Fail", 1)
                            try {
                                // The error message is read as JSON with an integer "Code". A null
                                // message becomes an empty string, which throws JSONException and
                                // leads to UNKNOWN_ERROR. A missing Code also leads to
                                // UNKNOWN_ERROR. For example, {"Code":12010,"Message":"wrong
                                // token"} gives WRONG_ACTIVATE_TOKEN, and any other 12010 message
                                // gives HAS_ACTIVATED.
                                when (JSONObject(result.message ?: "").getInt("Code")) {
                                    12001 -> {
                                        _activateStatus.postValue(ActivateStatus.INVALID_API_INPUT)
                                    }
                                    12010 -> {
                                        if (result.message?.contains("wrong token") == true) {
                                            _activateStatus.postValue(ActivateStatus.WRONG_ACTIVATE_TOKEN)

                                        } else {
                                            _activateStatus.postValue(ActivateStatus.HAS_ACTIVATED)
                                        }
                                    }
                                    else -> {
                                        _activateStatus.postValue(ActivateStatus.UNKNOWN_ERROR)
                                    }
                                }
                            } catch (e: JSONException) {
                                _activateStatus.postValue(ActivateStatus.UNKNOWN_ERROR)
                            }
                        }
                    }
                    // Dismiss loading progress
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /**
     * Only logs; the coroutines started in viewModelScope are cancelled by the framework when the
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.info("onCleared()")
    }

    enum class ActivateStatus {
        INVALID_API_INPUT,           // InvalidAPIInput
        HAS_ACTIVATED,               // HasBeenActivated
        WRONG_ACTIVATE_TOKEN,        // Activate token is not exist or mismatched
        NETWORK_ERROR,               // Network error
        UNKNOWN_ERROR,               // Other error
        UPDATE_LICENSE_FAIL,         // Updating the license or account info failed
        SUCCESS                      // Account setup success
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_LOADING = 1
        private const val STATE_DONE = 2
    }

    var retryCount: Int = 0

    // The phone number's length check, the number sent (the activation token for the next
    // pages) and the pet that the camera was set up for.
    private val inputValid = MutableLiveData(false)
    private var activatedNumber: String? = null

    /**
     * Returns the mutable holder itself, so callers write the validity and this class only stores
     * it.
     */
    fun isInputValid(): MutableLiveData<Boolean> = inputValid

    fun activationToken(): String? = activatedNumber

    /**
     * Returns the last stored pet profile, or a newly built PetProfilesItem when the list is
     * empty.
     */
    fun petProfile(): PetProfilesItem = preferences.getPetProfiles().lastOrNull() ?: PetProfilesItem()

    /**
     * Starts false, and nothing in this class writes it.
     */
    val busyFlag = MutableLiveData(false)
}
