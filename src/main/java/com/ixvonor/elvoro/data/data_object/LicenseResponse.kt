/*
 * Keeps DevicesLicense as a raw JsonObject for callers to parse further.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class LicenseResponse(
    @SerializedName("DevicesLicense")
    val devicesLicense: JsonObject?
)
