/*
 * Redeems a promo code as a renewal discount and maps the outcome to an
 * AccountApiHelper.RenewalResult. No analytics are logged here; each result instead carries two
 * parameter maps, a tracking map with title-case keys and a Firebase map with snake-case keys, for
 * the caller to report. With no network the request is skipped. On success a referral
 * license-change flow is recorded, and the license and client status are refreshed before the
 * discount details are read from the response. Server errors are sorted by the integer "Code" in
 * the JSON error message.
 */
package com.ixvonor.elvoro

import app.repository.Result as DownloadResult
import com.ixvonor.elvoro.data.data_object.PromoteCodeRedeemResponse
import logging.Logger
import network.NetworkChecker
import org.json.JSONException
import org.json.JSONObject

internal suspend fun AccountApiHelper.applyRenewalDiscount(promoCode: String): AccountApiHelper.RenewalResult {
    if (!NetworkChecker.isNetworkAvailable()) {
        val eventParam = hashMapOf<String, Any>(
            "Result" to "Fail",
            "Fail Reason" to "Network Error",
            "External Promo Code" to promoCode,
        )
        val firebaseParams = mutableMapOf(
            "result" to "fail",
            "failure_reason" to "network_error",
            "promo_code_external" to promoCode
        )

        // Only the network and general-error results carry the promo code itself in addition to
        // the two maps.
        return AccountApiHelper.RenewalResult.NetworkFail(promoCode, eventParam, firebaseParams)
    }

    when (val result = accountRepository().redeemPromoCode(promoCode)) {
        is DownloadResult.Success -> {
            Logger.info("AccountApiHelper applyRenewalDiscount(), success: " + result.data)

            // The new flow's id is stored before the refreshes below, with REFERRAL_ACTIVATION as
            // its type and the third argument fixed to true.
            preferenceHelper().setLicenseChangeFlowId(
                accountManager().createLicenseChangeFlow(
                    preferenceHelper(), OnboardingManager.LicenseChangeFlowType.REFERRAL_ACTIVATION, true
                ).id
            )

            // Both refreshes are awaited in order but their results are not checked, so Success is
            // returned even if either refresh reports false.
            refreshLicenseStatusAsync().await()
            refreshClientStatusAsync().await()

            // A null response leaves the internal promo code entries null, so the Firebase map
            // holds nullable values.
            val promotionResponse = result.data as PromoteCodeRedeemResponse?

            val eventParam = hashMapOf<String, Any?>(
                "Result" to "Success",
                "Internal Promo Code" to promotionResponse?.promoteCode,
                "External Promo Code" to promoCode,
            )
            val firebaseParams = mutableMapOf(
                "result" to "success",
                "promo_code_internal" to promotionResponse?.promoteCode,
                "promo_code_external" to promoCode
            )

            // Null when the response or its discounts list is null.
            val discountSelectResult = promotionResponse?.discounts?.let { Ea.S_2.L2(it) }?.discountInformation
            // Read from the current license after the refreshes above.
            val licenseListId: Long = accountManager().currentLicense().licenseListId

            return AccountApiHelper.RenewalResult.Success(
                discountSelectResult,
                licenseListId,
                eventParam,
                firebaseParams
            )
        }
        is DownloadResult.Error -> {

            Logger.error("AccountApiHelper, applyRenewalDiscount(), error: " + result.message)
            try {
                // A null message becomes "", which org.json cannot parse; that case and a missing
                // or non-integer "Code" raise JSONException and end in the GeneralError below,
                // which has no "Error Code" entry. Other exception types are not caught here.
                val jsonObject = JSONObject(result.message ?: "")
                val errorCode: Int = jsonObject.getInt("Code")
                // 12019 maps to CriteriaNotFit and 12020 to AlreadyClaimed; any other code becomes
                // a GeneralError whose maps include the code, as a number in the tracking map and
                // as a string in the Firebase map.
                when (errorCode) {
                    12019 -> {
                        val eventParam = hashMapOf<String, Any>(
                            "Result" to "Fail",
                            "Fail Reason" to "Criteria Not Fit",
                            "Error Code" to errorCode,
                            "External Promo Code" to promoCode,
                        )
                        val firebaseParams = mutableMapOf(
                            "result" to "fail",
                            "failure_reason" to "criteria_not_fit",
                            "error_code" to "$errorCode",
                            "promo_code_external" to promoCode,
                        )
                        return AccountApiHelper.RenewalResult.CriteriaNotFit(eventParam, firebaseParams)
                    }
                    12020 -> {
                        val eventParam = hashMapOf<String, Any>(
                            "Result" to "Fail",
                            "Fail Reason" to "Already Claimed",
                            "Error Code" to errorCode,
                            "External Promo Code" to promoCode,
                        )
                        val firebaseParams = mutableMapOf(
                            "result" to "fail",
                            "failure_reason" to "already_claimed",
                            "error_code" to "$errorCode",
                            "promo_code_external" to promoCode,
                        )
                        return AccountApiHelper.RenewalResult.AlreadyClaimed(eventParam, firebaseParams)
                    }
                    else -> {
                        val eventParam = hashMapOf<String, Any>(
                            "Result" to "Fail",
                            "Fail Reason" to "General Error",
                            "Error Code" to errorCode,
                            "External Promo Code" to promoCode,
                        )
                        val firebaseParams = mutableMapOf(
                            "result" to "fail",
                            "failure_reason" to "general_error",
                            "error_code" to "$errorCode",
                            "promo_code_external" to promoCode,
                        )
                        return AccountApiHelper.RenewalResult.GeneralError(promoCode, eventParam, firebaseParams)
                    }
                }

            } catch (e: JSONException) {
                val eventParam = hashMapOf<String, Any>(
                    "Result" to "Fail",
                    "Fail Reason" to "General Error",
                    "External Promo Code" to promoCode,
                )
                val firebaseParams = mutableMapOf(
                    "result" to "fail",
                    "failure_reason" to "general_error",
                    "promo_code_external" to promoCode,
                )
                return AccountApiHelper.RenewalResult.GeneralError(promoCode, eventParam, firebaseParams)
            }
        }
    }
}
