/*
 * Gson-mapped pair of app availability and version strings, nested inside AppUpdateCheckRequest.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class App(

    @SerializedName("available")
    val available: String,

    @SerializedName("version")
    val version: String
)
