/*
 * Wraps a localization reply, with the status envelope and terms; either is null when its key is
 * absent.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceL10nResourceResponse(
    @SerializedName("response")
    val response: SelfServiceL10nResponse? = null,
    @SerializedName("result")
    val result: SelfServiceL10nResourceResult? = null,
)
