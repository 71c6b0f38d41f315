package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Response from CheckJobStatus API.
 */
data class CheckJobStatusResponse(
    @SerializedName("Results") val jobResults: Map<String, JobStatus> = emptyMap(),
) {}
