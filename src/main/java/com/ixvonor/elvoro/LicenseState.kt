/*
 * Snapshot of a possibly null V5License as BaseLicenseState values, fixed once in init.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.V5License
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import app.elvoro.di.ToolbarMarker

internal class LicenseState(val license: V5License?) : ToolbarMarker, BaseLicenseState {
    override val startTime: Long
    override val endTime: Long
    override val deviceCount: Int
    override val isEnabled: Boolean
    override val retentionDays: Int

    /**
     * Each value copies one license field; a null license gives 0, 0L or false, so these
     * properties are never null.
     */
    init {
        startTime = license?.createdTime ?: 0L
        endTime = license?.expireDate ?: 0L
        deviceCount = license?.timeLeftSeconds ?: 0
        isEnabled = license?.isAutoRenewEnabled() ?: false
        retentionDays = license?.extendDays ?: 0
    }
}
