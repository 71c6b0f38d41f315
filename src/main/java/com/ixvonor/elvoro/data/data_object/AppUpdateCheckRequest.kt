/*
 * Gson-serialized request body pairing an App and an Os with a region string under lowercase keys.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AppUpdateCheckRequest(

    @SerializedName("app")
    val app: App,

    @SerializedName("os")
    val os: Os,

    @SerializedName("region")
    val region: String
)
