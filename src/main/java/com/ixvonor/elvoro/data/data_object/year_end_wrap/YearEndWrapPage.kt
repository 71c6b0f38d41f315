/*
 * Gson page model; a missing pageIndex becomes 0, and the stable sortedBy keeps tied pages in list
 * order.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName

data class YearEndWrapPage(
    @SerializedName("pageType") val pageType: String? = null,
    @SerializedName("pageIndex") val pageIndex: Int = 0,
    @SerializedName("pageName") val pageName: String? = null,
    @SerializedName("pageData") val pageData: YearEndWrapPageData? = null
)
