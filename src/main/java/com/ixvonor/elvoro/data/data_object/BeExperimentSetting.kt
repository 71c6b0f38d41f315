package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Campaigns has no default and is non-null, so construction always needs one.
 */
data class BeExperimentSetting(
    @c("Campaigns")
    val campaigns: Campaigns
)
