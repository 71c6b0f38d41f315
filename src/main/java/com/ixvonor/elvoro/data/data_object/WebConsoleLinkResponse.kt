package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to empty strings when constructed without arguments.
 */
@StabilityInferred(parameters = 1)
data class WebConsoleLinkResponse(
    @c("Token")
    val token: String = "",
    @c("WebAuthedLink")
    val webAuthedLink: String = ""
)
