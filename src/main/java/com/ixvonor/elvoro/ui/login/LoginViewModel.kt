/*
 * Drives the app's launch, sign-in and sign-up screens. launch() runs on an IO coroutine and
 * checks the network, then waits up to three seconds for the remote config fetch and loads the
 * Android config. It stops at the first of maintenance, forced update, region choice or terms
 * consent, and otherwise signs in from saved credentials. Both automatic and manual sign-in go
 * through UserSignInJob, which calls the repository, turns backend error JSON into SignInStatus
 * values, and on success calls back into afterSignIn. Coroutine code posts results with postValue,
 * while the form handlers, which run on the main thread, set LiveData values directly.
 */
package com.ixvonor.elvoro.ui.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.AccountApiHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel.LaunchStatus
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignInStatus
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.device.DefaultDeviceEventListener as DeviceInitCallback
import eventlog.EventLogManager as Analytics
import app.media.NetworkInfoHelper
import app.media.SingleLiveEvent
import app.media.Utility
import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import java.util.Comparator
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Polls every 20 ms until the remote config result is fetched. It returns true once the result is
 * seen, or false once 3000 ms have passed. A fetch that never completes gives roughly 150 polls
 * and then false.
 */
internal class WaitFetchResultJob {
    suspend fun invoke(): Boolean {
        var result = true
        val timeoutTs = System.currentTimeMillis() + 3000
        // The fetched check comes before the deadline check, so a result that arrives just as time
        // runs out still counts as true.
        while (!AppConfig.isResultFetched()) {
            if (System.currentTimeMillis() >= timeoutTs) {
                result = false
                break
            }
            delay(20)
        }
        ElvoroApp.logDebug("waitFetchResultAsync finish", false)
        return result
    }
}

internal class L10nResourceFetcher {
    /**
     * Only logs and returns true.
     */
    suspend operator fun invoke(): Boolean {
        ElvoroApp.logDebug("getL10nResource finish", false)
        return true
    }
}

/**
 * Listener that afterSignIn passes to DeviceManager.init. The shared isP2PInitSuccess flag starts
 * as true there and is cleared only by onInitFailed.
 */
internal class P2PInitCallback(
    private val vmModel: LoginViewModel,
    private val isP2PInitSuccess: Ref.BooleanRef
) :
    DeviceInitCallback() {
    override fun onReady() {
        Logger.info("onInitSuccess")
        Analytics.logEvent("RD_Debug P2P Init success")
    }

    override fun onInitFailed(error: DeviceManager.InitFail) {
        when (error) {
            DeviceManager.InitFail.NO_SUPPORT_DEVICE -> {
                // Only NO_SUPPORT_DEVICE reaches the screen. Every other failure is just logged
                // and clears the flag.
                vmModel.deviceNotSupported.postValue(true)
            }
            else -> Unit
        }
        Analytics.logEvent("RD_Debug P2P Init fail")
        Logger.info("onInitFail")
        isP2PInitSuccess.element = false
    }

    /**
     * P2P status changes are ignored here.
     */
    override suspend fun onP2PStatusChanged(
        deviceIndex: Int,
        deviceId: String,
        status: P2PStatus
    ) = Unit
}

internal class PetProfileComparator : Comparator<PetProfilesItem> {
    /**
     * Orders pet profiles by petId in ascending order.
     */
    override fun compare(o1: PetProfilesItem, o2: PetProfilesItem): Int = compareValues(o1.petId, o2.petId)
}

/**
 * One sign-in attempt for userId. Every caller in this class passes the password as
 * subscriptionId, taken either from preferences or from the form.
 */
internal class UserSignInJob(
    private val userId: String,
    private val subscriptionId: String,
    private val vmModel: LoginViewModel
) {

    // The raw value is only sent when it cannot be normalized.
    private fun normalizeSubscriptionId(normalizedSubId: String?): String? {
        // For example, if encryptWithRsa returns null, the raw value goes to signIn as the third
        // argument and the encrypted argument is null. Otherwise the third argument is null and
        // only the encrypted value is sent.
        return when (normalizedSubId) {
            null -> subscriptionId
            else -> null
        }
    }

    suspend operator fun invoke() {
        Analytics.logEvent("Sign In Completed")
        Logger.info("userSignIn, id: $userId")
        ElvoroApp.isEmailLogin().let {
            // Puts userId into the email slot when e-mail login is on and into the phone slot
            // otherwise, so exactly one of the pair is non-null.
            userId.takeIf { _ -> it } to userId.takeIf { _ -> !it }
        }.let { (email, phone) ->
            val normalizedId = Utility.encryptWithRsa(subscriptionId)
            val rawSubscriptionId = normalizeSubscriptionId(normalizedId)
            // These are set before the request. The kept subscriptionId is the default password
            // for a later performSignIn, and errorCode is reset so a stale code from the last
            // attempt is not left behind.
            ElvoroAccountManager.cachedUserId = userId
            vmModel.accountManager.subscriptionId = subscriptionId
            vmModel.errorCode = 0
            ElvoroApp.logDebug("userSignIn start", false)
            vmModel.repo
                .signIn(phone, email, rawSubscriptionId, normalizedId)
        }.let {
            // Success hands over to afterSignIn, which posts the success statuses. An Error posts
            // one SignInStatus, then FAILED, and dismisses loading. Any other result type changes
            // nothing.
            when (it) {
                is Result.Success -> {
                    Logger.info("${vmModel.tag} userSignIn success, accountId: ${vmModel.accountManager.user?.AccountId}")
                    vmModel.afterSignIn(userId, subscriptionId)
                }
                is Result.Error -> {
                    Logger.info("${vmModel.tag} userSignIn error, code:${it.code}, msg:${it.message}")
                    // Cleared so that performSignIn's default password is empty after a failure.
                    // Only the two-step branch below sets it back.
                    vmModel.accountManager.subscriptionId = ""
                    // A missing code becomes 0, the same value as the reset above.
                    vmModel.errorCode = it.code ?: 0
                    try {
                        // A null, empty or non-JSON message, or one without an integer "Code",
                        // throws JSONException. That is reported as -1 with UNKNOWN_ERROR.
                        val jsonError = JSONObject(it.message ?: "")
                        val errorCode = jsonError.getInt("Code")
                        // Both 12002 and 20001 give WRONG_EMAIL_OR_PWD. Any code not listed is
                        // reported to analytics and becomes UNKNOWN_ERROR.
                        when (errorCode) {
                            12001 -> {
                                vmModel.signInStatus.postValue(SignInStatus.INVALID_API_INPUT)
                            }
                            12002 -> {
                                vmModel.signInStatus.postValue(SignInStatus.WRONG_EMAIL_OR_PWD)
                            }
                            12101 -> {
                                vmModel.signInStatus.postValue(SignInStatus.NEED_TWO_STEP)
                                // Restored so that the two-step screen's performSignIn() can
                                // resend the same password by default.
                                vmModel.accountManager.subscriptionId = subscriptionId
                                // A missing "MfaAuthCodeCandidate" throws JSONException, so
                                // UNKNOWN_ERROR is posted after NEED_TWO_STEP. The candidate is
                                // the code that the verify screen has the e-mail code sent for.
                                jsonError
                                    .getString("MfaAuthCodeCandidate")
                                    ?.also { code ->
                                        Logger.error("${vmModel.tag} ERROR_NEED_TWO_STEP_12101")
                                        vmModel.preferences.setTwoStepVerifyCode(code)
                                    }
                            }
                            20001 -> {
                                vmModel.signInStatus.postValue(SignInStatus.WRONG_EMAIL_OR_PWD)
                            }
                            else -> {
                                vmModel.reportError(errorCode)
                                vmModel.signInStatus.postValue(SignInStatus.UNKNOWN_ERROR)
                            }
                        }
                    } catch (e: JSONException) {
                        vmModel.reportError(-1)
                        vmModel.signInStatus.postValue(SignInStatus.UNKNOWN_ERROR)
                    }
                    // Reached on every error path, including two-step, so the launch page never
                    // waits on a failed automatic sign-in.
                    vmModel.launchStatus.postValue(LaunchStatus.FAILED)
                    vmModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                }
                else -> {}
            }
        }
    }
}

/**
 * The launch, sign-in and sign-up pages' model: it routes the launch (maintenance, forced update,
 * server region, terms, automatic sign-in), signs in with an e-mail or phone and password, and
 * registers new accounts.
 */
class LoginViewModel(
    val repo: ElvoroApiService,
    val preferences: PreferenceHelper,
    val accountManager: ElvoroAccountManager,
    private val deviceManager: DeviceManager,
    private val accountApiHelper: AccountApiHelper,
) : BaseViewModel() {

    /**
     * Prefixes the sign-in log lines, including those written from UserSignInJob.
     */
    override val tag = "LoginViewModel"

    /**
     * launch() posts one of these per run and returns. UserSignInJob and afterSignIn add FAILED
     * and SUCCESS_WITH_LOGIN.
     */
    enum class LaunchStatus {
        NETWORK_ERROR, CHECK_IS_CHINA, SHOW_POLICY_CHECK_VIEW, MAINTENANCE_MODE, APP_FORCE_UPDATE,
        FAILED, SUCCESS, SUCCESS_WITH_LOGIN
    }

    enum class SignInStatus {
        NETWORK_DISCONNECT, EMAIL_FORMAT_INCORRECT, PHONE_FORMAT_INCORRECT, INVALID_API_INPUT,
        WRONG_EMAIL_OR_PWD, ACCOUNT_WITH_PRESERVED_FAAS, NEED_TWO_STEP, APP_FORCE_UPDATE, UNKNOWN_ERROR,
        SUCCESS
    }

    enum class SignUpStatus {
        SUCCESS, INVALID_INPUT, ACCOUNT_ALREADY_EXIST, EMAIL_FORMAT_INCORRECT, PHONE_FORMAT_INCORRECT,
        NETWORK_DISCONNECT, UNKNOWN_ERROR
    }

    /** The action that the backend's app-update check answers. */
    enum class AppUpdateState(val stateCode: Int) { NO_UPDATE(0), SUGGEST_UPDATE(1), FORCE_UPDATE(2) }

    val launchStatus = SingleLiveEvent<LaunchStatus>()
    val signInStatus = SingleLiveEvent<SignInStatus>()
    val signUpStatus = SingleLiveEvent<SignUpStatus>()
    val openAppEvent = SingleLiveEvent<Boolean>()
    val deviceNotSupported = MutableLiveData<Boolean>()
    val checkLoginStatus = MutableLiveData<String>()
    val signUpFlag = MutableLiveData<Boolean>()

    // The form's fields, as the login and sign-up layouts bind them.
    val userEmail = MutableLiveData<String>()
    val userPhone = MutableLiveData<String>()
    val userPwd = MutableLiveData<String>()
    val accountErrorMsg = MutableLiveData<String>()
    val pwdErrorMsg = MutableLiveData<String>()
    /**
     * Without JvmName, Kotlin would name the getter isAccountError(). This keeps the getIs… form
     * for Java and binding callers.
     */
    @get:JvmName("getIsAccountError") val isAccountError = MutableLiveData(false)
    @get:JvmName("getIsPwdError") val isPwdError = MutableLiveData(false)
    @get:JvmName("getIsPasswordVisible") val isPasswordVisible = MutableLiveData(false)
    @get:JvmName("getIsContinueEnable") val isContinueEnable = MutableLiveData(false)

    /** The account that the two-step screen signs in again once its code is verified. */
    val emailInput = MutableLiveData<String?>()

    /**
     * Reset to 0 at each sign-in attempt and set to the Result code on failure.
     */
    var errorCode = 0

    /**
     * Holds the current launch run so that a restart or pause can cancel it.
     */
    private var launchJob: Job? = null
    /**
     * Kept only in memory and set only by onServerRegionSelected. Until then, every launch on a
     * China-locale phone stops at CHECK_IS_CHINA.
     */
    private var regionChosen = false

    /** The account typed into the visible field: the phone in phone-login builds, else the e-mail. */
    fun inputAccount() = if (ElvoroApp.isPhoneLogin()) userPhone else userEmail

    fun initialize(context: Context) {
        // Starts the remote config fetch only when it is needed; launch() waits for its result.
        // The context is not used.
        if (!ElvoroApp.isFirebaseDisabled && !AppConfig.isResultFetched()) {
            ElvoroRemoteConfigManager.fetchConfigs(accountManager, viewModelScope, repo)
        }
    }

    fun startLaunch() {
        // Cancelling first means only the latest run posts launch statuses.
        launchJob?.cancel()
        launchJob = viewModelScope.launch(Dispatchers.IO) { launch() }
    }

    fun pauseLaunch() {
        launchJob?.cancel()
    }

    /**
     * Restarts from the first check, since launch() keeps no progress between runs.
     */
    fun resumeLaunch() = startLaunch()

    fun onServerRegionSelected() {
        regionChosen = true
        // The China server's configs come from its own list, which the start's fetch (made before the region was known) didn't read.
        if (ElvoroApp.isChinaRegion) ElvoroRemoteConfigManager.fetchConfigs(accountManager, viewModelScope, repo)
        startLaunch()
    }

    fun saveTermsConsent() = preferences.setChinaAgreePolicy(true)

    private suspend fun launch() {
        if (!NetworkInfoHelper.isNetworkConnected()) {
            launchStatus.postValue(LaunchStatus.NETWORK_ERROR)
            return
        }
        // The timeout result is ignored: after 3000 ms the launch goes on with whatever config is
        // available.
        WaitFetchResultJob().invoke()
        // A failed request gives null. Then the maintenance check passes and checkAppUpdate gets
        // an empty version.
        val config = (repo.getAndroidConfig(ElvoroConfigManager.getAndroidConfigUrl()) as? Result.Success)?.value
        config?.let {
            ElvoroConfigManager.setAndroidConfig(it)
            preferences.setFwStateConfig(it)
        }
        // A maintenance version in the config closes the app until it is cleared again.
        if (!config?.maintenanceVersionAppV3.isNullOrEmpty()) {
            launchStatus.postValue(LaunchStatus.MAINTENANCE_MODE)
            return
        }
        val update = repo.checkAppUpdate(config?.appAvailableVersion ?: "")
        // Only a successful check with action 2 stops the launch. SUGGEST_UPDATE or a failed check
        // lets it go on.
        if ((update as? Result.Success)?.value?.action == AppUpdateState.FORCE_UPDATE.stateCode) {
            launchStatus.postValue(LaunchStatus.APP_FORCE_UPDATE)
            return
        }
        // A phone set to mainland China is asked once which server region to use.
        if (!regionChosen && Locale.getDefault().country == Locale.CHINA.country) {
            launchStatus.postValue(LaunchStatus.CHECK_IS_CHINA)
            return
        }
        if (ElvoroApp.isChinaRegion && !preferences.isChinaAgreePolicy()) {
            launchStatus.postValue(LaunchStatus.SHOW_POLICY_CHECK_VIEW)
            return
        }
        val userId = preferences.getUserId()
        val password = preferences.getUserPassword()
        // Automatic sign-in needs the flag and both saved values. In that case the launch status
        // comes from UserSignInJob, either SUCCESS_WITH_LOGIN or FAILED.
        if (preferences.isAutoLogin() && !userId.isNullOrEmpty() && !password.isNullOrEmpty()) {
            UserSignInJob(userId, password, this).invoke()
        } else {
            launchStatus.postValue(LaunchStatus.SUCCESS)
        }
    }

    fun homeDestinationId() = if (useAlternateHome()) R.id.newHomeFragment else R.id.homeFragment

    fun useAlternateHome() = accountManager.isNewHomeEnabled()

    /**
     * Needs an exact "Verified" match, and is false when no user is loaded.
     */
    fun isEmailVerified() = accountManager.user?.Status == "Verified"

    fun initAccount(account: String?) {
        // A null or empty account keeps whatever the field already holds.
        if (!account.isNullOrEmpty()) inputAccount().value = account
    }

    fun onViewEvent(event: Int) {
        // The event value is not read. Continue is enabled as soon as both fields are non-empty.
        isContinueEnable.value = !inputAccount().value.isNullOrEmpty() && !userPwd.value.isNullOrEmpty()
    }

    fun hideInputErrorMessage(minLength: Int) {
        // For example, with minLength 8, a 7-character password keeps Continue disabled even when
        // an account is entered.
        isContinueEnable.value = !inputAccount().value.isNullOrEmpty() && (userPwd.value?.length ?: 0) >= minLength
    }

    fun showAccountWarning(show: Boolean) {
        isAccountError.value = show
    }

    fun showPasswordWarning(show: Boolean) {
        isPwdError.value = show
    }

    fun showErrorMessage(show: Boolean, message: String) {
        // Hiding clears the text instead of keeping the old message.
        accountErrorMsg.value = if (show) message else ""
    }

    fun showInputErrorState(isError: Boolean, message: String = "") {
        isAccountError.value = isError
        accountErrorMsg.value = message
    }

    fun showPasswordErrorState(isError: Boolean, message: String = "") {
        isPwdError.value = isError
        pwdErrorMsg.value = message
    }

    private fun isAccountFormatValid(account: String) = if (ElvoroApp.isPhoneLogin()) {
        // matches() tests the whole string: an optional plus followed by 6 to 15 digits. So
        // "+1234567" passes, while "12345" and "123-4567" fail.
        account.matches(Regex("\\+?[0-9]{6,15}"))
    } else {
        android.util.Patterns.EMAIL_ADDRESS.matcher(account).matches()
    }

    fun signIn() {
        // A null field becomes "", which fails both format checks.
        val account = inputAccount().value?.trim() ?: ""
        // Format is checked before the network, so a badly formed account is reported even when
        // offline.
        when {
            !isAccountFormatValid(account) -> signInStatus.value =
                if (ElvoroApp.isPhoneLogin()) SignInStatus.PHONE_FORMAT_INCORRECT else SignInStatus.EMAIL_FORMAT_INCORRECT
            !NetworkInfoHelper.isNetworkConnected() -> signInStatus.value = SignInStatus.NETWORK_DISCONNECT
            else -> {
                // Stored first, because performSignIn and the two-step screen read the account
                // from emailInput.
                emailInput.value = account
                performSignIn(userPwd.value ?: "")
            }
        }
    }

    /** Signs [emailInput] in with the given password, by default the one that the last attempt kept. */
    fun performSignIn(password: String = accountManager.subscriptionId ?: "") {
        // Returns without signing in when no account has been stored yet.
        val account = emailInput.value ?: return
        viewModelScope.launch(Dispatchers.IO) { UserSignInJob(account, password, this@LoginViewModel).invoke() }
    }

    /** Keeps the account for the next automatic sign-in, reads its licence and sets up the cameras. */
    suspend fun afterSignIn(userId: String, password: String) {
        // Credentials are saved before the licence refresh, so the next launch can sign in
        // automatically.
        preferences.setUserId(userId)
        preferences.setUserPassword(password)
        preferences.setAutoLogin(true)
        val recent = if (ElvoroApp.isPhoneLogin()) preferences.getRecentChinaAccountList() else preferences.getRecentAccountList()
        // Adding only unseen ids keeps the recent list free of duplicates. New accounts are
        // appended at the end.
        if (!recent.contains(userId)) {
            recent.add(userId)
            if (ElvoroApp.isPhoneLogin()) preferences.setRecentChinaAccountList(recent) else preferences.setRecentAccountList(recent)
        }
        // Waits for the licence status before the devices start and the success statuses are
        // posted.
        accountApiHelper.refreshLicenseStatusAsync().await()
        // Devices start only when a user is loaded, but the success statuses below are posted
        // either way.
        accountManager.user?.let { deviceManager.init(it, P2PInitCallback(this, Ref.BooleanRef().apply { element = true })) }
        launchStatus.postValue(LaunchStatus.SUCCESS_WITH_LOGIN)
        signInStatus.postValue(SignInStatus.SUCCESS)
    }

    fun reportError(code: Int) {
        Logger.error("$tag sign-in error code $code")
        Analytics.logEvent("Sign In Failed", "Error Code", code)
    }

    fun checkIfCanShowFaasReminder(locale: Locale): Boolean =
        ElvoroConfigManager.getAndroidConfig()?.faasExpansionCountryList?.contains(locale.country) == true

    fun tryToSignUp() {
        val account = inputAccount().value?.trim() ?: ""
        val password = userPwd.value ?: ""
        when {
            !isAccountFormatValid(account) -> signUpStatus.value =
                if (ElvoroApp.isPhoneLogin()) SignUpStatus.PHONE_FORMAT_INCORRECT else SignUpStatus.EMAIL_FORMAT_INCORRECT
            !NetworkInfoHelper.isNetworkConnected() -> signUpStatus.value = SignUpStatus.NETWORK_DISCONNECT
            else -> viewModelScope.launch(Dispatchers.IO) {
                // Each slot is filled only when its login mode is on.
                val email = account.takeIf { ElvoroApp.isEmailLogin() }
                val phone = account.takeIf { ElvoroApp.isPhoneLogin() }
                val locale = Locale.getDefault().toString()
                val result = repo.registerAccount(email, phone, password, Utility.encryptWithRsa(password), locale)
                signUpStatus.postValue(
                    when (result) {
                        is Result.Success -> SignUpStatus.SUCCESS
                        is Result.Error -> when (errorCodeOf(result.message)) {
                            Result.ERROR_CODE_12001 -> SignUpStatus.INVALID_INPUT
                            Result.ERROR_CODE_12003 -> SignUpStatus.ACCOUNT_ALREADY_EXIST
                            // A message that is not JSON gives a null code. It is treated as a
                            // network failure only when it equals NETWORK_ERROR_MESSAGE.
                            null -> if (result.message == Result.NETWORK_ERROR_MESSAGE) SignUpStatus.NETWORK_DISCONNECT else SignUpStatus.UNKNOWN_ERROR
                            else -> SignUpStatus.UNKNOWN_ERROR
                        }
                    }
                )
            }
        }
    }

    /** Keeps the new account for the next automatic sign-in. */
    fun finishSignUp() {
        // Reads the form fields rather than the sign-up result, so it should be called after
        // SUCCESS while the fields still hold the new account.
        emailInput.value = inputAccount().value
        preferences.setUserId(inputAccount().value)
        preferences.setUserPassword(userPwd.value)
        preferences.setAutoLogin(true)
        Analytics.logEvent("Sign Up Completed")
    }

    private fun errorCodeOf(message: String?): Int? = try {
        // A null, empty or non-JSON message, or one without an integer CODE_KEY, gives null.
        JSONObject(message ?: "").getInt(Result.CODE_KEY)
    } catch (e: JSONException) {
        null
    }
}
