package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to empty strings, so a no-argument instance is valid.
 */
@StabilityInferred(parameters = 1)
data class NextAgent(
    @c("AgentState")
    val agentState: String = "",
    @c("LoadingType")
    val loadingType: String = ""
)
