/*
 * Pairs a token with a link, each read by Gson from its named JSON key and empty when built
 * without arguments.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class WebConsoleLinkResponse(
    @SerializedName("Token")
    val token: String = "",
    @SerializedName("WebAuthedLink")
    val webAuthedLink: String = ""
)
