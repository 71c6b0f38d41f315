/*
 * Names the next agent state and loading type; both are empty strings when built in Kotlin without
 * arguments.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class NextAgent(
    @SerializedName("AgentState")
    val agentState: String = "",
    @SerializedName("LoadingType")
    val loadingType: String = ""
)
