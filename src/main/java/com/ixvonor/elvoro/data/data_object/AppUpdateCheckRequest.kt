package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * App, os and region have no defaults, so every request must supply all three.
 */
data class AppUpdateCheckRequest(

    @c("app")
    val app: App,

    @c("os")
    val os: Os,

    @c("region")
    val region: String
)
