package com.ixvonor.elvoro.data.data_object

import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so the class can also be built with no arguments.
 */
data class SelfServiceConfigResponse(
    @c("_id")
    val id: String = "",
    @c("name")
    val name: String = "",
    @c("environment")
    val environment: ArrayList<String> = arrayListOf(),
    @c("status")
    val status: String = "",
    @c("createdAt")
    val createdAt: String = "",
    @c("updatedAt")
    val updatedAt: String = "",
    @c("__v")
    val version: Int = 0,
    @c("content")
    val content: String = ""
)
