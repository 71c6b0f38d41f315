/*
 * Tries to activate a free trial with a promo code and turns every outcome into an
 * AccountApiHelper.ActivateResult that carries the caller's UTM values. A missing code or no
 * connection ends the call before any request is sent. Otherwise accountRepository().activateTrial
 * is awaited, and on success the license status and then the client status are refreshed in turn,
 * so the returned result reflects both refreshes. Errors are sorted first by a "Network Error"
 * substring in the message, then by the integer "Code" field of the message parsed as JSON. Every
 * failure is also reported through EventLogger, with a Firebase event except for the unclassified
 * ones.
 */
package com.ixvonor.elvoro

import analytics.EventLogger
import analytics.FirebaseEvent
import analytics.TrackingEvent
import app.repository.Result as DownloadResult
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import logging.Logger
import app.media.NetworkInfoHelper as NetworkChecker
import org.json.JSONObject

/**
 * Every path returns a result, and each result receives the raw utmMedium, utmSource and
 * utmCampaign arguments, even where the request itself used defaults for null ones.
 */
internal suspend fun AccountApiHelper.activateFreeDays(promoCode: String?, utmSource: String?, utmCampaign: String?, utmMedium: String?, state: BaseLicenseState): AccountApiHelper.ActivateResult {
    // Null and "" are treated the same: no request is sent and NoPermission is returned.
    if (promoCode.isNullOrEmpty()) {
        Logger.warn("AccountApiHelper activateFreeDays(), NO_PERMISSION")

        val firebaseParams = hashMapOf("Fail Reason" to "No trial permission")
        EventLogger.logEvent(
            TrackingEvent("RD_Debug Trial Activation Failed", firebaseParams),
            FirebaseEvent("RD_Debug Trial Activation Failed", firebaseParams)
        )

        return AccountApiHelper.ActivateResult.NoPermission.also {
            it.setUTMMedium(utmMedium)
            it.setUTMSource(utmSource)
            it.setUTMCampaign(utmCampaign)
        }
    }

    if (!NetworkChecker.isNetworkConnected()) {
        Logger.warn("AccountApiHelper activateFreeDays(), NO_NETWORK")

        EventLogger.logEvent(
            TrackingEvent("RD_Debug Trial Activation Failed", hashMapOf("Fail Reason" to "Network error")),
            FirebaseEvent("RD_Debug Trial Activation Failed", hashMapOf("Fail Reason" to "Network error"))
        )
        return AccountApiHelper.ActivateResult.NetworkError.also {
            it.setUTMMedium(utmMedium)
            it.setUTMSource(utmSource)
            it.setUTMCampaign(utmCampaign)
        }
    }

    // Null utmCampaign and utmSource are replaced by the ACTIVATE_TRIAL and APP enum values for
    // the request only; utmMedium is passed through as is, possibly null.
    when (val result = accountRepository().activateTrial(promoCode, utmCampaign ?: WebQueryUtmHelper.UtmCampaign.ACTIVATE_TRIAL.value, utmMedium, utmSource ?: WebQueryUtmHelper.UtmSource.APP.value)) {
        is DownloadResult.Success -> {
            Logger.info("AccountApiHelper activateFreeDays(), success: " + result.data)
            // Copies availableFreeTrial from the current license into preferences and keeps the
            // stored value when there is no current license; this read happens before the
            // refreshes below.
            preferenceHelper().availableFreeTrial = accountManager().currentLicense?.availableFreeTrial ?: preferenceHelper().availableFreeTrial

            // The client refresh is requested only after the license refresh has finished; both
            // must report true for Success, otherwise AsyncFailed is returned with the same state.
            val licenseUpdateResult = refreshLicenseStatusAsync().await()
            val clientUpdateResult = refreshClientStatusAsync().await()
            return if (licenseUpdateResult && clientUpdateResult) {
                AccountApiHelper.ActivateResult.Success(state).also {
                    it.setUTMMedium(utmMedium)
                    it.setUTMSource(utmSource)
                    it.setUTMCampaign(utmCampaign)
                }
            } else {
                EventLogger.logEvent(
                    TrackingEvent("RD_Debug Trial Activation Failed", hashMapOf("Fail Reason" to "Success but async-failed,")),
                    FirebaseEvent("RD_Debug Trial Activation Failed", hashMapOf("Fail Reason" to "Success but async-failed,"))
                )
                AccountApiHelper.ActivateResult.AsyncFailed(state).also {
                    it.setUTMMedium(utmMedium)
                    it.setUTMSource(utmSource)
                    it.setUTMCampaign(utmCampaign)
                }
            }
        }
        is DownloadResult.Error -> {
            Logger.error("AccountApiHelper activateFreeDays(), error: ${result.message}")

            // A message containing "Network Error" returns NetworkError before any JSON parsing; a
            // null message skips this check.
            result.message?.let {
                if (it.contains("Network Error")) {

                    val firebaseParams = hashMapOf("Fail Reason" to "Network error")
                    EventLogger.logEvent(
                        TrackingEvent("RD_Debug Trial Activation Failed", firebaseParams),
                        FirebaseEvent("RD_Debug Trial Activation Failed", firebaseParams)
                    )
                    return AccountApiHelper.ActivateResult.NetworkError.also {
                        it.setUTMMedium(utmMedium)
                        it.setUTMSource(utmSource)
                        it.setUTMCampaign(utmCampaign)
                    }
                }
            }

            // A null message becomes "", which org.json cannot parse, so a null message, a
            // non-JSON message and JSON without an integer "Code" all reach the catch and become
            // Unknown.
            try {
                val jsonObject = JSONObject(result.message ?: "")
                val errorCode: Int = jsonObject.getInt("Code")
                when (errorCode) {
                    // Only code 12010 has its own result, PermissionDenied; any other code is
                    // logged with the raw message and returned as Unknown carrying that message.
                    12010 -> {

                        EventLogger.logEvent(
                            TrackingEvent("RD_Debug Trial Activation Failed", hashMapOf("Fail Reason" to "No trial permission")),
                            FirebaseEvent("RD_Debug Trial Activation Failed", hashMapOf("Fail Reason" to "No trial permission"))
                        )
                        return AccountApiHelper.ActivateResult.PermissionDenied.also {
                            it.setUTMMedium(utmMedium)
                            it.setUTMSource(utmSource)
                            it.setUTMCampaign(utmCampaign)
                        }
                    }
                    else -> {

                        EventLogger.logEvent(
                            TrackingEvent("Something wrong", hashMapOf("Other Error Content" to result.message)),
                            null
                        )
                        return AccountApiHelper.ActivateResult.Unknown(result.message ?: "").also {
                            it.setUTMMedium(utmMedium)
                            it.setUTMSource(utmSource)
                            it.setUTMCampaign(utmCampaign)
                        }
                    }
                }

            } catch (e: Exception) {

                // This event records the parse exception's message, while the returned Unknown
                // still carries the server message, or "" when it was null.
                EventLogger.logEvent(
                    TrackingEvent("Something wrong", hashMapOf("Other Error Content" to e.message)),
                    null
                )
                return AccountApiHelper.ActivateResult.Unknown(result.message ?: "").also {
                    it.setUTMMedium(utmMedium)
                    it.setUTMSource(utmSource)
                    it.setUTMCampaign(utmCampaign)
                }
            }
        }
    }
}
