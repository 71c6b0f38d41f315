/*
 * Holds the backend, preferences, account manager and onboarding manager for the plan-popup calls
 * and defines the results those calls return. The two refresh methods run on the helper's own
 * coroutine scope, which uses the IO dispatcher by default, and return a Deferred success flag.
 * The licence refresh stores the feature set and parses it onto the account manager, and the
 * client refresh only reports whether the device list fetch succeeded. ActivateResult results also
 * hold settable UTM values, the reactivate and renewal results carry event and analytics parameter
 * maps, and the resume results carry neither.
 */
package com.ixvonor.elvoro

import app.prefs.PreferenceHelper
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_object.FeatureSet
import com.ixvonor.elvoro.data.data_object.ResumeSuccessVariant
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The trial, promotion and resume calls of the plan popups (activateFreeDays, reactivateFreeTrial,
 * applyRenewalDiscount and resumeSubscription stand beside this file), and the results that they
 * hand back. After the backend accepts a call, the account's licence and devices are fetched again.
 */
class AccountApiHelper(
    private val repository: ElvoroApiService,
    private val preferences: PreferenceHelper,
    private val accountManager: ElvoroAccountManager,
    private val onboardingManager: OnboardingManager,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    /**
     * Getters for the private constructor dependencies, for code outside the class that needs
     * them.
     */
    fun accountRepository(): ElvoroApiService = repository

    fun preferenceHelper(): PreferenceHelper = preferences

    fun accountManager(): ElvoroAccountManager = accountManager

    fun appStateManager(): OnboardingManager = onboardingManager

    /** Fetches the licence (the feature set), stores it and hands it to the account manager. */
    fun refreshLicenseStatusAsync(): Deferred<Boolean> = scope.async {
        // On Result.Error nothing is stored, and the account manager keeps the feature set it had
        // before.
        when (val result = repository.getFeatureSet()) {
            is Result.Success -> {
                // The text is stored before the parse, so if fromJson throws, preferences already
                // hold the new text while the account manager keeps its old feature set.
                preferences.setLicenseFeature(result.data.toString())
                accountManager.featureSet = Gson().fromJson(result.data, FeatureSet::class.java)
                true
            }
            is Result.Error -> false
        }
    }

    /** Fetches the account's devices again, so the client shows them under the new plan. */
    fun refreshClientStatusAsync(): Deferred<Boolean> = scope.async {
        // Only the success flag comes back; the fetched list itself is dropped here.
        repository.getDeviceList() is Result.Success
    }

    /** The UTM values that a result carries back to the popup that asked. */
    sealed class UtmResult {
        /**
         * Each value can be changed only through its set method below, and passing null clears it.
         */
        var utmSource: String? = null
            private set
        var utmMedium: String? = null
            private set
        var utmCampaign: String? = null
            private set

        fun setUTMSource(value: String?) {
            utmSource = value
        }

        fun setUTMMedium(value: String?) {
            utmMedium = value
        }

        fun setUTMCampaign(value: String?) {
            utmCampaign = value
        }
    }

    /**
     * NoPermission, NetworkError and PermissionDenied are singletons, so UTM values set on one of
     * them stay and are seen by every later use of that object.
     */
    sealed class ActivateResult : UtmResult() {
        data object NoPermission : ActivateResult()
        data object NetworkError : ActivateResult()
        data object PermissionDenied : ActivateResult()
        class Success(val state: BaseLicenseState) : ActivateResult()
        class AsyncFailed(val state: BaseLicenseState) : ActivateResult()
        class Unknown(val message: String) : ActivateResult()
    }

    /**
     * Every outcome carries eventParam (values of any type) and firebaseParams (string or null
     * values).
     */
    sealed class ReactivateResult(val eventParam: Map<String, Any?>, val firebaseParams: Map<String, String?>) {
        class Success(eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : ReactivateResult(eventParam, firebaseParams)
        class CriteriaNotFit(eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : ReactivateResult(eventParam, firebaseParams)
        class AlreadyClaimed(eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : ReactivateResult(eventParam, firebaseParams)
        /**
         * NetworkFail and GeneralError have the same fields, the promo code and the three UTM
         * values, so only the class tells them apart.
         */
        class NetworkFail(
            val promoCode: String,
            val utmSource: String?,
            val utmCampaign: String?,
            val utmMedium: String?,
            eventParam: Map<String, Any?>,
            firebaseParams: Map<String, String?>,
        ) : ReactivateResult(eventParam, firebaseParams)
        class GeneralError(
            val promoCode: String,
            val utmSource: String?,
            val utmCampaign: String?,
            val utmMedium: String?,
            eventParam: Map<String, Any?>,
            firebaseParams: Map<String, String?>,
        ) : ReactivateResult(eventParam, firebaseParams)
    }

    sealed class RenewalResult(val eventParam: Map<String, Any?>, val firebaseParams: Map<String, String?>) {
        /**
         * Only Success carries the discount result and the licence list id.
         */
        class Success(
            val discountSelectResult: Any?,
            val licenseListId: Long,
            eventParam: Map<String, Any?>,
            firebaseParams: Map<String, String?>,
        ) : RenewalResult(eventParam, firebaseParams)
        class CriteriaNotFit(eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : RenewalResult(eventParam, firebaseParams)
        class AlreadyClaimed(eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : RenewalResult(eventParam, firebaseParams)
        /**
         * Renewal failures carry the promo code but, unlike reactivate failures, no UTM values.
         */
        class NetworkFail(val promoCode: String, eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : RenewalResult(eventParam, firebaseParams)
        class GeneralError(val promoCode: String, eventParam: Map<String, Any?>, firebaseParams: Map<String, String?>) : RenewalResult(eventParam, firebaseParams)
    }

    /**
     * Resume results carry no parameter maps, and only Success carries data: the variant for the
     * new days and the licence list id.
     */
    sealed class ResumeResult {
        class Success(val newResignDays: ResumeSuccessVariant, val licenseListId: Long) : ResumeResult()
        data object Failure : ResumeResult()
        data object NetworkFail : ResumeResult()
        data object ResignError : ResumeResult()
        data object CriteriaNotFit : ResumeResult()
        data object AlreadyClaimed : ResumeResult()
        data object GeneralError : ResumeResult()
    }
}
