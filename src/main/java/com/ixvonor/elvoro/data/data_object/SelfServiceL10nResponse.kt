package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * When built without arguments, status and message are empty and code is 0.
 */
data class SelfServiceL10nResponse(
    @c("status")
    val status: String = "",
    @c("code")
    val code: Int = 0,
    @c("message")
    val message: String = "",
)
