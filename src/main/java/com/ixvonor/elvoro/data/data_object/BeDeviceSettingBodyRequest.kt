package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 *  請求更新寵物該裝置設定時的request
 */
data class BeDeviceSettingBodyRequest(
    @SerializedName("AccountId") val accountId: String? = "",
    @SerializedName("CognitoToken") val cognitoToken: String? = "",
    @SerializedName("DeviceId") val deviceId: String = "",
    @SerializedName("Settings") val settings: Settings
)
