/*
 * Gson model carrying a nullable announcement text, empty by default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class RedDotResponse(
    @SerializedName("Announcement") val announcement: String? = ""
)
