/*
 * Runs the two-step code flow. setEntryArgs puts the screen in READY_TO_SEND_CODE, then resendCode
 * asks the endpoint chosen by verifyEntry for a code and moves to ENTER_CODE. onCodeChanged tracks
 * the typed code, and submitCode checks it and moves to SUCCESS. Both requests run on the IO
 * dispatcher and report back through postValue, and every error goes through handleError.
 */
package com.ixvonor.elvoro.ui.account.account_two_step_verify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * The two-step verification screen: it has the e-mail code sent (for signing in, for a new account,
 * or for turning two-step on), checks the code that the user types, and keeps the code that the
 * backend then trusts for this phone.
 */
class AccountTwoStepVerifyViewModel(
    val repository: ElvoroApiService,
    val preferences: PreferenceHelper,
    val accountManager: ElvoroAccountManager,
) : BaseViewModel() {
    override val tag = "AccountTwoStepVerifyViewModel"

    enum class VerifyEntry {
        SIGN_IN, SIGN_UP, MANUAL_TOGGLE;

        fun isFromLogin() = this == SIGN_IN
    }

    enum class TwoStepVerifyState { READY_TO_SEND_CODE, ENTER_CODE, FAIL_TOO_MANY_TIMES, SUCCESS }

    var verifyEntry = VerifyEntry.MANUAL_TOGGLE
    val verifyState = MutableLiveData<TwoStepVerifyState>()
    val hintVisible = MutableLiveData<Boolean>()
    val toastMessage = SingleLiveEvent<String>()
    val verifyErrorMsg = MutableLiveData("")
    /**
     * Fixes the getter's JVM name as getIsCtaBtnEnable instead of the default isCtaBtnEnable.
     */
    @get:JvmName("getIsCtaBtnEnable") val isCtaBtnEnable = MutableLiveData(false)
    /**
     * Holds the last text passed to onCodeChanged; submitCode sends it unchanged.
     */
    private var code = ""

    /** With isSkipSendCode the code is sent at once, else the screen waits for the send button. */
    fun setEntryArgs(entry: VerifyEntry, isSkipSendCode: Boolean) {
        verifyEntry = entry
        // Only the first call sets a state and may send a code. Later calls, such as when the
        // screen is shown again, update verifyEntry but keep the current state.
        if (verifyState.value != null) return
        verifyState.value = TwoStepVerifyState.READY_TO_SEND_CODE
        if (isSkipSendCode) resendCode()
    }

    fun updateVerifyState(state: TwoStepVerifyState) {
        verifyState.value = state
    }

    fun onCodeChanged(input: String) {
        code = input
        // Any non-empty text enables the button; length is not checked here.
        isCtaBtnEnable.value = input.isNotEmpty()
    }

    fun updateErrorMessage(message: String) {
        verifyErrorMsg.value = message
    }

    fun sendTrackEvent(action: String) {
        EventLogManager.logEvent("Two Step Verification Clicked", "Event Action", action)
    }

    fun resendCode() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            val response = when (verifyEntry) {
                VerifyEntry.SIGN_IN -> repository.resendEmailVerification()
                VerifyEntry.SIGN_UP -> repository.sendVerifyCode()
                VerifyEntry.MANUAL_TOGGLE -> repository.sendVerifyEmail()
            }
            // Loading is dismissed before the result is handled, on both success and error.
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            when (response) {
                is Result.Success -> {
                    // The candidate code from the response is stored. A null body skips the store
                    // but still moves to ENTER_CODE.
                    response.value?.let { preferences.setTwoStepVerifyCandidateCode(it.mfaAuthCodeCandidate) }
                    verifyErrorMsg.postValue("")
                    verifyState.postValue(TwoStepVerifyState.ENTER_CODE)
                    hintVisible.postValue(true)
                    // The hint stays visible for three seconds before it is hidden.
                    delay(3000)
                    hintVisible.postValue(false)
                }
                is Result.Error -> handleError(response.message)
            }
        }
    }

    fun submitCode() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.verifyTwoStepCode(code)
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
            when (response) {
                is Result.Success -> {
                    response.value?.let { preferences.setTwoStepVerifyCode(it.mfaAuthCode) }
                    // Only turning two-step on by hand marks the signed-in user as enabled;
                    // sign-in and sign-up leave the user object unchanged.
                    if (verifyEntry == VerifyEntry.MANUAL_TOGGLE) accountManager.user?.twoStepEnable = true
                    EventLogManager.logEvent("Two Step Verification Completed", "Result", "Success")
                    verifyState.postValue(TwoStepVerifyState.SUCCESS)
                }
                is Result.Error -> handleError(response.message)
            }
        }
    }

    private fun handleError(message: String?) {
        Logger.debug("$tag error $message")
        // The error message is parsed as JSON and its Result.CODE_KEY field is read. A null or
        // non-JSON message gives null and a missing field gives an empty string, and both fall
        // through to the toast. A message whose code field is "12102" shows the invalid-code text.
        val code = try {
            JSONObject(message ?: "").optString(Result.CODE_KEY)
        } catch (e: JSONException) {
            null
        }
        val context = ElvoroApp.appContext
        when (code) {
            // Too many attempts changes the screen state. Invalid and expired codes only set the
            // error text and leave the state as it is.
            TOO_MANY_ATTEMPTS_CODE -> verifyState.postValue(TwoStepVerifyState.FAIL_TOO_MANY_TIMES)
            INVALID_CODE -> verifyErrorMsg.postValue(context.getString(R.string.account_verify_error_invalide_code))
            EXPIRED_CODE -> verifyErrorMsg.postValue(context.getString(R.string.account_verify_error_expired))
            else -> toastMessage.postValue("something wrong, error code: $code")
        }
    }

    companion object {
        const val TOO_MANY_ATTEMPTS_CODE = "80001"
        const val INVALID_CODE = "12102"
        const val EXPIRED_CODE = "12103"
    }
}
