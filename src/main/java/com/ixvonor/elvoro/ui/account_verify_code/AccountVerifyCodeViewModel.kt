/*
 * Runs a two-step email verification screen. init picks the first state, sendVerifyEmail asks the
 * server to email a code and stores the returned token, and verifyTwoStepCode submits the typed
 * code and, on success, saves an auth token and clears that earlier token. Results reach the UI
 * through state and message, with loadingStatus shown before each request and dismissed after it.
 * Server errors arrive as JSON whose "Code" field handleTwoStepError turns into a failure state or
 * a message.
 */
package com.ixvonor.elvoro.ui.account_verify_code

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import app.common.core.Preference
import app.common.core.util.SingleLiveEvent
import app.repository.ElvoroApiService
import app.repository.Result.Error as ApiResultError
import app.repository.Result.Success as ApiResultSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class AccountVerifyCodeViewModel(
    val repo: ElvoroApiService,
    private val preference: Preference,
    val accountManager: ElvoroAccountManager,
) : BaseViewModel() {

    /**
     * handleTwoStepError compares the server's "Code" field against these strings.
     */
    companion object {
        const val ERROR_CODE_13002 = "13002"
        const val ERROR_CODE_10002 = "10002"
        const val ERROR_CODE_12102 = "12102"
        const val ERROR_CODE_12103 = "12103"
        const val ERROR_CODE_12001 = "12001"
        const val ERROR_CODE_80001 = "80001"
    }

    private val TAG: String = "AccountVerifyCodeViewModel"
    override val tag get() = TAG

    /**
     * init sets ENABLE, LOGIN or ENTER_CODE, a sent email also moves to ENTER_CODE, the FAIL
     * states come from handleTwoStepError, and SUCCESS comes from a verified code.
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

    var formLogin = false
    var skipSendCode = false

    private val _state = SingleLiveEvent<TwoStepVerifyState>()
    val state: LiveData<TwoStepVerifyState> get() = _state

    fun setVerifyState(step: TwoStepVerifyState) {
        _state.postValue(step)
    }

    val verifyCode = MutableLiveData<String>()

    private val _message = SingleLiveEvent<String>()
    val message: LiveData<String> get() = _message

    val resendEnabled = MutableLiveData<Boolean>()

    fun init(formLogin: Boolean, skipSendCode: Boolean) {
        this.formLogin = formLogin
        this.skipSendCode = skipSendCode
        // skipSendCode wins over formLogin, so init(true, true) yields ENTER_CODE. This assigns
        // value directly rather than posting it, so init has to run on the main thread.
        _state.value = when {
            skipSendCode -> TwoStepVerifyState.ENTER_CODE
            formLogin -> TwoStepVerifyState.LOGIN
            else -> TwoStepVerifyState.ENABLE
        }
    }

    fun sendVerifyEmail() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)

        viewModelScope.launch(Dispatchers.Main) {
            Logger.debug("$TAG sendVerifyEmail, ${preference.email()}")

            when (val result = repo.sendVerifyEmail()) {
                is ApiResultSuccess -> {
                    Logger.debug("$TAG Success ${result.data}")
                    // The token is saved only when the response carries data, but the state moves
                    // to ENTER_CODE either way.
                    result.data?.let {
                        preference.setToken(it.token())
                    }
                    _state.postValue(TwoStepVerifyState.ENTER_CODE)
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    resendEnabled.postValue(true)
                    // Reset the flag after three seconds if the scope is still active
                    delay(3000)
                    if (isActive) {
                        resendEnabled.postValue(false)
                    }
                }
                is ApiResultError -> {
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    handleTwoStepError(result.message)
                }
            }
        }
    }

    private fun handleTwoStepError(resultMsg: String?) {
        Logger.debug("$TAG handleTwoStepError $resultMsg")
        try {
            // A null message becomes an empty string, which JSONObject rejects, so the catch below
            // logs it and no state or message is posted.
            val json = JSONObject(resultMsg ?: "")
            when (json.optString("Code")) {
                ERROR_CODE_12102 -> {
                    _state.postValue(TwoStepVerifyState.FAIL_INVALID)
                }
                ERROR_CODE_12103 -> {
                    _state.postValue(TwoStepVerifyState.FAIL_EXPIRED)
                }
                ERROR_CODE_80001 -> {
                    _state.postValue(TwoStepVerifyState.FAIL_TOO_MANY_TIMES)
                }
                else -> {
                    // This branch also covers a body with no "Code" field, because optString then
                    // returns an empty string.
                    _message.postValue("something wrong, error code: ${json.optString("Code")}")
                }
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    fun verifyTwoStepCode() {
        loadingStatus.postValue(LoadingProgressStatus.SHOW)

        viewModelScope.launch(Dispatchers.Main) {
            Logger.debug("$TAG verifyTwoStepCode")

            // The "0000" fallback applies only when no value was ever set. The empty string posted
            // after a failed attempt is sent as it is.
            val code = verifyCode.value ?: "0000"
            when (val result = repo.verifyTwoStepCode(code)) {
                is ApiResultSuccess -> {
                    Logger.error("$TAG verifyTwoStepCode Success ${result.data}")

                    // Only a response with data marks the current user as two-step enabled, saves
                    // the auth token and clears the temporary token. It also resets skipSendCode.
                    result.data?.let {
                        accountManager.currentUser()?.setTwoStepEnabled(true)
                        preference.setAuthToken(it.token())
                        skipSendCode = false
                        preference.setToken("")
                    }

                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    _state.postValue(TwoStepVerifyState.SUCCESS)
                }
                is ApiResultError -> {
                    Logger.error("$TAG verifyTwoStepCode Error ${result.message}")
                    loadingStatus.postValue(LoadingProgressStatus.DISMISS)
                    handleTwoStepError(result.message)
                    // The typed code is cleared after every failed attempt, so the user must enter
                    // it again.
                    verifyCode.postValue("")
                }
            }
        }
    }
}
