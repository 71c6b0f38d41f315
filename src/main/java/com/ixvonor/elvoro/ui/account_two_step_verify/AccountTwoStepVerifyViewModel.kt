/*
 * Drives a two-step verification screen and exposes its progress as LiveData for a view to
 * observe. initializeUi must run first. It records formLogin and skipSendCode, which later choose
 * the send endpoint, and sets the starting state. sendVerifyEmail requests a code and moves to
 * ENTER_CODE. verifyTwoStepCode then submits codeInput and ends in SUCCESS, or goes through
 * handleTwoStepError to a failure state or an error message. Both network calls show and dismiss
 * loadingStatus around the request and move login and auth tokens in and out of AppPreferences.
 */
package com.ixvonor.elvoro.ui.account_two_step_verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager as Analytics
import app.shared.core.extension.mask
import app.shared.core.preference.AppPreferences
import app.media.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.log.Logu
import org.json.JSONException
import org.json.JSONObject

class AccountTwoStepVerifyViewModel(
    val repository: ElvoroApiService,
    private val preference: AppPreferences,
    val accountManager: ElvoroAccountManager
) : BaseViewModel() {
    override val tag: String = "AccountTwoStepVerifyViewModel"

    /**
     * The writable source behind state; views observe the read-only alias, and only this class
     * posts to it.
     */
    private val stateData =
        SingleLiveEvent<TwoStepVerifyState>()
    val state: LiveData<TwoStepVerifyState> = stateData
    val codeInput = MutableLiveData<String>()
    private val errorEvent = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = errorEvent
    val completed = MutableLiveData<Boolean>()
    var formLogin = false
    var skipSendCode = false

    fun postState(step: TwoStepVerifyState) {
        stateData.postValue(step)
    }

    /**
     * Maps a failed response body to a state by parsing it as JSON and matching its "Code" field
     * against the companion constants. For example, "12103" posts FAIL_EXPIRED with Fail Reason
     * "Code Expired". Unmatched codes post a text to errorMessage instead of changing state.
     */
    private fun handleTwoStepError(code: Int?, errMessage: String?) {
        Logu.d("$tag handleTwoStepError $errMessage")
        val params = hashMapOf("Result" to "Fail")
        try {
            // A null message becomes an empty string, which JSONObject rejects, so it lands in the
            // catch branch and the error text carries the code argument instead.
            val json = JSONObject(errMessage ?: "")
            val errorCode: String? = json.optString("Code")
            if (errorCode != null) {
                when (errorCode) {
                    INVALID_CODE_CODE -> {
                        stateData.postValue(TwoStepVerifyState.FAIL_INVALID)
                        params["Fail Reason"] = "Invalid Code"

                    }

                    EXPIRED_CODE -> {
                        stateData.postValue(TwoStepVerifyState.FAIL_EXPIRED)
                        params["Fail Reason"] = "Code Expired"
                    }

                    TOO_MANY_ATTEMPTS_CODE -> {
                        stateData.postValue(TwoStepVerifyState.FAIL_TOO_MANY_TIMES)
                        params["Fail Reason"] = "Too Many Fail Attempts"
                    }

                    else -> {
                        errorEvent.postValue("something wrong, error code: $errorCode")
                    }
                }
            } else {
                errorEvent.postValue("something wrong, error code: $errorCode")
            }
        } catch (e: JSONException) {
            Logu.e(e)
            errorEvent.postValue("something wrong, error code: $code")
        }
        // Logged on every error path; the Fail Reason property is present only for the three
        // recognised codes.
        Analytics.logEvent("Two Step Verification Completed", params)
    }


    // send request for the two step code by email
    fun sendVerifyEmail() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)
        Analytics.logEventWithOneProperty(
            "Two Step Verification Started",
            "Event Action",
            if (formLogin) "Sign In" else "Enable Two Step Verification"
        )
        viewModelScope.launch(Dispatchers.Main) {
            Logu.d("$tag sendVerifyEmail, ${preference.authToken?.mask(20)}")
            // Enabling calls sendVerifyEmail, while the sign-in flow calls
            // resendEmailVerification.
            val response =
                if (!formLogin) repository.sendVerifyEmail()
                else repository.resendEmailVerification()
            when (response) {
                is Result.Success -> {
                    Logu.d("$tag Success ${response.data}")
                    // The login token returned with the sent code is kept in preferences.
                    response.data?.let {
                        preference.loginToken = it.loginToken
                    }
                    stateData.postValue(TwoStepVerifyState.ENTER_CODE)
                    // Clears any earlier entry so the new code starts from an empty field.
                    codeInput.postValue("")
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    // completed stays true for about three seconds, then resets to false; the
                    // isActive check skips the reset if the scope was cancelled during the delay,
                    // for example when the ViewModel is cleared.
                    completed.postValue(true)
                    delay(3000)
                    if (isActive) completed.postValue(false)
                }

                is Result.Error -> {
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    handleTwoStepError(response.code, response.message)
                }
            }
        }

    }


    fun initializeUi(
        formLogin: Boolean,
        skipSendCode: Boolean
    ) {
        Logu.w("$tag setInitUI() skipSendCode=$skipSendCode, formLogin=$formLogin ${stateData.value}")
        this.formLogin = formLogin
        this.skipSendCode = skipSendCode

        // Assigned directly rather than posted, so this must run on the main thread; ENTER_CODE is
        // visible at once, and the send started for sign-in posts ENTER_CODE again when it
        // succeeds.
        stateData.value = if (skipSendCode) {
            if (formLogin) {
                sendVerifyEmail()
            }
            TwoStepVerifyState.ENTER_CODE
        } else {
            // Without skipSendCode the screen starts on LOGIN or ENABLE and waits for
            // sendVerifyEmail.
            if (formLogin) TwoStepVerifyState.LOGIN
            else TwoStepVerifyState.ENABLE
        }

    }


    // verify the entered two step code
    fun verifyTwoStepCode() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)
        viewModelScope.launch(Dispatchers.Main) {
            Logu.d("$tag verifyTwoStepCode")
            // If nothing has been entered yet, the literal "0000" is sent.
            val code: String = codeInput.value ?: "0000"
            when (val response = repository.verifyTwoStepCode(code)) {
                is Result.Success -> {
                    Logu.w("$tag verifyTwoStepCode Success ${response.data}")
                    // These updates run only when the success carries data: the user gets
                    // loginRequired2Step, the new authToken replaces the old one, and the login
                    // token is emptied. SUCCESS is posted even when data is null.
                    response.data?.let {
                        accountManager.getUser()?.loginRequired2Step = true
                        preference.authToken = it.authToken
                        skipSendCode = false
                        preference.loginToken = ""
                    }
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    stateData.postValue(TwoStepVerifyState.SUCCESS)
                    Analytics.logEventWithOneProperty("Two Step Verification Completed", "Result", "Success")
                }

                is Result.Error -> {
                    Logu.w("$tag verifyTwoStepCode Error ${response.message}")
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    handleTwoStepError(response.code, response.message)
                    // Clears the entry after a failure so the next attempt starts empty.
                    codeInput.postValue("")
                }

            }
        }
    }


    /**
     * Screen states; the FAIL_ states are produced only by handleTwoStepError.
     */
    enum class TwoStepVerifyState {
        ENABLE,
        LOGIN,
        ENTER_CODE,
        FAIL_EXPIRED,
        FAIL_INVALID,
        FAIL_TOO_MANY_TIMES,
        SUCCESS
    }

    companion object {
        /**
         * Response codes that handleTwoStepError matches to a failure state.
         */
        const val TOO_MANY_ATTEMPTS_CODE = "80001"

        const val INVALID_CODE_CODE = "12102"
        const val EXPIRED_CODE = "12103"

        //exception code
        const val ERROR_CODE_10002 = "10002"
        const val ERROR_CODE_12001 = "12001"
        const val ERROR_CODE_13002 = "13002"
    }

}
