/*
 * Gson-mapped wrapper holding the Campaigns object read from the capitalized Campaigns key.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class BeExperimentSetting(
    @SerializedName("Campaigns")
    val campaigns: Campaigns
)
