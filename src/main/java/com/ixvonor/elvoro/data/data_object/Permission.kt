/*
 * Describes a service plan as Gson parses it from JSON. Price comes both as a float amount and as
 * an integer cent amount, along with billing interval and extension days. Intro fields mirror the
 * regular pricing fields, and the plan also carries license and sales type, service identifiers
 * and integer price rules.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * licenseType, priceRules, serviceName and servicePlanName have no defaults, so Kotlin callers
 * must always pass them.
 */
data class Permission(
    @SerializedName("Amount")
    val amount: Float = 0f,

    @SerializedName("CentAmount")
    val centAmount: Int = 0,

    @SerializedName("Currency")
    val currency: String? ="",

    @SerializedName("ExtendDays")
    val extendDays: Int = 0,

    @SerializedName("IntervalCount")
    val intervalCount: Int = 0,

    @SerializedName("IntervalType")
    val intervalType: String? = "",

    @SerializedName("IntroAmount")
    val introAmount: Float = 0f,

    @SerializedName("IntroCentAmount")
    val introCentAmount: Int = 0,

    @SerializedName("IntroExtendDays")
    val introExtendDays: Int = 0,

    @SerializedName("IntroIntervalCount")
    val introIntervalCount: Int = 0,

    @SerializedName("IntroIntervalType")
    val introIntervalType: String? = "",

    @SerializedName("LicenseType")
    val licenseType: String?,

    @SerializedName("PriceRules")
    val priceRules: ArrayList<Int>?,

    @SerializedName("SalesType")
    val salesType: Int = 0,

    @SerializedName("ServiceId")
    val serviceId: Int = 0,

    @SerializedName("ServiceName")
    val serviceName: String?,

    @SerializedName("ServicePlanName")
    val servicePlanName: String?,
)
