package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Boolean and Int fields default to false or zero. The nullable String fields have no default, so
 * every constructor call must pass them. All fields are mutable.
 */
data class License(
    @c("CancelImmediately")
    var cancelImmediately: Boolean = false,
    @c("CreatedTime")
    var createdTime: String?,
    @c("ExpireDate")
    var expireDate: String?,
    @c("IsAutoRenew")
    var isAutoRenew: Boolean = false,
    @c("LicenseType")
    var licenseType: String?,
    @c("RewardEndTime")
    var rewardEndTime: String?,
    @c("RewardStartTime")
    var rewardStartTime: String?,
    @c("ServiceId")
    var serviceId: Int = 0,
    @c("ServicePlanId")
    var servicePlanId: String?,
    @c("SubscriptionStatus")
    var subscriptionStatus: String?,
    @c("TimeLeftDays")
    var timeLeftDays: Int = 0,
    @c("TimeLeftSeconds")
    var timeLeftSeconds: Int = 0,
    @c("ExtendDays")
    var extendDays: Int = 0,
    @c("SaleType")
    var saleType: Int = 0
)
