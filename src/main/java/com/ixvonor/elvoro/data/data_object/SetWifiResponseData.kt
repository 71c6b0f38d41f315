/*
 * Holds the Uuid that Gson reads. It is nullable, so a JSON null is kept.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SetWifiResponseData(
    @SerializedName("Uuid")
    val uuid: String? = "",
)
