/*
 * Campaign enrollment reply whose five fields are all nullable with null defaults, so callers must
 * expect any of them to be missing.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class CampaignEnrollResponse(
    @SerializedName("ExperimentName") val experimentName: String? = null,
    @SerializedName("GroupName") val groupName: String? = null,
    @SerializedName("Eid") val eid: String? = null,
    @SerializedName("Variant") val variant: String? = null,
    @SerializedName("Content") val content: String? = null,
) {}
