/*
 * Pairs a platform name with its version under lowercase JSON keys.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class Os (

    @SerializedName("platform")
    val platform: String,

    @SerializedName("version")
    val version: String
)
