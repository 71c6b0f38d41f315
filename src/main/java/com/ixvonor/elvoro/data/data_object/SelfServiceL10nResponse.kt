/*
 * Status envelope of a localization reply; missing keys leave status and message empty and code
 * zero.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceL10nResponse(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
)
