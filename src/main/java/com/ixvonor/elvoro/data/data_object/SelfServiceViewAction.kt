/*
 * One action a view can run, with Gson key names fixed by SerializedName. Empty strings, null
 * flags and an empty timerKey mean "not set", and SelfServiceViewActionAdapter drops them from the
 * JSON.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceViewAction(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("deeplink")
    val deeplink: String = "",
    @SerializedName("inAppUrl")
    val inAppUrl: String = "",
    @SerializedName("trackingClickEvent")
    val trackingClickEvent: SelfServiceTrackingEvent? = null,
    @SerializedName("nextPage")
    val nextPage: String = "",
    @SerializedName("closePage")
    val closePage: Boolean? = null,
    @SerializedName("backHome")
    val backHome: Boolean? = null,
    @SerializedName("recordPageSeenKey")
    val recordPageSeenKey: String = "",
    @SerializedName("swipeToNextPage")
    val swipeToNextPage: Boolean? = null,
    @SerializedName("swipeToPreviousPage")
    val swipeToPreviousPage: Boolean? = null,
    @SerializedName("timerKey")
    val timerKey: List<String> = listOf()
)
