/*
 * Holds a Gson-mapped response of account service status, license, popup texts and two sections
 * kept as raw JSON.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Permission stays an unparsed JsonElement, while featureSet is a var so it can be swapped after
 * parsing.
 */
data class FeatureSet(
    @SerializedName("AccountServiceStatus")
    val accountServiceStatus: String = "",
    @SerializedName("FeatureSet") var featureSet: JsonElement?,
    @SerializedName("License")
    val license: License?,
    @SerializedName("Permission")
    val permission: JsonElement?,
    @SerializedName("Popup")
    val popupList: ArrayList<String>?
)
