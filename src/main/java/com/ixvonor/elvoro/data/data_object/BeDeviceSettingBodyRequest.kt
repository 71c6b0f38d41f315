package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 *  請求更新寵物該裝置設定時的request
 */
data class BeDeviceSettingBodyRequest(
    @c("AccountId") val accountId: String? = "",
    @c("CognitoToken") val cognitoToken: String? = "",
    @c("DeviceId") val deviceId: String = "",
    @c("Settings") val settings: Settings
)
