package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both parts are nullable and default to null; check each before use.
 */
data class SelfServiceL10nResourceResponse(
    @c("response")
    val response: SelfServiceL10nResponse? = null,
    @c("result")
    val result: SelfServiceL10nResourceResult? = null,
)
