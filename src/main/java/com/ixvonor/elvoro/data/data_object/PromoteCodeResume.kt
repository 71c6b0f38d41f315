package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both names are required non-null strings, and neither has a default.
 */
data class PromoteCodeResume (
    @c("InternalCodeName") val internalCodeName: String,
    @c("ExternalCodeName") val externalCodeName: String,
)
