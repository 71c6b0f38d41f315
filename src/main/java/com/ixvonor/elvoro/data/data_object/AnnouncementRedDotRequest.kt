/*
 * Request body with capitalised Gson keys; all three fields are nullable.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class AnnouncementRedDotRequest (
    @SerializedName("Locale")
    val locale: String?,
    @SerializedName("AppVersion")
    val appVersion: String?,
    @SerializedName("License")
    val license: BeUserLicense?,
)
