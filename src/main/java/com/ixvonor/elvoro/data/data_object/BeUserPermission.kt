package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Prices come both as a Float amount and an Int cent amount, so one can drift from the other.
 * LicenseType, ServiceName and ServicePlanId have no defaults and must always be passed.
 */
data class BeUserPermission(
    @c("Amount")
    val amount: Float = 0f,

    @c("CentAmount")
    val centAmount: Int = 0,

    @c("Currency")
    val currency: String? = "",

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

    @c("ServiceName")
    val serviceName: String?,

    @c("SaleType")
    val saleType: Int = 0,

    @c("ServiceId")
    val serviceId: Int = 0,

    @c("ServicePlanId")
    val servicePlanId: String?,

    @c("UsageLimit")
    val usageLimit: Int = 0
)
