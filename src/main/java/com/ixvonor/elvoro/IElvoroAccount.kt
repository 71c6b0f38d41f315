package com.ixvonor.elvoro

import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager.UserLicenseStatus
import com.ixvonor.elvoro.data.data_object.FeatureSet
import com.ixvonor.elvoro.device.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * Account actions that screens and helpers share: starting the trial, and the results and states
 * that the home pages show for them.
 */
interface IElvoroAccount {

    /**
     * Asks the backend to start the account's trial, then reads the feature set again so that the
     * licence status is the one the server reports. The server decides and a refusal changes
     * nothing: no trial permission (12010) is told as AlreadyHasTrial, as the other pages show it,
     * no network as RequestError, another refusal as Failed; a feature set not read again, Failure.
     */
    fun getFeatureSetAsync(
        api: ElvoroApiService,
        scope: CoroutineScope,
        accountManager: ElvoroAccountManager,
        preferences: PreferenceHelper,
        deviceManager: DeviceManager,
        utmMedium: String,
    ): Deferred<ApiResponse> = scope.async {
        val activation = api.activateTrial(accountManager.trialProductId, null, utmMedium, null)
        if (activation is Result.Error) return@async when {
            activation.message == Result.NETWORK_ERROR_MESSAGE -> ApiResponse.RequestError(activation.code)
            runCatching { JSONObject(activation.message ?: "").getInt(Result.CODE_KEY) }.getOrNull() == Result.ERROR_CODE_12010 -> ApiResponse.AlreadyHasTrial
            else -> ApiResponse.Failed
        }
        val json = (api.getFeatureSet() as? Result.Success<*>)?.value as? JsonObject ?: return@async ApiResponse.Failure
        accountManager.featureSet = Gson().fromJson(json, FeatureSet::class.java)
        ApiResponse.Success(accountManager.licenseStatus)
    }

    /**
     * The outcome of a trial or licence request. Not sealed: each home page handles the outcomes it
     * shows.
     */
    interface ApiResponse {
        data class Success(val status: UserLicenseStatus) : ApiResponse
        data object Failure : ApiResponse
        data object Failed : ApiResponse
        data object AlreadyHasTrial : ApiResponse
        data object AlreadyHasLicense : ApiResponse
        data class RequestError(val code: Int? = null) : ApiResponse
        data class Activated(private val status: UserLicenseStatus) : ApiResponse {
            fun license(): UserLicenseStatus = status
        }
        data class Extended(private val status: UserLicenseStatus) : ApiResponse {
            fun license(): UserLicenseStatus = status
        }
    }

    /**
     * The result of reactivating a licence, as the older home page shows it.
     */
    sealed class LicenseState {
        data object Success : LicenseState()
        data object Failure : LicenseState()
        data object AlreadyActivated : LicenseState()
        data object NoNetwork : LicenseState()
        data object InvalidAccount : LicenseState()
        data object NoLongerAvailable : LicenseState()
    }

    /**
     * The result of reactivating a licence, as the new home page shows it.
     */
    sealed class ReactivationState {
        data object ReactivationSuccess : ReactivationState()
        data object AlreadyActivated : ReactivationState()
        data object InvalidAccount : ReactivationState()
        data object NoLongerAvailable : ReactivationState()
        data object NoNetwork : ReactivationState()
        data object UnknownError : ReactivationState()
    }

    sealed class Option {
        data class Prompt(
            private val title: String,
            private val primaryAction: String,
            private val secondaryAction: String,
        ) : Option() {
            fun title() = title
            fun primaryAction() = primaryAction
            fun secondaryAction() = secondaryAction
        }
    }

    sealed class AccountDialog {
        data class Confirm(val payload: String) : AccountDialog()
    }

    sealed class AccountState {
        data class DeviceState(val deviceSN: String) : AccountState()
    }

    sealed class Account {
        data class Details(val name: String, val email: String?, val phone: String?, val avatar: String?) : Account()
    }
}
