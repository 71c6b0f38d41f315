/*
 * Snapshots a nullable V5License into the BaseLicenseState properties once, when the object is
 * built.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState

abstract class AbstractLicenseInfo constructor(val license: V5License?) : BaseLicenseState {
    override val startTime: Long = license?.createdTime ?: 0
    override val endTime: Long = license?.expireDate ?: 0
    override val deviceLimit: Int = license?.timeLeftSeconds ?: 0
    /**
     * With no license, renewal counts as enabled, while the numeric fields fall back to zero.
     */
    override val renewable: Boolean = license?.isAutoRenewEnabled() ?: true
    override val durationDays: Int = license?.extendDays ?: 0

}
