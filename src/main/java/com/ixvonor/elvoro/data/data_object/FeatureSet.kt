package com.ixvonor.elvoro.data.data_object

import com.google.gson.JsonElement as h_2
import com.google.gson.JsonElement as m_2
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Maps the capitalized JSON keys named below; every field except the status is nullable.
 */
data class FeatureSet(
    @SerializedName("AccountServiceStatus")
    val accountServiceStatus: String = "",
    @SerializedName("FeatureSet") var featureSet: h_2?,
    @SerializedName("License")
    val license: License?,
    @SerializedName("Permission")
    val permission: m_2?,
    @SerializedName("Popup")
    val popupList: ArrayList<String>?
)
