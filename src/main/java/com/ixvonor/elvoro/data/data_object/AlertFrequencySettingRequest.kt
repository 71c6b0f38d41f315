/*
 * Request body setting one frequency for a device's alerts; the alerts list serializes under the
 * JSON key Names, and the account fields are nullable.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AlertFrequencySettingRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    @SerializedName("DeviceId") val deviceId: String,
    @SerializedName("Names") val alerts: List<String>,
    @SerializedName("Frequency") val frequency: String,
)
