package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Both names are required non-null strings, and neither has a default.
 */
data class PromoteCodeResume (
    @c("InternalCodeName") val internalCodeName: String,
    @c("ExternalCodeName") val externalCodeName: String,
)
