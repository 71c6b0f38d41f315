package com.ixvonor.elvoro.ui.login

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.login.LoginViewModel.LaunchStatus
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignInStatus
import com.ixvonor.elvoro.AppConfig
import core.common.app.device.DeviceInitCallback
import eventlog.EventLogManager as Analytics
import core.common.app.util.DateFormatter
import app.repository.Result as ApiResult
import java.util.Comparator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import logging.Logger as AppLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Polls AppConfig.isResultFetched() every 20 ms for up to 3000 ms. It returns true at once if the
 * result is already fetched, and false only when the deadline passes first.
 */
internal class WaitFetchResultJob {
    suspend fun invoke(): Boolean {
        var result = true
        val timeoutTs = System.currentTimeMillis() + 3000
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
     * Always reports success; the result is never false.
     */
    suspend operator fun invoke(): Boolean {
        ElvoroApp.logDebug("getL10nResource finish", false)
        return true
    }
}

/**
 * Only the failure path writes isP2PInitSuccess (to false), so the caller must set it to true
 * beforehand.
 */
internal class P2PInitCallback(
    private val vmModel: LoginViewModel,
    private val isP2PInitSuccess: Ref.BooleanRef
) :
    DeviceInitCallback() {
    override fun onInitSuccess() {
        AppLogger.i("onInitSuccess")
        Analytics.logEvent("RD_Debug P2P Init success")
    }

    override fun onInitFail(error: DeviceManager.InitFail) {
        when (error) {
            // Only NO_SUPPORT_DEVICE reaches the UI; other failures only log and clear the flag.
            DeviceManager.InitFail.NO_SUPPORT_DEVICE -> {
                vmModel.deviceNotSupported.postValue(true)
            }
            else -> Unit
        }
        Analytics.logEvent("RD_Debug P2P Init fail")
        AppLogger.i("onInitFail")
        isP2PInitSuccess.element = false
    }

    override suspend fun onP2PStatus(
        tag: Int,
        customId: String,
        mP2PStatus: P2PStatus
    ) = Unit
}

internal class PetProfileComparator : Comparator<PetProfilesItem> {
    /**
     * Ascending by id; compareValues orders a null id before any non-null one.
     */
    override fun compare(o1: PetProfilesItem, o2: PetProfilesItem): Int = compareValues(o1.id, o2.id)
}

internal class UserSignInJob(
    private val userId: String,
    private val subscriptionId: String,
    private val vmModel: LoginViewModel
) {

    // The raw value is only sent when it cannot be normalized.
    private fun normalizeSubscriptionId(normalizedSubId: String?): String? {
        // Exactly one of the raw and normalized ids is non-null. With normalized "x", the raw
        // value is null; with normalized null, the raw subscriptionId is sent.
        return when (normalizedSubId) {
            null -> subscriptionId
            else -> null
        }
    }

    suspend operator fun invoke() {
        Analytics.logEvent("Sign In Completed")
        AppLogger.i("userSignIn, id: $userId")
        ElvoroApp.isEmailLogin().let {
            // Pairs as (email, phone); exactly one is userId and the other is null, chosen by the
            // login type.
            userId.takeIf { _ -> it } to userId.takeIf { _ -> !it }
        }.let { (email, phone) ->
            val normalizedId = DateFormatter.normalizeId(subscriptionId)
            val rawSubscriptionId = normalizeSubscriptionId(normalizedId)
            ElvoroAccountManager.setCachedUserId(userId)
            vmModel.accountManager.apply {
                setSubscriptionId(subscriptionId)
            }
            // Resets the error code so a stale failure code does not survive a new attempt.
            vmModel.setErrorCode(0)
            ElvoroApp.logDebug("userSignIn start", false)
            createAccountRepository(vmModel)
                .signIn(phone, email, rawSubscriptionId, normalizedId)
        }.let {
            when (it) {
                is ApiResult.Success -> {
                    AppLogger.i("${vmModel.tag()} userSignIn success, accountId: ${vmModel.accountManager.user?.id}")
                    afterSignIn(vmModel, userId, subscriptionId)
                }
                is ApiResult.Error -> {
                    AppLogger.i("${vmModel.tag()} userSignIn error, code:${it.code}, msg:${it.message}")
                    // Cleared on any failure; the 12101 branch sets it again for the two-step
                    // flow.
                    vmModel.accountManager.setSubscriptionId("")
                    vmModel.setErrorCode(it.code ?: 0)
                    try {
                        // A null message parses "" and throws. A missing "Code" also throws. Both
                        // end in reportError(-1) and UNKNOWN_ERROR.
                        val jsonError = JSONObject(it.message ?: "")
                        val errorCode = jsonError.getInt("Code")
                        when (errorCode) {
                            12001 -> {
                                signInStatus(vmModel).postValue(SignInStatus.INVALID_API_INPUT)
                            }
                            12002 -> {
                                signInStatus(vmModel).postValue(SignInStatus.WRONG_EMAIL_OR_PWD)
                            }
                            12101 -> {
                                signInStatus(vmModel).postValue(SignInStatus.NEED_TWO_STEP)
                                vmModel.accountManager.apply {
                                    setSubscriptionId(subscriptionId)
                                }
                                // A missing "MfaAuthCodeCandidate" throws JSONException, so
                                // UNKNOWN_ERROR is posted after NEED_TWO_STEP and start() is
                                // skipped.
                                jsonError
                                    .getString("MfaAuthCodeCandidate")
                                    ?.also { code ->
                                        AppLogger.e("${vmModel.tag()} ERROR_NEED_TWO_STEP_12101")
                                        vmModel.authState.setMfaAuthCodeCandidate(code)
                                    }
                                    .let { _ ->
                                        vmModel.twoStepAuth().start()
                                    }
                            }
                            20001 -> {
                                signInStatus(vmModel).postValue(SignInStatus.WRONG_EMAIL_OR_PWD)
                            }
                            else -> {
                                vmModel.reportError(errorCode)
                                signInStatus(vmModel).postValue(SignInStatus.UNKNOWN_ERROR)
                            }
                        }
                    } catch (e: JSONException) {
                        vmModel.reportError(-1)
                        signInStatus(vmModel).postValue(SignInStatus.UNKNOWN_ERROR)
                    }
                    // Runs for every ApiFailure code, including 12101.
                    launchStatus(vmModel).postValue(LaunchStatus.FAILED)
                    vmModel.authState.setWaiting(false)
                    vmModel.authState.setErrorMessage(null)
                }
                else -> {}
            }
        }
    }
}
