/*
 * Holds one configuration record parsed by Gson, each field bound to the JSON key in its
 * annotation; keys missing from the JSON keep the defaults of empty strings, an empty list or
 * zero.
 */
package com.ixvonor.elvoro.data.data_object

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * The version field reads the "__v" key, and content stays an unparsed string.
 */
data class SelfServiceConfigResponse(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("environment")
    val environment: ArrayList<String> = arrayListOf(),
    @SerializedName("status")
    val status: String = "",
    @SerializedName("createdAt")
    val createdAt: String = "",
    @SerializedName("updatedAt")
    val updatedAt: String = "",
    @SerializedName("__v")
    val version: Int = 0,
    @SerializedName("content")
    val content: String = ""
)
