/*
 * Top-level wrap reply parsed by Gson; eventId and pages stay null when absent.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName

data class YearEndWrapResponse(
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("pages") val pages: List<YearEndWrapPage>? = null,
)
