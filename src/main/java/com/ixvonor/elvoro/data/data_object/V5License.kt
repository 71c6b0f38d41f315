package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

@StabilityInferred(parameters = 0)
data class V5License(
    @c("AccountId")
    var accountId: String = "",
    @c("CreatedTime")
    var createdTime: Long = 0,
    @c("ExpireDate")
    var expireDate: Long = 0,
    @c("IsAutoRenew")
    var isAutoRenew: Int = 0,
    @c("IsPaymentFailed")
    var isPaymentFailed: Boolean = false,
    @c("IsPaymentProcessing")
    var isPaymentProcessing: Boolean = false,
    @c("LicenseType")
    var licenseType: String?,
    @c("NextBillingAttempt")
    var nextBillingAttempt: Long?,
    @c("ServiceName")
    var serviceName: String?,
    @c("ServicePlanId")
    var servicePlanId: String?,
    @c("Status")
    var status: String?,
    @c("TimeLeftSeconds")
    var timeLeftSeconds: Int = 0,
    @c("ExtendDays")
    var extendDays: Int = 0,
    @c("SaleType")
    var saleType: Int = 0,
    // The free-trial days the account may still take, which a trial activation records first.
    @c("AvailableFreeTrial")
    var availableFreeTrial: Int? = null
) {
    fun getDaysLeft(): Int {
        // Integer division truncates partial days: 129600 seconds (1.5 days) gives 1, and anything
        // under 86400 gives 0.
        return timeLeftSeconds / (60 * 60 * 24)
    }

    fun isAutoRenewEnabled(): Boolean {
        // Only the value 1 counts as enabled; every other value reads as off.
        return isAutoRenew == 1
    }
}
