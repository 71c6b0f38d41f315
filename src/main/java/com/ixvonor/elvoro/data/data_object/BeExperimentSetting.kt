package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Campaigns has no default and is non-null, so construction always needs one.
 */
data class BeExperimentSetting(
    @c("Campaigns")
    val campaigns: Campaigns
)
