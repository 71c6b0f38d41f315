/*
 * Gson-mapped response carrying a single nullable integer action, which defaults to zero.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AppUpdateCheckResponse(
    @SerializedName("action")
    val action: Int? = 0

)
