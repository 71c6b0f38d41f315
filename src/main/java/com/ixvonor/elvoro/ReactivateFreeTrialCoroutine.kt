/*
 * Redeems a promo code to start or restart a free trial and maps the outcome to an
 * AccountApiHelper.ReactivateResult. No analytics are sent here; each result carries a tracking
 * map and a Firebase map for the caller to report. The UTM values are not sent with the request
 * and are attached only to the NetworkFail and GeneralError results. On success a license-change
 * flow is recorded and the license and client status are refreshed. Server errors are sorted by
 * the JSON "Code" field, and a message that cannot be parsed falls through to a general error
 * after the try block.
 */
package com.ixvonor.elvoro

import app.repository.Result as DownloadResult
import com.ixvonor.elvoro.data.data_object.PromoteCodeRedeemResponse
import logging.Logger
import network.NetworkChecker
import org.json.JSONException
import org.json.JSONObject

internal suspend fun AccountApiHelper.reactivateFreeTrial(promoCode: String, utmSource: String?, utmCampaign: String?, utmMedium: String?): AccountApiHelper.ReactivateResult {
    if (!NetworkChecker.isNetworkAvailable()) {
        Logger.warn("AccountApiHelper reactivateFreeTrial(), NO_NETWORK")
        val eventParam = hashMapOf<String, Any>(
            "Result" to "Fail",
            "Fail Reason" to "Network Error",
            "External Promo Code" to promoCode,
        )
        val firebaseParams = mutableMapOf(
            "result" to "fail",
            "failure_reason" to "network_error",
            "promo_code_external" to promoCode,
        )

        // Unlike the other failures, network and general errors also hand back the promo code and
        // the three UTM values.
        return AccountApiHelper.ReactivateResult.NetworkFail(promoCode, utmSource, utmCampaign, utmMedium, eventParam, firebaseParams)
    }


    when (val result = accountRepository().redeemPromoCode(promoCode)) {
        is DownloadResult.Success -> {
            Logger.info("AccountApiHelper reactivateFreeTrial(), success: " + result.data)

            // The flow type is TRIAL_ACTIVATION only when the response has isNewTrial set to true;
            // a false or null flag, or a null response, gives TRIAL_REACTIVATION. The third
            // argument comes from appStateManager().getLicenseChangeFlag().
            preferenceHelper().setLicenseChangeFlowId(
                accountManager().createLicenseChangeFlow(
                    preferenceHelper(),
                    if ((result.data as PromoteCodeRedeemResponse?)?.isNewTrial == true) OnboardingManager.LicenseChangeFlowType.TRIAL_ACTIVATION else OnboardingManager.LicenseChangeFlowType.TRIAL_REACTIVATION,
                    appStateManager().getLicenseChangeFlag()
                ).id
            )

            // Awaited in order with their results ignored, so Success does not depend on either
            // refresh succeeding.
            refreshLicenseStatusAsync().await()
            refreshClientStatusAsync().await()


            // A null response leaves the internal promo code null in both maps.
            val promotionResponse = result.data as PromoteCodeRedeemResponse?

            val eventParam = hashMapOf<String, Any?>(
                "Result" to "Success",
                "Internal Promo Code" to promotionResponse?.promoteCode,
                "External Promo Code" to promoCode,
            )
            val firebaseParams = mutableMapOf(
                "result" to "success",
                "promo_code_internal" to promotionResponse?.promoteCode,
                "promo_code_external" to promoCode,
            )
            return AccountApiHelper.ReactivateResult.Success(eventParam, firebaseParams)
        }
        is DownloadResult.Error -> {
            Logger.error("AccountApiHelper, reactivateFreeTrial(), error: " + result.message)
            try {
                // A null message becomes "", which org.json cannot parse, so null and non-JSON
                // messages, and JSON without an integer "Code", go to the catch.
                val jsonObject = JSONObject(result.message ?: "")
                val errorCode: Int = jsonObject.getInt("Code")
                // 12019 maps to CriteriaNotFit and 12020 to AlreadyClaimed; every other code
                // becomes a GeneralError that records the code in both maps.
                when (errorCode) {
                    12019 -> {
                        val eventParam = hashMapOf<String, Any>(
                            "Result" to "Fail",
                            "Fail Reason" to "Criteria Not Fit",
                            "Error Code" to errorCode,
                            "External Promo Code" to promoCode
                        )
                        val firebaseParams = mutableMapOf(
                            "result" to "fail",
                            "failure_reason" to "criteria_not_fit",
                            "error_code" to "$errorCode",
                            "promo_code_external" to promoCode,
                        )

                        return AccountApiHelper.ReactivateResult.CriteriaNotFit(eventParam, firebaseParams)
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
                        return AccountApiHelper.ReactivateResult.AlreadyClaimed(eventParam, firebaseParams)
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
                        return AccountApiHelper.ReactivateResult.GeneralError(promoCode, utmSource, utmCampaign, utmMedium, eventParam, firebaseParams)
                    }
                }

            } catch (e: JSONException) {
                // Unparsable error body: reported as a general error below
            }
            // Reached only after a JSONException, because every branch of the when returns; these
            // maps have no "Error Code" entry.
            val eventParam = hashMapOf<String, Any>(
                "Result" to "Fail",
                "Fail Reason" to "General Error",
                "External Promo Code" to promoCode
            )
            val firebaseParams = mutableMapOf(
                "result" to "fail",
                "failure_reason" to "general_error",
                "promo_code_external" to promoCode,
            )
            return AccountApiHelper.ReactivateResult.GeneralError(promoCode, utmSource, utmCampaign, utmMedium, eventParam, firebaseParams)
        }
    }
}
