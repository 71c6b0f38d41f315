/*
 * Gson reads the reply's Success key into one boolean, default false.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class InactiveLicenseResponse(
    @SerializedName("Success") val success: Boolean = false
)
