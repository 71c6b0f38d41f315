/*
 * Pairs a PresignedUrl with its CallType string. Gson reads both from JSON keys, and both default
 * to empty.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SoundListItem(
    @SerializedName("PresignedUrl")
    val presignedUrl: String = "",
    @SerializedName("CallType")
    val callType: String = ""
)
