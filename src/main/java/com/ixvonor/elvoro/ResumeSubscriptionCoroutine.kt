/*
 * Resumes a subscription through accountRepository().resumeSubscription, with or without a promo
 * code, and maps the outcome to an AccountApiHelper.ResumeResult. Analytics are logged here rather
 * than returned. When promoCode is not null, every outcome is reported through EventLogger as a
 * "Promo Code Redeemed" tracking event and a "promo_code_redeemed" Firebase event; when it is
 * null, nothing is logged but the same result is returned. On success the license and client
 * status are refreshed in turn, and both must succeed. Errors are sorted first by a "Network
 * Error" substring, then by the JSON "Code" field.
 */
package com.ixvonor.elvoro

import analytics.EventLogger
import analytics.FirebaseEvent
import analytics.TrackingEvent
import app.repository.Result as DownloadResult
import com.ixvonor.elvoro.data.data_object.PromoteCodeResume
import com.ixvonor.elvoro.data.data_object.ResumeSuccessVariant
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import logging.Logger
import app.media.NetworkInfoHelper as NetworkChecker
import org.json.JSONException
import org.json.JSONObject

/**
 * Every result except Success is returned without arguments, so the error code and promo code
 * reach only the analytics events logged here.
 */
internal suspend fun AccountApiHelper.resumeSubscription(promoCode: String?): AccountApiHelper.ResumeResult {
    if (!NetworkChecker.isNetworkConnected()) {
        // The event is sent only when a promo code was given; NetworkFail is returned either way.
        promoCode?.let {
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
            EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
        }

        return AccountApiHelper.ResumeResult.NetworkFail
    }

    // promoCode is passed on as is, including null.
    when (val result = accountRepository().resumeSubscription(promoCode)) {
        is DownloadResult.Success -> {
            Logger.info("AccountApiHelper resumeSubscription(), success: " + result.data)
            // The client refresh is requested only after the license refresh has finished; both
            // flags are kept for the check below.
            val isRefreshed = refreshLicenseStatusAsync().await()
            val isClientRefreshed = refreshClientStatusAsync().await()

            // The success event is logged before the refresh flags are checked, so it is sent even
            // when Failure is returned.
            if (promoCode != null) {
                val responseData = result.data as PromoteCodeResume?
                val eventParam = hashMapOf<String, Any?>(
                    "Result" to "Success",
                    "Internal Promo Code" to responseData?.promoteCode,
                    "External Promo Code" to promoCode,
                )
                val firebaseParams = mutableMapOf(
                    "result" to "success",
                    "promo_code_internal" to responseData?.promoteCode,
                    "promo_code_external" to promoCode,
                )
                EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
            }

            // Falls back to ResumeSuccessVariant.Default when the response or its successVariant
            // is null.
            val newResignDays: ResumeSuccessVariant = (result.data as PromoteCodeResume?)?.successVariant ?: ResumeSuccessVariant.Default
            // When the response has no licenseListId, the id is taken from the current value of
            // licenseStateFlow, cast to BaseLicenseState and read after the refreshes above.
            val licenseListId: Long = (result.data as PromoteCodeResume?)?.licenseListId ?: (accountManager().licenseStateFlow().value as BaseLicenseState).licenseListId

            return if (isRefreshed && isClientRefreshed) {
                AccountApiHelper.ResumeResult.Success(newResignDays, licenseListId)
            } else {
                AccountApiHelper.ResumeResult.Failure
            }
        }
        is DownloadResult.Error -> {


            Logger.error("AccountApiHelper resumeSubscription(), error: " + result.message)

            // A message containing "Network Error" is handled like having no connection and
            // returns NetworkFail before any JSON parsing; a null message skips this check.
            result.message?.let {
                if (it.contains("Network Error")) {
                    promoCode?.let {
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
                        EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
                    }
                    return AccountApiHelper.ResumeResult.NetworkFail
                }
            }

            try {
                // A null message becomes "", which org.json cannot parse; such messages, and JSON
                // without an integer "Code", go to the catch.
                val jsonObject = JSONObject(result.message ?: "")
                val errorCode: Int = jsonObject.getInt("Code")
                // 70027 gives ResignError, 12019 CriteriaNotFit, 12020 AlreadyClaimed and any
                // other code GeneralError; each branch logs the code as a number in the tracking
                // event and as a string in the Firebase event.
                when (errorCode) {
                    70027 -> {
                        promoCode?.let {
                            val eventParam = hashMapOf<String, Any>(
                                "Result" to "Fail",
                                "Error Code" to errorCode,
                                "Fail Reason" to "Resign Error",
                                "External Promo Code" to promoCode,
                            )
                            val firebaseParams = mutableMapOf(
                                "result" to "fail",
                                "failure_reason" to "resign_error",
                                "error_code" to "$errorCode",
                                "promo_code_external" to promoCode,
                            )
                            EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
                        }
                        return AccountApiHelper.ResumeResult.ResignError
                    }
                    12019 -> {
                        promoCode?.let {
                            val eventParam = hashMapOf<String, Any>(
                                "Result" to "Fail",
                                "Error Code" to errorCode,
                                "Fail Reason" to "Criteria Not Fit",
                                "External Promo Code" to promoCode,
                            )
                            val firebaseParams = mutableMapOf(
                                "result" to "fail",
                                "failure_reason" to "criteria_not_fit",
                                "error_code" to "$errorCode",
                                "promo_code_external" to promoCode,
                            )
                            EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
                        }
                        return AccountApiHelper.ResumeResult.CriteriaNotFit
                    }
                    12020 -> {
                        promoCode?.let {
                            val eventParam = hashMapOf<String, Any>(
                                "Result" to "Fail",
                                "Error Code" to errorCode,
                                "Fail Reason" to "Already Claimed",
                                "External Promo Code" to promoCode,
                            )
                            val firebaseParams = mutableMapOf(
                                "result" to "fail",
                                "failure_reason" to "already_claimed",
                                "error_code" to "$errorCode",
                                "promo_code_external" to promoCode,
                            )
                            EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
                        }
                        return AccountApiHelper.ResumeResult.AlreadyClaimed
                    }
                    else -> {
                        promoCode?.let {
                            val eventParam = hashMapOf<String, Any>(
                                "Result" to "Fail",
                                "Error Code" to errorCode,
                                "Fail Reason" to "General Error",
                                "External Promo Code" to promoCode,
                            )
                            val firebaseParams = mutableMapOf(
                                "result" to "fail",
                                "failure_reason" to "general_error",
                                "error_code" to "$errorCode",
                                "promo_code_external" to promoCode,
                            )
                            EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
                        }
                        return AccountApiHelper.ResumeResult.GeneralError
                    }
                }

            } catch (e: JSONException) {
                // Only JSONException is caught; the parse failure is logged, the event is sent
                // without an "Error Code" entry, and GeneralError is returned as for an unknown
                // code.
                Logger.error("AccountApiHelper resumeSubscription(), error: " + e.message)
                promoCode?.let {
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
                    EventLogger.logEvent(TrackingEvent("Promo Code Redeemed", eventParam), FirebaseEvent("promo_code_redeemed", firebaseParams))
                }
                return AccountApiHelper.ResumeResult.GeneralError
            }
        }
    }
}
