/*
 * Holds one plan or permission record that Gson reads from JSON, with each SerializedName binding
 * a property to its capitalised key. Price comes both as a float amount and an integer centAmount,
 * and a parallel intro set covers the introductory period. The class keeps each value as given and
 * does no conversion between the pairs.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when the class is built from Kotlin code, and licenseType, serviceName and
 * servicePlanId have none, so callers must pass them.
 */
data class BeUserPermission(
    @SerializedName("Amount")
    val amount: Float = 0f,

    @SerializedName("CentAmount")
    val centAmount: Int = 0,

    @SerializedName("Currency")
    val currency: String? = "",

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

    @SerializedName("ServiceName")
    val serviceName: String?,

    @SerializedName("SaleType")
    val saleType: Int = 0,

    @SerializedName("ServiceId")
    val serviceId: Int = 0,

    @SerializedName("ServicePlanId")
    val servicePlanId: String?,

    @SerializedName("UsageLimit")
    val usageLimit: Int = 0
)
