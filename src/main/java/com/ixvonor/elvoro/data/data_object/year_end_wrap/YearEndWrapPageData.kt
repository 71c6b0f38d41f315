/*
 * Carries one wrap page's content as Gson maps it from JSON, each property read from the key in
 * its SerializedName annotation.
 */
package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, so any key absent from a page's JSON stays null;
 * tagParams is a nested object.
 */
data class YearEndWrapPageData(
    @SerializedName("labelKey") val labelKey: String? = null,
    @SerializedName("headlineKey") val headlineKey: String? = null,
    @SerializedName("activities") val activities: List<String>? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("average") val average: String? = null,
    @SerializedName("tagKey") val tagKey: String? = null,
    @SerializedName("tagParams") val tagParams: YearEndWrapTagParams? = null,
    @SerializedName("peakTime") val peakTime: String? = null,
    @SerializedName("watchMinutes") val watchMinutes: String? = null,
    @SerializedName("articleKey") val articleKey: String? = null,
    @SerializedName("titleKey") val titleKey: String? = null,
    @SerializedName("bodyKey") val bodyKey: String? = null,
    @SerializedName("hashtagKey") val hashtagKey: String? = null,
)
