package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null, so readers must handle a missing eventId and a null or empty pages
 * list.
 */
data class YearEndWrapResponse(
    @c_2("eventId") val eventId: String? = null,
    @c_2("pages") val pages: List<YearEndWrapPage>? = null,
)
