/*
 * Carries an auto-feed request's fields under the capitalized JSON keys Gson writes, keeping them
 * private and exposing each through a read-only getter.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

data class NannyAutoFeedRequest(
    @SerializedName("AccountId") private val accountId: String?,
    @SerializedName("CognitoToken") private val cognitoToken: String?,
    @SerializedName("AppVersion") private val appVersion: String,
    @SerializedName("SessionId") private val sessionId: String,
    @SerializedName("StartTime") private val startTime: Long,
    @SerializedName("NannyReport") private val getReport: Boolean
) {
    /**
     * May be null; Gson by default omits null fields when serializing.
     */
    val accountIdAlt: String?
        get() = accountId

    val cognitoTokenAlt: String?
        get() = cognitoToken

    val appVersionAlt: String
        get() = appVersion

    val sessionIdAlt: String
        get() = sessionId

    val startTimeAlt: Long
        get() = startTime

    /**
     * Reads the flag serialized under the NannyReport key, whose name differs from the constructor
     * parameter.
     */
    val isReportAlt: Boolean
        get() = getReport
}
