package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Action is nullable despite its default of 0, so readers must handle null.
 */
data class AppUpdateCheckResponse(
    @c("action")
    val action: Int? = 0

)
