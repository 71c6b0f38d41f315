package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * All three fields are nullable with no defaults, so each must be passed explicitly.
 */
data class AnnouncementRedDotRequest (
    @c("Locale")
    val locale: String?,
    @c("AppVersion")
    val appVersion: String?,
    @c("License")
    val license: BeUserLicense?,
)
