package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License

/**
 * Same fields and null defaults as AbstractLicenseState, but without plan or period, and renewable
 * cannot be reassigned.
 */
abstract class AbstractLicenseInfo constructor(val license: V5License?) : BaseLicenseState {
    override val startTime: Long = license?.getCreatedTimeValue() ?: 0
    override val endTime: Long = license?.getExpireDateValue() ?: 0
    override val deviceLimit: Int = license?.getTimeLeftSeconds() ?: 0
    override val renewable: Boolean = license?.isAutoRenewEnabled() ?: true
    override val durationDays: Int = license?.getExtendDaysValue() ?: 0

}
