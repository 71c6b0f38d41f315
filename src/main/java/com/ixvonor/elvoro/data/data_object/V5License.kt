/*
 * Holds a license record that Gson fills from the JSON keys named in each @SerializedName, with
 * mutable properties so callers can change it after decoding; two helpers turn the raw seconds
 * counter and renewal flag into a day count and a boolean.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class V5License(
    @SerializedName("AccountId")
    var accountId: String = "",
    @SerializedName("CreatedTime")
    var createdTime: Long = 0,
    @SerializedName("ExpireDate")
    var expireDate: Long = 0,
    @SerializedName("IsAutoRenew")
    var isAutoRenew: Int = 0,
    @SerializedName("IsPaymentFailed")
    var isPaymentFailed: Boolean = false,
    @SerializedName("IsPaymentProcessing")
    var isPaymentProcessing: Boolean = false,
    @SerializedName("LicenseType")
    var licenseType: String?,
    @SerializedName("NextBillingAttempt")
    var nextBillingAttempt: Long?,
    @SerializedName("ServiceName")
    var serviceName: String?,
    @SerializedName("ServicePlanId")
    var servicePlanId: String?,
    @SerializedName("Status")
    var status: String?,
    @SerializedName("TimeLeftSeconds")
    var timeLeftSeconds: Int = 0,
    @SerializedName("ExtendDays")
    var extendDays: Int = 0,
    @SerializedName("SaleType")
    var saleType: Int = 0,
    // The free-trial days the account may still take, which a trial activation records first.
    @SerializedName("AvailableFreeTrial")
    var availableFreeTrial: Int? = null
) {
    /**
     * Integer division by 86,400 truncates: 129,600 seconds (1.5 days) gives 1, and any value
     * under one full day gives 0.
     */
    fun getDaysLeft(): Int {
        return timeLeftSeconds / (60 * 60 * 24)
    }

    /**
     * Only 1 means enabled; 0, 2 or any other value reads as off.
     */
    fun isAutoRenewEnabled(): Boolean {
        return isAutoRenew == 1
    }
}
