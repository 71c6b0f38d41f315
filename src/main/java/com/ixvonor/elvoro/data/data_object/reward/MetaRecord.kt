package com.ixvonor.elvoro.data.data_object.reward

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable and default to null, so either may be absent.
 */
data class MetaRecord(
    @c_2("JobId") val jobId: String? = null,
    @c_2("Url") val url: String? = null,
)
