package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Both parts are nullable and default to null; check each before use.
 */
data class SelfServiceL10nResourceResponse(
    @c("response")
    val response: SelfServiceL10nResponse? = null,
    @c("result")
    val result: SelfServiceL10nResourceResult? = null,
)
