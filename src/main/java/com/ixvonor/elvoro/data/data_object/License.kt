/*
 * Gson maps one license record's JSON keys onto these var fields, so a record can be changed in
 * place after parsing.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * String fields have no default and must be passed when a record is built by hand, while counters
 * and flags default to 0 and false. Dates and times stay raw strings that nothing here parses.
 */
data class License(
    @SerializedName("CancelImmediately")
    var cancelImmediately: Boolean = false,
    @SerializedName("CreatedTime")
    var createdTime: String?,
    @SerializedName("ExpireDate")
    var expireDate: String?,
    @SerializedName("IsAutoRenew")
    var isAutoRenew: Boolean = false,
    @SerializedName("LicenseType")
    var licenseType: String?,
    @SerializedName("RewardEndTime")
    var rewardEndTime: String?,
    @SerializedName("RewardStartTime")
    var rewardStartTime: String?,
    @SerializedName("ServiceId")
    var serviceId: Int = 0,
    @SerializedName("ServicePlanId")
    var servicePlanId: String?,
    @SerializedName("SubscriptionStatus")
    var subscriptionStatus: String?,
    @SerializedName("TimeLeftDays")
    var timeLeftDays: Int = 0,
    @SerializedName("TimeLeftSeconds")
    var timeLeftSeconds: Int = 0,
    @SerializedName("ExtendDays")
    var extendDays: Int = 0,
    @SerializedName("SaleType")
    var saleType: Int = 0
)
