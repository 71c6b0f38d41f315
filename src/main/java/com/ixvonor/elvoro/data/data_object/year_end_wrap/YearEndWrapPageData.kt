package com.ixvonor.elvoro.data.data_object.year_end_wrap

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable and defaults to null, so any subset may be present. Values like value,
 * average and watchMinutes stay Strings and are never parsed here.
 */
data class YearEndWrapPageData(
    @c_2("labelKey") val labelKey: String? = null,
    @c_2("headlineKey") val headlineKey: String? = null,
    @c_2("activities") val activities: List<String>? = null,
    @c_2("value") val value: String? = null,
    @c_2("average") val average: String? = null,
    @c_2("tagKey") val tagKey: String? = null,
    @c_2("tagParams") val tagParams: YearEndWrapTagParams? = null,
    @c_2("peakTime") val peakTime: String? = null,
    @c_2("watchMinutes") val watchMinutes: String? = null,
    @c_2("articleKey") val articleKey: String? = null,
    @c_2("titleKey") val titleKey: String? = null,
    @c_2("bodyKey") val bodyKey: String? = null,
    @c_2("hashtagKey") val hashtagKey: String? = null,
)
