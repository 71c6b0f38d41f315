/*
 * Carries an optional job id and URL that both reward responses nest.
 */
package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName

data class MetaRecord(
    @SerializedName("JobId") val jobId: String? = null,
    @SerializedName("Url") val url: String? = null,
)
