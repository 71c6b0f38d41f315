package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * licenseType, priceRules, serviceName and servicePlanName have no defaults and must always be
 * passed. currency and both interval types default to empty yet may still be null.
 */
data class Permission(
    @c("Amount")
    val amount: Float = 0f,

    @c("CentAmount")
    val centAmount: Int = 0,

    @c("Currency")
    val currency: String? ="",

    @c("ExtendDays")
    val extendDays: Int = 0,

    @c("IntervalCount")
    val intervalCount: Int = 0,

    @c("IntervalType")
    val intervalType: String? = "",

    @c("IntroAmount")
    val introAmount: Float = 0f,

    @c("IntroCentAmount")
    val introCentAmount: Int = 0,

    @c("IntroExtendDays")
    val introExtendDays: Int = 0,

    @c("IntroIntervalCount")
    val introIntervalCount: Int = 0,

    @c("IntroIntervalType")
    val introIntervalType: String? = "",

    @c("LicenseType")
    val licenseType: String?,

    @c("PriceRules")
    val priceRules: ArrayList<Int>?,

    @c("SalesType")
    val salesType: Int = 0,

    @c("ServiceId")
    val serviceId: Int = 0,

    @c("ServiceName")
    val serviceName: String?,

    @c("ServicePlanName")
    val servicePlanName: String?,
)
