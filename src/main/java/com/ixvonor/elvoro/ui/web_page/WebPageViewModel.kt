/*
 * Runs license and subscription actions for the web page screen and reports each outcome through
 * observable status streams. Each public action posts SHOW to the inherited loadingStatus, then
 * calls the API service in viewModelScope on the main dispatcher. On success it awaits
 * updateAccountLicenseAsync, which refreshes the license in preferences and on accountManager, and
 * it reports SUCCESS only if that refresh also succeeds. Error messages containing "Network Error"
 * become NETWORK_ERROR. Other errors are either kept as text in errorMessage or, for redeem,
 * parsed for a numeric code. Every path ends by posting DISMISS or DISMISS_WITH_CHECK.
 */
package com.ixvonor.elvoro.ui.web_page

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.repository.ElvoroApiService
import app.repository.Result as ApiResult
import app.media.SingleLiveEvent as LiveEvent
import app.prefs.PreferenceHelper as AppPreferences2
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.FeatureSet
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Apart from errorMessage, this class holds no account state of its own; the license data it
 * changes lives in preferences and accountManager, which other screens can read too.
 */
class WebPageViewModel constructor(
    val preferences: AppPreferences2,
    val deepLinkManager: DeepLinkManager,
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val repo: ElvoroApiService
) : BaseViewModel() {
    /**
     * Overrides the base tag; activateLicense puts it at the start of its log lines.
     */
    override var tag: String = "WebPageViewModel"

    /**
     * Has more values than the other status enums because redeem errors are decoded from a JSON
     * Code field instead of being passed on as text.
     */
    enum class RedeemRewardStatus {
        INVALID_API_INPUT, ACCOUNT_NOT_EXIST, NO_VALID_REWARD, UPDATE_LICENSE_FAIL, NETWORK_ERROR, UNKNOWN_ERROR, SUCCESS
    }

    /**
     * Each status uses a private mutable event plus a read-only LiveData getter, so observers can
     * watch results but only this view model can post them.
     */
    private val mutableRedeemRewardStatus = LiveEvent<RedeemRewardStatus>()
    val redeemRewardStatus: LiveData<RedeemRewardStatus> get() = mutableRedeemRewardStatus

    enum class ActivateLicenseStatus {
        UPDATE_LICENSE_FAIL, NETWORK_ERROR, OTHER_ERROR, SUCCESS
    }

    private val mutableActivateLicenseStatus = LiveEvent<ActivateLicenseStatus>()
    val activateLicenseStatus: LiveData<ActivateLicenseStatus> get() = mutableActivateLicenseStatus

    enum class CancelSubscriptionStatus {
        UPDATE_LICENSE_FAIL, NETWORK_ERROR, OTHER_ERROR, SUCCESS
    }

    private val mutableCancelSubscriptionStatus = LiveEvent<CancelSubscriptionStatus>()
    val cancelSubscriptionStatus: LiveData<CancelSubscriptionStatus> get() = mutableCancelSubscriptionStatus

    enum class ResumeSubscriptionStatus {
        UPDATE_LICENSE_FAIL, NETWORK_ERROR, OTHER_ERROR, SUCCESS
    }

    private val mutableResumeSubscriptionStatus = LiveEvent<ResumeSubscriptionStatus>()
    val resumeSubscriptionStatus: LiveData<ResumeSubscriptionStatus> get() = mutableResumeSubscriptionStatus

    /**
     * Holds the raw text of the most recent OTHER_ERROR from activateLicense, cancelSubscription
     * or resumeSubscription, or "" when that error had no message. Observers should read it after
     * OTHER_ERROR arrives. A later success does not reset it.
     */
    var errorMessage: String = ""

    /**
     * Returns a Deferred so callers can await the refresh inside their own coroutine. It runs in
     * viewModelScope, so it is cancelled together with the view model. The Boolean depends only on
     * the getFeatureSet result.
     */
    private fun updateAccountLicenseAsync(): Deferred<Boolean> {
        Timber.i("updateAccountLicenseAsync()")

        return viewModelScope.async(Dispatchers.Main) {

            repo.getDeviceList()

            // Stays true unless the license request reports a failure
            var ret = true
            when (val result = repo.getFeatureSet()) {
                //update user license task
                is ApiResult.Success -> {
                    Timber.i("updateAccountLicenseAsync, success: ${result.value}")

                    // The license is stored twice: as its string form in preferences and, on the
                    // next lines, as a parsed FeatureSet on accountManager. Both copies are
                    // updated in the same success branch.
                    preferences.setLicenseFeature(result.value.toString())

                    //Update feature list
                    val featureList =
                        Gson().fromJson(result.value, FeatureSet::class.java)
                    accountManager.featureSet = featureList
                }

                is ApiResult.Error -> {
                    Timber.e("updateAccountLicenseAsync, error: ${result.message}")
                    ret = false
                }
            }
            ret
        }
    }

    /**
     * Requests activation of the trial product taken from accountManager and passes null as the
     * first argument. SHOW is posted before the coroutine starts, so the indicator appears even
     * while the request is still pending.
     */
    fun activateLicense() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)

        viewModelScope.launch(Dispatchers.Main) {
            when (val response = repo.activateLicense(null, servicePlanId = accountManager.trialProductId)) {
                is ApiResult.Success -> {
                    Timber.i("$tag activateLicense, success -> ${response.value}")

                    // Success is reported only if the follow-up license fetch also succeeds.
                    when (updateAccountLicenseAsync().await()) {
                        true -> {
                            mutableActivateLicenseStatus.postValue(ActivateLicenseStatus.SUCCESS)
                            // DISMISS_WITH_CHECK is posted only when both the activation and the
                            // license refresh succeed; every other path in this method posts plain
                            // DISMISS.
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                        }

                        false -> {
                            mutableActivateLicenseStatus.postValue(ActivateLicenseStatus.UPDATE_LICENSE_FAIL)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                        }
                    }
                }

                is ApiResult.Error -> {
                    Timber.i("$tag activateLicense, error -> ${response.message}")

                    // The network check is a case-sensitive substring match. A null message skips
                    // it and ends in OTHER_ERROR, with errorMessage set to "".
                    when {
                        response.message?.contains("Network Error") == true -> {
                            mutableActivateLicenseStatus.postValue(ActivateLicenseStatus.NETWORK_ERROR)
                        }

                        else -> {
                            errorMessage = response.message ?: ""
                            mutableActivateLicenseStatus.postValue(ActivateLicenseStatus.OTHER_ERROR)
                        }
                    }

                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /**
     * Follows the same flow as activateLicense: the API call, then a license refresh, then a
     * status. The only differences are the endpoint and the status stream it posts to.
     */
    fun cancelSubscription() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)

        viewModelScope.launch(Dispatchers.Main) {
            when (val response = repo.cancelSubscription()) {
                is ApiResult.Success -> {
                    Timber.i("cancelSubscription, success -> ${response.value}")

                    when (updateAccountLicenseAsync().await()) {
                        true -> {
                            mutableCancelSubscriptionStatus.postValue(CancelSubscriptionStatus.SUCCESS)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                        }

                        false -> {
                            mutableCancelSubscriptionStatus.postValue(CancelSubscriptionStatus.UPDATE_LICENSE_FAIL)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                        }
                    }
                }

                is ApiResult.Error -> {
                    Timber.i("cancelSubscription, error -> ${response.message}")

                    when {
                        response.message?.contains("Network Error") == true -> {
                            mutableCancelSubscriptionStatus.postValue(CancelSubscriptionStatus.NETWORK_ERROR)
                        }

                        else -> {
                            errorMessage = response.message ?: ""
                            mutableCancelSubscriptionStatus.postValue(CancelSubscriptionStatus.OTHER_ERROR)
                        }
                    }

                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /**
     * The successful API call here is the account JSON fetch. After it succeeds, the license is
     * refreshed so that any reward now on the account is reflected in the stored features.
     */
    fun redeemReward() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)

        viewModelScope.launch(Dispatchers.Main) {
            when (val response = repo.getAccountJson()) {
                is ApiResult.Success -> {
                    Timber.i("redeemReward, success -> ${response.value}")

                    when (updateAccountLicenseAsync().await()) {
                        true -> {
                            mutableRedeemRewardStatus.postValue(RedeemRewardStatus.SUCCESS)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                        }

                        false -> {
                            mutableRedeemRewardStatus.postValue(RedeemRewardStatus.UPDATE_LICENSE_FAIL)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                        }
                    }
                }

                is ApiResult.Error -> {
                    Timber.i("redeemReward, error -> ${response.message}")

                    when {
                        response.message?.contains("Network Error") == true -> {
                            mutableActivateLicenseStatus.postValue(ActivateLicenseStatus.NETWORK_ERROR)
                        }

                        else -> {
                            // The error text is parsed as a JSON object with an integer "Code".
                            // For example, {"Code":20001} posts ACCOUNT_NOT_EXIST, and
                            // {"Code":500} falls to UNKNOWN_ERROR. Plain text, a null message
                            // (parsed as ""), or a missing Code makes the parse or getInt throw
                            // JSONException, which the catch block turns into UNKNOWN_ERROR.
                            try {
                                JSONObject(response.message ?: "").run {
                                    val errorCode = getInt("Code")

                                    when (errorCode) {
                                        12001 -> {
                                            mutableRedeemRewardStatus.postValue(
                                                    RedeemRewardStatus.INVALID_API_INPUT
                                            )
                                        }

                                        11005 -> {
                                            mutableRedeemRewardStatus.postValue(
                                                    RedeemRewardStatus.NO_VALID_REWARD
                                            )
                                        }

                                        20001 -> {
                                            mutableRedeemRewardStatus.postValue(
                                                    RedeemRewardStatus.ACCOUNT_NOT_EXIST
                                            )
                                        }

                                        else -> {
                                            mutableRedeemRewardStatus.postValue(RedeemRewardStatus.UNKNOWN_ERROR)
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                mutableRedeemRewardStatus.postValue(RedeemRewardStatus.UNKNOWN_ERROR)
                            }
                        }
                    }

                    // Placed after the try/catch, so the indicator is dismissed whichever error
                    // status was posted, including when parsing fails.
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /**
     * promoteCode is passed to the API unchanged and may be null. The rest of the flow mirrors
     * cancelSubscription but reports through resumeSubscriptionStatus.
     */
    fun resumeSubscription(promoteCode: String?) {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)

        viewModelScope.launch(Dispatchers.Main) {
            when (val response = repo.resumeSubscription(promoteCode)) {
                is ApiResult.Success -> {
                    Timber.i("resumeSubscription, success -> ${response.value}")

                    when (updateAccountLicenseAsync().await()) {
                        true -> {
                            mutableResumeSubscriptionStatus.postValue(ResumeSubscriptionStatus.SUCCESS)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS_WITH_CHECK)
                        }

                        false -> {
                            mutableResumeSubscriptionStatus.postValue(ResumeSubscriptionStatus.UPDATE_LICENSE_FAIL)
                            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                        }
                    }
                }

                is ApiResult.Error -> {
                    Timber.i("resumeSubscription, error -> ${response.message}")

                    when {
                        response.message?.contains("Network Error") == true -> {
                            mutableResumeSubscriptionStatus.postValue(ResumeSubscriptionStatus.NETWORK_ERROR)
                        }

                        else -> {
                            errorMessage = response.message ?: ""
                            mutableResumeSubscriptionStatus.postValue(ResumeSubscriptionStatus.OTHER_ERROR)
                        }
                    }

                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                }
            }
        }
    }

    /**
     * viewModelScope is cancelled when the view model is cleared, so any request or license
     * refresh still in flight stops, and none of its statuses are posted.
     */
    override fun onCleared() {
        super.onCleared()

        Timber.i("onCleared()")
    }
}
