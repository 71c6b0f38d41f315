package com.ixvonor.elvoro.data.data_sealed

/**
 * The state of the account's V5 licence, as ElvoroAccountManager.currentState gives it. Times are
 * in seconds. Two families of states name the same values differently (deviceLimit or deviceCount,
 * renewable or isEnabled, durationDays or retentionDays); each name reads the other.
 */
interface BaseLicenseState {
    val startTime: Long
    val endTime: Long
    val deviceLimit: Int get() = deviceCount
    val renewable: Boolean get() = isEnabled
    val durationDays: Int get() = retentionDays
    val deviceCount: Int get() = deviceLimit
    val isEnabled: Boolean get() = renewable
    val retentionDays: Int get() = durationDays
    val licenseListId: Long get() = 0L

    /**
     * True while the licence has not reached its end time.
     */
    fun isActive(): Boolean = endTime * 1000 > System.currentTimeMillis()

    enum class SubPlan { BASIC, PRO, TRIAL, UNKNOWN }

    enum class SubPeriod { MONTHLY, YEARLY, TWO_YEAR }
}
