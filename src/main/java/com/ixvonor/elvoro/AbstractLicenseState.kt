/*
 * Reads a nullable V5License into BaseLicenseState values plus a derived plan and billing period,
 * all fixed at construction except plan and renewable, which stay writable.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState

abstract class AbstractLicenseState constructor(val license: V5License?) : BaseLicenseState {
    /**
     * Initializers run top to bottom, but resolvePlan and resolvePeriod read only their argument,
     * not other fields.
     */
    var plan: BaseLicenseState.SubPlan = resolvePlan(license)
    val period: BaseLicenseState.SubPeriod = resolvePeriod(license)
    override val startTime: Long = license?.createdTime ?: 0
    override val endTime: Long = license?.expireDate ?: 0
    override val deviceLimit: Int = license?.timeLeftSeconds ?: 0
    override var renewable: Boolean = license?.isAutoRenewEnabled() ?: true
    override val durationDays: Int = license?.extendDays ?: 0

    fun resolvePeriod(license: V5License?): BaseLicenseState.SubPeriod =
        when (license?.extendDays) {
            366 -> BaseLicenseState.SubPeriod.YEARLY
            731 -> BaseLicenseState.SubPeriod.TWO_YEAR
            else -> BaseLicenseState.SubPeriod.MONTHLY
        }

    fun resolvePlan(license: V5License?): BaseLicenseState.SubPlan {
        val name = license?.serviceName
        // Exact string match on serviceName; a null license or an unmatched name yields UNKNOWN.
        return when {
            name == ElvoroAccountManager.MultipleDeviceLicense.BASIC.serviceName -> BaseLicenseState.SubPlan.BASIC
            name == ElvoroAccountManager.MultipleDeviceLicense.PRO.serviceName -> BaseLicenseState.SubPlan.PRO
            name == ElvoroAccountManager.MultipleDeviceLicense.TRIAL.serviceName -> BaseLicenseState.SubPlan.TRIAL
            else -> BaseLicenseState.SubPlan.UNKNOWN
        }
    }
}
